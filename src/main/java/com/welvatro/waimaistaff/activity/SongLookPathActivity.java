package com.welvatro.waimaistaff.activity;

import com.welvatro.waimaistaff.R;

/**
 * The route of a deliver order: where to pick up, where to deliver, the distance, the fee and the
 * status button, as for a buy order but picking up instead of buying.
 */
public class SongLookPathActivity extends MaiLookPathActivity {

    @Override
    protected int startWord() {
        // Only the button's word and question differ from a buy order; the same "startwork" action
        // is sent.
        return R.string.已取件;
    }

    @Override
    protected int startQuestion() {
        return R.string.确定已经取件了吗;
    }
}
