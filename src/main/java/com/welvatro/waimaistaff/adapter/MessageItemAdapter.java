/*
 * Adapts message items to a ListView through ArrayAdapter. It recycles row views, and each getView
 * call fills the title, the text, the formatted time and a read state.
 */
package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.List;

/**
 * Rows of the message list: title, text, time, and whether it is still unread.
 */
public class MessageItemAdapter extends ArrayAdapter<Items> {

    public MessageItemAdapter(Context context) {
        super(context, R.layout.adapter_message_item);
    }

    public void setData(List<Items> data) {
        clear();
        addAll(data);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused as it is; every field is set below, so nothing from its
            // earlier item survives.
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_message_item, parent, false);
        }
        Items item = getItem(position);
        // Only an is_read of exactly "0" counts as unread; null or any other value shows as read,
        // in gray. dateline is unix seconds, and an empty one shows as an empty time.
        boolean unread = "0".equals(item.is_read);
        ((TextView) view.findViewById(R.id.message_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.message_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.message_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        TextView state = (TextView) view.findViewById(R.id.message_state);
        state.setText(unread ? R.string.未读 : R.string.已读);
        state.setTextColor(getContext().getResources().getColor(unread ? R.color.ashOrange : R.color.gray));
        return view;
    }
}
