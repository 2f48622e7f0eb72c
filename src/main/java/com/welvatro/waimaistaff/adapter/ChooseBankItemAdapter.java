/*
 * Holds bank names as rows of the given layout, whose root ArrayAdapter uses as the row's
 * TextView; setData replaces all rows at once.
 */
package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.welvatro.waimaistaff.R;

import java.util.List;

/**
 * The bank names offered for the payout account.
 */
public class ChooseBankItemAdapter extends ArrayAdapter<String> {

    public ChooseBankItemAdapter(Context context) {
        super(context, R.layout.adapter_choose_bank_item);
    }

    public void setData(List<String> banks) {
        clear();
        addAll(banks);
    }
}
