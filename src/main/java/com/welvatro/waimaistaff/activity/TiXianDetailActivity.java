/*
 * Shows a paged list of entries fetched from "staff/money/txlog". Pull-to-refresh reloads from
 * page 1, and reaching the bottom of the scroll view loads the next page. isRefreshing works as a
 * gate: it is set false when a load starts and true when any response or failure arrives, so a
 * bottom load can start only while no request is pending. data collects items across pages and is
 * handed to the adapter after each non-empty page. page holds the last requested page and is
 * stepped back when a later page comes back empty.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.TiXianDetailItemAdapter;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.widget.ListViewForScrollView;
import com.welvatro.waimaistaff.widget.ListenerScrollView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class TiXianDetailActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tixian_detail_list)
    ListViewForScrollView tixianDetailList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_view)
    ListenerScrollView scrollView;
    @BindView(R.id.no_tixian)
    LinearLayout noTixian;
    /**
     * Set in initData before any response callback can use it.
     */
    TiXianDetailItemAdapter adapter;
    /**
     * True means a bottom-of-scroll load may start; cleared while a request is pending.
     */
    boolean isRefreshing = true;
    /**
     * Last requested page number, counted from 1.
     */
    int page = 1;

    /**
     * All items loaded so far, across every page since the last reset.
     */
    List<Items> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_detail);
        ButterKnife.bind(this);
        // Must run after bind, because initData uses the bound views.
        initData();
    }

    private void resetData() {
        // Empties the collected items so the page 1 reload does not append to the earlier pages.
        if (data != null && data.size() > 0) {
            data.clear();
        }
        page = 1;
        // Blocks bottom loads until the page 1 response arrives.
        isRefreshing = false;
        requestTiXianDetail("staff/money/txlog", 1);
    }

    private void initData() {
        resetData();
        scrollView.setOnBottomListener(new ListenerScrollView.ScrollBottomListener() {
            @Override
            public void onBottom() {
                if (isRefreshing) {
                    // Pre-increment, so after page 1 the first bottom event asks for page 2 and
                    // leaves page at 2; clearing the gate here is enough, because the callback
                    // runs later.
                    requestTiXianDetail("staff/money/txlog", ++page);
                    isRefreshing = false;
                }
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        titleName.setText(R.string.提现明细);
        adapter = new TiXianDetailItemAdapter(this);
        tixianDetailList.setAdapter(adapter);
    }

    /**
     * The parameter shadows the page field; the callbacks below read the field through
     * TiXianDetailActivity.this.page.
     */
    private void requestTiXianDetail(String api, int page) {
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The gate is reopened and the spinner stopped before any checks, so even an error
                // reply unblocks further loads.
                isRefreshing = true;
                refreshLayout.setRefreshing(false);
                StaffResponse sr = response.body();
                if (sr == null) {
                    // A response without a body is handled as a network failure.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An error value of "0" means success; any other value shows the server's message.
                if (sr.error.equals("0")) {
                    // An empty first page shows the empty-state view instead of the list.
                    if (TiXianDetailActivity.this.page == 1 && sr.data.items.size() == 0) {
                        noTixian.setVisibility(View.VISIBLE);
                    } else if (sr.data.items.size() == 0) {
                        // An empty later page steps page back, so the next bottom event asks for
                        // the same number again; for example, an empty page 3 sets page to 2, and
                        // the next scroll requests 3.
                        TiXianDetailActivity.this.page--;
                    } else {
                        noTixian.setVisibility(View.GONE);
                        // The new items are appended, and the whole list is passed to the adapter
                        // again.
                        data.addAll(sr.data.items);
                        adapter.setData(data);
                    }
                } else {
                    SnackUtils.show(tixianDetailList, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                isRefreshing = true;
                SnackUtils.show(tixianDetailList, getString(R.string.网络出了点小问题), null);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
