/*
 * Lists staff orders fetched with status 1 from "staff/paotui/order", with pull-to-refresh,
 * infinite scroll and a tap that opens the detail screen for each order's type. resetData and the
 * scroll listener both call requestOrder, whose callback replaces or extends the shared items list
 * and passes it to the adapter. page, isRefreshing and isCanRefresh are shared between the scroll
 * listener and the callbacks to keep one next-page request pending and to stop once a page comes
 * back empty. Events tagged "receiving_success", "new_order" and "network_connected" trigger
 * reloads, and a failed load posts true under "no_net".
 */
package com.welvatro.waimaistaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class WaitReceivingFragment extends Fragment {
    @BindView(R.id.wait_receiving_list)
    RecyclerView waitReceivingList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    View view;
    List<Items> items = new ArrayList<>();
    PaotuiOrderAdapter paotuiAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Acts as an in-flight guard for next-page loads; it is cleared when a request starts and set
     * again on a successful response or a failure, so after a failed load, scrolling retries.
     */
    boolean isRefreshing = true;
    /**
     * Set to false when a later page is empty and restored by a reload from page 1.
     */
    boolean isCanRefresh = true;
    /**
     * Highest page requested. The scroll listener raises it, an empty or failed later page lowers
     * it again, and resetData sets it back to 1 when the list holds items.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's XML layout params are not resolved against the container.
        view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so the subscriber methods only run while
        // the bound views exist.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    private void resetData() {
        // With an empty list, page is not reset and its current value is requested.
        if (items != null && items.size() > 0) {
            items.clear();
            page = 1;
        }
        isCanRefresh = true;
        // Later pages are appended in the callback, while the first page replaces the list there.
        requestOrder("staff/paotui/order", page);
    }

    private void initView() {
        resetData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isCanRefresh = true;
                // Turned back on when a response or a failure arrives.
                waitReceivingList.setEnabled(false);
                resetData();
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        waitReceivingList.setLayoutManager(layoutManager);
        paotuiAdapter = new PaotuiOrderAdapter(getActivity());
        waitReceivingList.setAdapter(paotuiAdapter);
        paotuiAdapter.setOnItemClickListener(new PaotuiOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent i = new Intent();
                // position is an index into items, which the adapter shows via setData. "waimai",
                // "song" and "buy" map to their own detail screens; any other type opens
                // PaotuiOrderDetailActivity, always with order_id.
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
                // Example: with 20 rows loaded, a downward scroll that reveals position 19
                // requests the next page, unless paging has stopped or a request is still pending.
                int totalCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                if ((lastItem >= totalCount - 1) && dy > 0 && isCanRefresh && isRefreshing) {
                    // The field is incremented before the call, so the callback's page parameter
                    // holds the requested number.
                    requestOrder("staff/paotui/order", ++page);
                    isRefreshing = false;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends {"page": page, "status": 1}. The callbacks compare the parameter page to 1 to decide
     * between replacing and appending.
     */
    private void requestOrder(String api, int page) {
        JSONObject o = new JSONObject();
        try {
            o.put("page", page);
            o.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The spinner is stopped and the list re-enabled before the body is checked, so
                // every response path ends the refresh.
                refreshDismiss();
                waitReceivingList.setEnabled(true);
                StaffResponse sr = response.body();
                // Retrofit returns a null body for a non-2xx status. It is passed to onFailure so
                // it is treated as a failed load.
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    EventBus.getDefault().post(true);
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    // Example: if page 4 is empty, the field goes back to 3 and isCanRefresh turns
                    // false, so no more scroll requests are made until a reload.
                    if (page != 1) {
                        if (sr.data.items.size() == 0) {
                            WaitReceivingFragment.this.page--;
                            isCanRefresh = false;
                        }
                    }
                    // The first page replaces the list, also when two reloads overlap.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(sr.data.items);
                    paotuiAdapter.setData(items);
                    isRefreshing = true;
                    progressWheel.setVisibility(View.GONE);
                    // total_count is a string. "0" re-shows the empty view hidden at the start of
                    // this branch.
                    if (sr.data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A nonzero error leaves the list, page and flags unchanged and only shows the
                    // server's message.
                    SnackUtils.show(waitReceivingList, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A late callback on a detached fragment returns here before getString or any view
                // access.
                if (!isAdded()) {
                    return;
                }
                progressWheel.setVisibility(View.GONE);
                // A failed next page is given back, so scrolling asks for it again.
                if (page != 1) {
                    WaitReceivingFragment.this.page--;
                }
                isRefreshing = true;
                waitReceivingList.setEnabled(true);
                SnackUtils.show(waitReceivingList, getString(R.string.网络出了点小问题), null);
                noNet.setVisibility(View.VISIBLE);
                // Subscribers of "no_net" receive true each time a load fails.
                EventBus.getDefault().post(true, "no_net");
                refreshDismiss();
            }
        });
    }

    /**
     * Stops the spinner only when it is running, so this can be called after any load.
     */
    private void refreshDismiss() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows a confirmation when the flag is true, then reloads either way.
     */
    @Subscriber(tag = "receiving_success")
    private void dataChanged(boolean isSuccess) {
        if (isSuccess) {
            SnackUtils.show(waitReceivingList, getString(R.string.接单成功), null);
        }
        resetData();
    }

    /**
     * Any "new_order" event reloads the list, whatever string it carries.
     */
    @Subscriber(tag = "new_order")
    private void newOrder(String time) {
        resetData();
    }

    /**
     * Reloads only for a true value; false is ignored.
     */
    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        if (connected) {
            resetData();
        }
    }
}
