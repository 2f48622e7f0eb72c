package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The income records, page by page as the list is scrolled to its end; pull to reload.
 */
public class IncomeDetailActivity extends BaseActivity {
    ListView incomeList;
    SwipeRefreshLayout refreshLayout;
    List<Map<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;
    int page = 1;
    boolean loading;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.收入明细);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        incomeList = (ListView) findViewById(R.id.income_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        adapter = new SimpleAdapter(this, rows, R.layout.adapter_income_item,
                new String[]{"intro", "dateline", "money"},
                new int[]{R.id.income_intro, R.id.income_time, R.id.income_money});
        incomeList.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestIncome(1);
            }
        });
        incomeList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    requestIncome(page + 1);
                }
            }
        });
        requestIncome(1);
    }

    private void requestIncome(final int page) {
        loading = true;
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData("staff/money/log", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    if (page == 1) {
                        rows.clear();
                    }
                    IncomeDetailActivity.this.page = page;
                    hasMore = sr.data.items.size() > 0;
                    for (Items item : sr.data.items) {
                        Map<String, String> row = new HashMap<>();
                        row.put("intro", item.intro);
                        row.put("dateline", Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
                        row.put("money", "+" + item.money);
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.no_income).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    SnackUtils.show(incomeList, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                loading = false;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(incomeList, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
