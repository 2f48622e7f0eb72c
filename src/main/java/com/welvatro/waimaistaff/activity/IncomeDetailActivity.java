/*
 * Shows the staff's income records through the paged list of its superclass, loading from
 * "staff/money/log" and mapping each record to its intro, a formatted time and the amount.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The income records, page by page.
 */
public class IncomeDetailActivity extends PagedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.收入明细, R.string.暂无收入记录, "staff/money/log", R.layout.adapter_income_item,
                new String[]{"intro", "dateline", "money"},
                new int[]{R.id.income_intro, R.id.income_time, R.id.income_money});
    }

    @Override
    protected Map<String, String> row(Items item) {
        Map<String, String> row = new HashMap<>();
        row.put("intro", item.intro);
        row.put("dateline", Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // The amount is shown as sent with a plus in front, e.g. "12.5" becomes "+12.5"; it is
        // never parsed.
        row.put("money", "+" + item.money);
        return row;
    }
}
