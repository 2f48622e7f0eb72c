package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message list: title, text, time, and whether it is still unread.
 */
public class MessageItemAdapter extends BaseAdapter {
    private final Context context;
    private List<Items> data = new ArrayList<>();

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, parent, false);
        }
        Items item = data.get(position);
        boolean unread = "0".equals(item.is_read);
        ((TextView) view.findViewById(R.id.message_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.message_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.message_time)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        TextView state = (TextView) view.findViewById(R.id.message_state);
        state.setText(unread ? R.string.未读 : R.string.已读);
        state.setTextColor(context.getResources().getColor(unread ? R.color.ashOrange : R.color.gray));
        return view;
    }
}
