/*
 * Shows the staff's customer comments through the paged list of its superclass, loading from
 * "staff/comment/items" and mapping each record to a row of name, star string, text, formatted
 * time and reply state. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so replyOk can only run while the screen exists. A "reply_ok" post shows its message
 * and reloads from the first page. Tapping a row passes that row's comment_id to ReplyActivity.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The customers' comments on this staff's orders, page by page; a tap opens the reply screen, and a
 * sent reply ("reply_ok") reloads the list.
 */
public class CommentManagerActivity extends PagedListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        showList(R.string.评价管理, R.string.暂无评价, "staff/comment/items", R.layout.adapter_comment_item,
                new String[]{"member_name", "score", "content", "dateline", "reply"},
                new int[]{R.id.comment_name, R.id.comment_score, R.id.comment_content, R.id.comment_time, R.id.comment_reply});
        // The click position indexes rows directly, which works because showList builds the
        // adapter over that same list and no header is added.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(CommentManagerActivity.this, ReplyActivity.class);
                // comment_id is kept in each row map only for this lookup; it is not among the
                // keys bound to views.
                i.putExtra("comment_id", rows.get(position).get("comment_id"));
                startActivity(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscriber(tag = "reply_ok")
    private void replyOk(String message) {
        SnackUtils.show(list, message, null);
        // Page 1 clears rows before adding, so the reloaded list does not repeat earlier records.
        requestPage(1);
    }

    @Override
    protected Map<String, String> row(Items item) {
        Map<String, String> row = new HashMap<>();
        row.put("comment_id", item.comment_id);
        row.put("member_name", item.member_name);
        // The score becomes that many stars cut from a five-star string, e.g. "3" gives "★★★"; the
        // value must be 0 to 5 or substring throws.
        row.put("score", "★★★★★".substring(0, Integer.parseInt(item.score)));
        row.put("content", item.content);
        row.put("dateline", Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        // An empty or null reply shows the unreplied text instead of an empty reply prefix.
        row.put("reply", TextUtils.isEmpty(item.reply) ? getString(R.string.未回复) : getString(R.string.回复) + "：" + item.reply);
        return row;
    }
}
