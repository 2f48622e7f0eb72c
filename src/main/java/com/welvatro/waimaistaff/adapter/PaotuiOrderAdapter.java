/*
 * Binds order items to a RecyclerView: setData swaps in the list and refreshes it,
 * onBindViewHolder fills one row from one item, and a tap reports the row position to the single
 * listener. One row layout serves orders with and without a pickup address, hiding that line when
 * there is none. It also shows whichever of the two fee fields is filled.
 */
package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order lists: kind, status, time, the two addresses and the fee.
 */
public class PaotuiOrderAdapter extends RecyclerView.Adapter<PaotuiOrderAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Context context;
    private List<Items> items = new ArrayList<>();
    private OnItemClickListener listener;

    public PaotuiOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held by reference, so later changes to it show only after another setData or
     * notify call.
     */
    public void setData(List<Items> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_paotui_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Items item = items.get(position);
        holder.typeName.setText(item.type_name);
        holder.status.setText(item.order_status_label);
        holder.time.setText(Utils.convertDate(item.dateline, "MM-dd HH:mm"));
        // Visibility is set both ways, so a recycled row that showed a pickup address does not
        // keep that line for an order without one.
        holder.fromAddr.setVisibility(TextUtils.isEmpty(item.o_addr) ? View.GONE : View.VISIBLE);
        // A null house would print as the text "null", so it becomes "" instead.
        holder.fromAddr.setText(item.o_addr + (item.o_house == null ? "" : item.o_house));
        holder.toAddr.setText(item.addr + (item.house == null ? "" : item.house));
        // paotui_amount is used when it is filled: paotui_amount "" with amount "25" gives the ￥
        // string followed by 25.
        holder.amount.setText(context.getString(R.string.￥) + (TextUtils.isEmpty(item.paotui_amount) ? item.amount : item.paotui_amount));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when the row was bound.
                    listener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView typeName, status, time, fromAddr, toAddr, amount;

        ViewHolder(View view) {
            super(view);
            typeName = (TextView) view.findViewById(R.id.type_name);
            status = (TextView) view.findViewById(R.id.order_status);
            time = (TextView) view.findViewById(R.id.order_time);
            fromAddr = (TextView) view.findViewById(R.id.from_addr);
            toAddr = (TextView) view.findViewById(R.id.to_addr);
            amount = (TextView) view.findViewById(R.id.amount);
        }
    }
}
