/*
 * Shows a paged, pull-to-refresh list of staff orders fetched with status 2 from
 * "staff/paotui/order", and opens the detail screen matching an order's type when a row is tapped.
 * resetData starts a reload, the scroll listener asks for the next page once the last row shows,
 * and both go through requestOrder, whose callback fills the shared items list and hands it to the
 * adapter. The fields page, isRefreshing and isCanRefresh are shared by the listener and the
 * callbacks to allow one next-page request at a time and to stop at an empty page. Events tagged
 * "pending_changed" and "network_connected" trigger reloads, and each successful response posts
 * the wait count under "pending_count".
 */
package com.welvatro.waimaistaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.activity.MaiOrderDetailActivity;
import com.welvatro.waimaistaff.activity.PaotuiOrderDetailActivity;
import com.welvatro.waimaistaff.activity.SongOrderDetailActivity;
import com.welvatro.waimaistaff.activity.WaimaiOrderDetailActivity;
import com.welvatro.waimaistaff.adapter.PaotuiOrderAdapter;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.CustomLoadingIndicatorDialog;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WaitPendingFragment extends Fragment {
    @BindView(R.id.wait_receiving_list)
    RecyclerView waitReceivingList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    /**
     * Cleared while a next-page request is in flight so further scroll events do not fire
     * duplicate requests; set again when a successful response or a failure arrives.
     */
    boolean isRefreshing = true;
    /**
     * Turned off once a later page comes back empty, which stops infinite scroll until a reload
     * from page 1 turns it back on.
     */
    boolean isCanRefresh = true;
    View view;
    List<Items> items = new ArrayList<>();
    LinearLayoutManager layoutManager;
    PaotuiOrderAdapter paotuiAdapter;
    /**
     * Highest page requested so far; it is decremented again when that page turns out empty or
     * fails, so a later refresh or scroll starts from the last page that had data.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout params of the XML root are not resolved against the
        // container.
        view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // Registration lasts until onDestroyView, so subscribers run only while the bound views
        // exist.
        EventBus.getDefault().register(this);
        // initView touches the bound views, so it must run after ButterKnife.bind.
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void resetData(boolean show) {
        // page goes back to 1 only when the list holds items; with an empty list the current value
        // of page is requested as is.
        if (items != null && items.size() > 0) {
            items.clear();
            page = 1;
        }
        isCanRefresh = true;
        // The modal dialog shown here is dismissed by both onResponse and onFailure.
        if (show) {
            CustomLoadingIndicatorDialog.showProgressDialog(getActivity());
        }
        // Later pages are appended to items in the callback, while the first page replaces the list
        // there.
        requestOrder("staff/paotui/order", page);
    }

    private void initView() {
        resetData(false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isCanRefresh = true;
                // Disabled during a refresh and re-enabled when the response or the failure
                // arrives.
                waitReceivingList.setEnabled(false);
                resetData(false);
            }
        });
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        waitReceivingList.setLayoutManager(layoutManager);
        paotuiAdapter = new PaotuiOrderAdapter(getActivity());
        waitReceivingList.setAdapter(paotuiAdapter);
        paotuiAdapter.setOnItemClickListener(new PaotuiOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent i = new Intent();
                // position indexes items, the same list the adapter was given through setData.
                // Types "waimai", "song" and "buy" each open their own detail screen, and any
                // other type falls through to PaotuiOrderDetailActivity; every branch passes
                // order_id.
                if (paotuiAdapter.getItemCount() != 0) {
                    if (items.get(position).type.equals("waimai")) {
                        i.setClass(getActivity(), WaimaiOrderDetailActivity.class);
                        i.putExtra("order_id", items.get(position).order_id);
                        startActivity(i);
                    } else if (items.get(position).type.equals("song")) {
                        i.setClass(getActivity(), SongOrderDetailActivity.class);
                        i.putExtra("order_id", items.get(position).order_id);
                        startActivity(i);
                    } else if (items.get(position).type.equals("buy")) {
                        i.setClass(getActivity(), MaiOrderDetailActivity.class);
                        i.putExtra("order_id", items.get(position).order_id);
                        startActivity(i);
                    } else {
                        i.setClass(getActivity(), PaotuiOrderDetailActivity.class);
                        i.putExtra("order_id", items.get(position).order_id);
                        startActivity(i);
                    }
                }
            }
        });
        waitReceivingList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 rows loaded, totalCount is 10. A downward scroll (dy > 0) that
                // shows position 9 asks for page 2, but only while the list is not exhausted and
                // no next-page request is pending.
                int totalCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                if ((lastItem >= totalCount - 1) && dy > 0 && isCanRefresh && isRefreshing) {
                    // page is raised before the call, so the callback's page parameter keeps the
                    // requested number even after the field is lowered again.
                    requestOrder("staff/paotui/order", ++page);
                    isRefreshing = false;
                }
            }
        });
    }

    /**
     * Sends {"page": page, "status": 2} as a JSON string. The callbacks test the parameter page,
     * not the field, to tell a first-page load from a later page.
     */
    private void requestOrder(String api, int page) {
        JSONObject o = new JSONObject();
        try {
            o.put("page", page);
            o.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The dialog and the swipe spinner are stopped and the list is re-enabled before
                // the body is checked, so this happens on every response path.
                CustomLoadingIndicatorDialog.dismiss();
                refreshDismiss();
                waitReceivingList.setEnabled(true);
                StaffResponse sr = response.body();
                // Retrofit gives a null body for a non-2xx status. That case is routed to
                // onFailure with an HttpException, so it is handled like a network error.
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only error "0" counts as success.
                if (sr.error.equals("0")) {
                    EventBus.getDefault().post(true);
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    if (page != 1) {
                        // Example: if page 3 returns zero items, isCanRefresh turns false and the
                        // field drops back to 2. Scrolling then stops asking until a reload turns
                        // it back on.
                        if (sr.data.items.size() == 0) {
                            isCanRefresh = false;
                            WaitPendingFragment.this.page--;
                        }
                    }
                    // The first page replaces the list, also when two reloads overlap.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(sr.data.items);
                    paotuiAdapter.setData(items);
                    isRefreshing = true;
                    // Subscribers of "pending_count" get the server's wait_count here. onFailure
                    // posts "0" under the same tag.
                    EventBus.getDefault().post(sr.data.wait_count, "pending_count");
                    progressWheel.setVisibility(View.GONE);
                    // total_count is compared as a string. "0" brings back the empty view that was
                    // hidden just above.
                    if (sr.data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On a nonzero error the list, page and flags are left as they are, and only
                    // the server's message is shown.
                    SnackUtils.show(waitReceivingList, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // The callback can arrive after the fragment is detached. getString and the view
                // calls below are skipped in that case.
                if (!isAdded()) {
                    return;
                }
                CustomLoadingIndicatorDialog.dismiss();
                progressWheel.setVisibility(View.GONE);
                // A failed next page is given back, so scrolling asks for it again.
                if (page != 1) {
                    WaitPendingFragment.this.page--;
                }
                isRefreshing = true;
                waitReceivingList.setEnabled(true);
                SnackUtils.show(waitReceivingList, getString(R.string.网络出了点小问题), null);
                noNet.setVisibility(View.VISIBLE);
                // Subscribers of this tag see a count of 0 whenever loading fails.
                EventBus.getDefault().post("0", "pending_count");
                refreshDismiss();
            }
        });
    }

    /**
     * The spinner is stopped only if it is showing, so calling this after a load that did not
     * start from a swipe has no effect.
     */
    private void refreshDismiss() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows a non-empty message first, then reloads with the loading dialog visible.
     */
    @Subscriber(tag = "pending_changed")
    private void pendingChanged(String message) {
        if (!TextUtils.isEmpty(message)) {
            SnackUtils.show(waitReceivingList, message, null);
        }
        resetData(true);
    }

    /**
     * A true value reloads without the dialog; false is ignored.
     */
    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        if (connected) {
            resetData(false);
        }
    }
}
