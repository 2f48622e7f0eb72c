/*
 * Shared base for screens that list server records page by page. A subclass calls showList once
 * from onCreate with its title, empty text, api and row binding. showList sets the layout, binds a
 * SimpleAdapter over rows and requests page 1, and the subclass's row turns each Items record into
 * a map keyed by the adapter's from keys. Scrolling to the end requests the next page and pulling
 * reloads from page 1. The shared loading and hasMore flags keep the scroll listener from stacking
 * requests or asking past the last page.
 */
package com.welvatro.waimaistaff.activity;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list of records loaded from an api page by page as the list is scrolled to its end; pull to
 * reload. The income and comment screens show theirs so.
 */
public abstract class PagedListActivity extends BaseActivity {
    ListView list;
    SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned.
     */
    List<Map<String, String>> rows = new ArrayList<>();
    String api;
    /**
     * The last page that loaded successfully; it only moves when a response arrives.
     */
    int page = 1;
    /**
     * Set before each request and cleared on either response or failure, so at most one
     * scroll-triggered request runs at a time; a pull refresh does not check it.
     */
    boolean loading;
    /**
     * Becomes false once a page arrives with no items, which stops scroll loads until a page with
     * items, such as a reloaded page 1, sets it again.
     */
    boolean hasMore = true;

    /** One row's texts, by the keys the row layout is bound to. */
    protected abstract Map<String, String> row(Items item);

    /**
     * Must run before the list fields are used, since it creates them and sets the api that
     * requestPage reads.
     */
    protected void showList(int title, int empty, String api, int rowLayout, String[] from, int[] to) {
        setContentView(R.layout.activity_paged_list);
        this.api = api;
        ((TextView) findViewById(R.id.title_name)).setText(title);
        ((TextView) findViewById(R.id.no_items)).setText(empty);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (ListView) findViewById(R.id.paged_list);
        list.setAdapter(new SimpleAdapter(this, rows, rowLayout, from, to));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(1);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total > 0 keeps an empty list from asking for page 2 as soon as it is laid out;
                // e.g. first 8, visible 5, total 13 meets the end and asks for page + 1.
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    requestPage(page + 1);
                }
            }
        });
        requestPage(1);
    }

    void requestPage(final int page) {
        loading = true;
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    // A first page replaces the rows so a refresh does not append duplicates;
                    // later pages append.
                    if (page == 1) {
                        rows.clear();
                    }
                    // Updated only on success, so a page that failed is asked for again on the
                    // next scroll to the end.
                    PagedListActivity.this.page = page;
                    // The end is known only from a page that comes back with no items.
                    hasMore = sr.data.items.size() > 0;
                    for (Items item : sr.data.items) {
                        rows.add(row(item));
                    }
                    ((SimpleAdapter) list.getAdapter()).notifyDataSetChanged();
                    // The empty text is shown only when no rows exist at all after this page.
                    findViewById(R.id.no_items).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    SnackUtils.show(list, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                loading = false;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(list, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
