package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customers' comments on this staff's orders, page by page; a tap opens the reply screen, and a
 * sent reply ("reply_ok") reloads the list.
 */
public class CommentManagerActivity extends BaseActivity {
    ListView commentList;
    SwipeRefreshLayout refreshLayout;
    List<Map<String, String>> rows = new ArrayList<>();
    SimpleAdapter adapter;
    int page = 1;
    boolean loading;
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_manager);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.评价管理);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commentList = (ListView) findViewById(R.id.comment_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        adapter = new SimpleAdapter(this, rows, R.layout.adapter_comment_item,
                new String[]{"member_name", "score", "content", "dateline", "reply"},
                new int[]{R.id.comment_name, R.id.comment_score, R.id.comment_content, R.id.comment_time, R.id.comment_reply});
        commentList.setAdapter(adapter);
        commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CommentManagerActivity.this, ReplyActivity.class);
                i.putExtra("comment_id", rows.get(position).get("comment_id"));
                startActivity(i);
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestComment(1);
            }
        });
        commentList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    requestComment(page + 1);
                }
            }
        });
        requestComment(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "reply_ok")
    private void replyOk(String message) {
        SnackUtils.show(commentList, message, null);
        requestComment(1);
    }

    private void requestComment(final int page) {
        loading = true;
        JsonObject o = new JsonObject();
        o.addProperty("page", page);
        HttpUtils.requestData("staff/comment/items", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                loading = false;
                refreshLayout.setRefreshing(false);
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    if (page == 1) {
                        rows.clear();
                    }
                    CommentManagerActivity.this.page = page;
                    hasMore = sr.data.items.size() > 0;
                    for (Items item : sr.data.items) {
                        Map<String, String> row = new HashMap<>();
                        row.put("comment_id", item.comment_id);
                        row.put("member_name", item.member_name);
                        row.put("score", "★★★★★".substring(0, Integer.parseInt(item.score)));
                        row.put("content", item.content);
                        row.put("dateline", Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
                        row.put("reply", TextUtils.isEmpty(item.reply) ? getString(R.string.未回复) : getString(R.string.回复) + "：" + item.reply);
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.no_comment).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    SnackUtils.show(commentList, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                loading = false;
                refreshLayout.setRefreshing(false);
                SnackUtils.show(commentList, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
