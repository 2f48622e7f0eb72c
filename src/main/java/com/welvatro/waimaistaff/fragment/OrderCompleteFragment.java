/*
 * Shows a paged, pull-to-refresh list of orders requested with status 3 from an endpoint chosen by
 * Global.from, and opens a detail screen based on each item's type. onCreateView binds the views,
 * registers with EventBus and calls initView, which loads the first page through resetData and
 * then sets up the refresh, click and scroll listeners. Every load goes through requestOrder,
 * whose callback adds to the shared items list, hands it to the adapter and updates page,
 * isRefreshing and isCanRefresh, and those fields decide whether scrolling may ask for more.
 * EventBus events for a restored connection or a changed order reload from page 1.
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
import com.welvatro.waimaistaff.model.Global;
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

public class OrderCompleteFragment extends Fragment {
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
    View view;


    /**
     * isRefreshing is false while a load-more request is in flight, so scrolling cannot start a
     * second one; isCanRefresh turns false once an empty page shows there is no more data, until
     * the list reloads from page 1.
     */
    boolean isRefreshing = true;
    boolean isCanRefresh = true;
    /**
     * Holds every item loaded so far across pages; the adapter is handed this same list on each
     * successful response, and the click handler indexes it by adapter position.
     */
    List<Items> items = new ArrayList<Items>();
    PaotuiOrderAdapter paotuiAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Starts at 1; resetData puts it back to 1 only while items is non-empty, so with an empty
     * list the reload is sent with whatever page holds.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view, so layout params on the XML root are not resolved
        // against the container.
        view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // Registration lets the @Subscriber methods below run while this view exists; it is undone
        // in onDestroyView.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    /**
     * Items are cleared here at once, before any reply, but the adapter only learns of it when
     * requestOrder's callback calls setData.
     */
    private void resetData() {
        if (items != null && items.size() > 0) {
            items.clear();
            page = 1;
        }
        isCanRefresh = true;
        // The first page comes from the endpoint that Global.from names, as load-more does, and
        // from the paotui endpoint while Global.from names neither house nor weixiu.
        if ("house".equals(Global.from) || "weixiu".equals(Global.from)) {
            requestOrder("staff/" + Global.from + "/order", page);
        } else {
            requestOrder("staff/paotui/order",page);
        }
    }

    /**
     * Unregistering stops the reload handlers below from running for events posted after this view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * resetData runs before the adapter exists, but its request is only enqueued, and Retrofit
     * delivers the reply later on the main thread, after this method has set the adapter.
     */
    private void initView() {
        resetData();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Disabling the list during refresh blocks input until a successful response or a
                // failure enables it again.
                waitReceivingList.setEnabled(false);
                isCanRefresh = true;
                resetData();
            }
        });
        refreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        waitReceivingList.setLayoutManager(layoutManager);
        paotuiAdapter = new PaotuiOrderAdapter(getActivity());
        waitReceivingList.setAdapter(paotuiAdapter);
        // waimai, song and buy items each open their own detail activity, any other type opens the
        // paotui one, and every choice passes the item's order_id as the order_id extra.
        paotuiAdapter.setOnItemClickListener(new PaotuiOrderAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent i = new Intent();
                if (paotuiAdapter.getItemCount() != 0) {
                    if (items.get(position).type.equals("waimai")) {
                        i.setClass(getActivity(), WaimaiOrderDetailActivity.class);
                        i.putExtra("order_id", items.get(position).order_id);
                        startActivity(i);
                    } else if (items.get(position).type.equals("song")) {
                        i.setClass(getActivity(), SongOrderDetailActivity.class);
                        i.putExtra("order_id", items.get(position).order_id);
                        startActivity(i);
                    }else if (items.get(position).type.equals("buy")) {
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
                int totalCount = layoutManager.getItemCount();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // Load-more needs the last visible position to reach the final item while
                // scrolling down, for example with 20 items index 19 meets totalCount - 1 = 19,
                // and both flags must be true.
                if (lastItem >= totalCount - 1 && dy > 0 && isCanRefresh && isRefreshing) {
                    if("house".equals(Global.from)){
                        // ++page moves the field ahead before the request is sent; an empty reply
                        // or a failure moves it back.
                        requestOrder("staff/house/order" ,++page);
                    }else if("weixiu".equals(Global.from)) {
                        requestOrder("staff/weixiu/order" ,++page);
                    }else if("paotui".equals(Global.from)) {
                        requestOrder("staff/paotui/order" ,++page);
                    }
                    // If Global.from matches none of the three values, no request is sent but the
                    // flag still turns false, so load-more stays off until another response comes
                    // back.
                    isRefreshing = false;
                }
            }
        });
    }

    /**
     * The page parameter shadows the field, so checks in the callback use the page this request
     * was sent with, while OrderCompleteFragment.this.page refers to the field.
     */
    private void requestOrder(String api , final  int page) {
        JSONObject o = new JSONObject();
        try {
            // The body is a JSON string with the page number and a fixed status of 3.
            o.put("page", page);
            o.put("status", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The spinner stops on every response, before the body is examined.
                refreshDismiss();
                StaffResponse sr = response.body();
                // A null body, which Retrofit gives for a non-2xx status, goes to onFailure with
                // an HttpException built from the response.
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    // Subscribers to untagged Boolean events receive true on each successful
                    // response.
                    EventBus.getDefault().post(true);
                    waitReceivingList.setEnabled(true);
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    // An empty page after the first ends load-more and gives back the page number;
                    // asking for page 3 and getting nothing leaves page at 2.
                    if(page!=1&&sr.data.items.size()==0) {
                        isCanRefresh=false;
                        OrderCompleteFragment.this.page--;
                    }
                    // The first page replaces the list, also when two reloads overlap.
                    if (page == 1) {
                        items.clear();
                    }
                    // Appends after the optional clear and passes the same list instance to the
                    // adapter each time.
                    items.addAll(sr.data.items);
                    paotuiAdapter.setData(items);
                    // Load-more is allowed again after any successful response, including a page-1
                    // load.
                    isRefreshing = true;
                    progressWheel.setVisibility(View.GONE);
                    // total_count is compared as text, so the empty view appears only when the
                    // server sends exactly "0".
                    if(sr.data.total_count.equals("0")){
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-zero error code shows the server message; the list contents and both
                    // flags stay as they were.
                    SnackUtils.show(waitReceivingList, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // getString below needs an attached context, so once the fragment is detached the
                // handler does nothing.
                if (!isAdded()) {
                    return;
                }
                progressWheel.setVisibility(View.GONE);
                // A failed load-more gives its page back, so scrolling asks for it again.
                if (page != 1) {
                    OrderCompleteFragment.this.page--;
                }
                isRefreshing = true;
                waitReceivingList.setEnabled(true);
                SnackUtils.show(waitReceivingList, getString(R.string.网络出了点小问题), null);
                noNet.setVisibility(View.VISIBLE);
                // Called again here because a null body reaches onFailure after onResponse has
                // already called it; the isRefreshing check makes the second call do nothing.
                refreshDismiss();
            }
        });
    }

    /**
     * Stops the pull-to-refresh spinner only when one is showing.
     */
    private void refreshDismiss() {
        if(refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * A network_connected event carrying true reloads from page 1; false is ignored.
     */
    @Subscriber(tag="network_connected")
    private void netWorkConnected(boolean connected) {
        if(connected) {
            resetData();
        }
    }

    /**
     * Any complete_changed event reloads the list, first showing the string as a snackbar when it
     * is not empty.
     */
    @Subscriber(tag="complete_changed")
    private void orderChanged(String str) {
        if(!TextUtils.isEmpty(str)) {
            SnackUtils.show(waitReceivingList, str, null);
        }
        resetData();
    }
}
