/*
 * Feeds a RecyclerView from parallel lists of titles and icon resource ids, one row per title, and
 * forwards row taps to a single listener along with the row's position. setData swaps in the lists
 * and setOnItemClickListener the listener. Neither call refreshes the view by itself, so set them
 * before the list is laid out or refresh it afterwards.
 */
package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's management entries, each an icon and a title.
 */
public class ManagerItemAdapter extends RecyclerView.Adapter<ManagerItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    private OnItemClickListener listener;

    public ManagerItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The lists are kept as given, not copied. icons must be at least as long as titles, because
     * the row count comes from titles and each row reads the icon at the same index.
     */
    public void setData(List<String> titles, List<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_manager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title.setText(titles.get(position));
        holder.icon.setImageResource(icons.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position reported is the one captured when the row was bound.
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.manager_icon);
            title = (TextView) view.findViewById(R.id.manager_title);
        }
    }
}
