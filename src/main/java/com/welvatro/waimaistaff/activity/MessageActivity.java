/*
 * Shows the staff member's messages as a paged list with pull-to-refresh and scroll-to-end
 * loading, and marks messages read on the server. Every load goes through requestMessage, which
 * disables the list, posts a page number, and on answer appends the items to the data list and
 * hands that list to the adapter. resetData empties the list and starts again from page 1.
 * requestMsgRead posts message ids and on success calls resetData, so the list is rebuilt with the
 * server's read flags. The scroll listener and the response callbacks share the fields page, data
 * and isRefreshing.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.MessageItemAdapter;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.no_message)
    LinearLayout noMessage;
    /**
     * Last page asked for; the scroll listener raises it before each next-page request and
     * resetData puts it back to 1.
     */
    int page=1;
    /**
     * All loaded items across pages, in arrival order; after each append the adapter is given this
     * same list.
     */
    List<Items> data=new ArrayList<>();
    MessageItemAdapter adapter;
    /**
     * Gates the scroll-to-end load. The scroll listener clears it when it asks for the next page,
     * and the answer to a request sets it true again.
     */
    boolean isRefreshing=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        resetData();
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        // A pull runs the same reset as onCreate; the spinner is stopped in the response or
        // failure callback of requestMessage.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                resetData();
            }
        });
        titleName.setText(R.string.消息提示);
        adapter=new MessageItemAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // load the next page once the list has stopped at its last item
                        if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            Log.d("112233","ok");
                            // Example: with 20 items and the last one visible, page goes from 1 to
                            // 2 and page 2 is requested; isRefreshing then stays false until that
                            // answer arrives, so further stops at the end request nothing.
                            if (isRefreshing){
                                requestMessage("staff/mesg/items",++page);
                                isRefreshing=false;
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an unread item (is_read "0") sends a request, with just that item's msg_id;
                // tapping an item already read does nothing.
                if (data.get(position).is_read.equals("0"))requestMsgRead("staff/mesg/read",data.get(position).msg_id);
            }
        });

    }
    /**
     * msg_ids goes out as the msg_id property, either a single id from an item tap or the
     * comma-joined string built in onClick.
     */
    private void requestMsgRead(String api,String msg_ids){
            JsonObject params=new JsonObject();
            params.addProperty("msg_id",msg_ids);
        HttpUtils.requestData(api,params.toString()).enqueue(new Callback<StaffResponse>() {
                @Override
                public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                    // An error HTTP status has no parsed body; it takes the failure path.
                    StaffResponse staffResponse=response.body();
                    if (staffResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (staffResponse.error.equals("0")){
                        // Success reloads from page 1 instead of editing the tapped item, so the
                        // read flags shown are the server's.
                        resetData();
                    }else {
                        SnackUtils.show(messageList,staffResponse.message,null);
                    }
                }

                @Override
                public void onFailure(Call<StaffResponse> call, Throwable t) {
                    SnackUtils.show(messageList,getString(R.string.网络出了点小问题),null);
                }
            });
    }
    private void resetData(){
        // The old items are dropped at once, before the new page arrives, so the next append
        // starts a fresh list.
        if (data.size()!=0)data.clear();
        page=1;
        requestMessage("staff/mesg/items",1);
    }

    private void requestMessage(String api,int page) {
         // Taps are blocked while a page is loading, since a reset can empty data under the list.
         messageList.setEnabled(false);
        JsonObject params=new JsonObject();
        params.addProperty("page",page);
        HttpUtils.requestData(api,params.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A page asked for before a reset belongs to the old list, so it is dropped.
                if (page!=MessageActivity.this.page) return;
                // Set before the body is checked, so an error answer still lets the next
                // scroll-to-end request go out.
                isRefreshing=true;
                refreshLayout.setRefreshing(false);
                StaffResponse staffResponse=response.body();
                if (staffResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (staffResponse.error.equals("0")){
                    // An empty first page means there are no messages at all, so the placeholder
                    // is shown; an empty later page just appends nothing.
                    if (staffResponse.data.items.size()==0&&page==1){
                        noMessage.setVisibility(View.VISIBLE);
                        return;
                    }else {
                        noMessage.setVisibility(View.GONE);
                        // Pages are appended in the order their answers arrive; the page check
                        // above keeps answers from before a reset out of the new list.
                        data.addAll(staffResponse.data.items);
                        adapter.setData(data);
                    }
                }else {
                    SnackUtils.show(messageList,staffResponse.message,null);
                }
                messageList.setEnabled(true);
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Failure clears the same state as a response, so the pull-to-refresh spinner
                // stops and a later scroll to the end can ask again.
                isRefreshing=true;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(messageList,getString(R.string.网络出了点小问题),null);
                messageList.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Collects each unread msg_id followed by a comma, so unread ids 5 and 7 give
                // "5,7,"; with none unread the request still goes out with an empty string.
                StringBuffer sb=new StringBuffer();
                for (Items s:data){
                    if (s.is_read.equals("0"))sb.append(s.msg_id+",");
                }
                requestMsgRead("staff/mesg/read",sb.toString());
                break;
        }
    }
}
