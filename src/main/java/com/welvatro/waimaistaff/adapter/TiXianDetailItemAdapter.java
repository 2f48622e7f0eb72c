/*
 * Supplies one list row per Items record, showing its status, time, account info and amount.
 * setData swaps in a new list and asks the widget to redraw. getView inflates a row only when no
 * recycled view is offered, and keeps a ViewHolder in the view's tag so later calls reuse its
 * bound TextViews. Status "0" and "1" select fixed texts and colours, and any other status value
 * is shown as the rejected case with the reason line revealed.
 */
package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TiXianDetailItemAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setData is called.
     */
    private List<Items> data = new ArrayList<>();
    private Context context;

    public TiXianDetailItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and must not be given null, because getCount calls size()
     * on it.
     */
    public void setData(List<Items> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means nothing can be recycled, so a row is inflated and its holder is stored
        // in the tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_tixian_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // status must be non-null, since equals is called on it.
        String tixianStatus = data.get(i).status;
        if (tixianStatus.equals("0")) {
            holder.tixianStatus.setText(R.string.提现待审中);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.black));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.black));
            // Every branch sets rejectReason's visibility, because a recycled row may still be
            // VISIBLE from an earlier rejected item.
            holder.rejectReason.setVisibility(View.GONE);
        } else if(tixianStatus.equals("1")){
            holder.tixianStatus.setText(R.string.提现成功);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.green));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.green));
            holder.rejectReason.setVisibility(View.GONE);
        }else{
            holder.tixianStatus.setText(R.string.提现被拒绝);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.gGray));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.gGray));
            holder.rejectReason.setVisibility(View.VISIBLE);
            // For example, reason "x" gives the 原因 string followed by "(x)".
            holder.rejectReason.setText(context.getResources().getString(R.string.原因)+"("+data.get(i).reason+")");
        }
        holder.tixianTime.setText("("+Utils.convertDate(data.get(i).dateline, "yyyy-MM-dd HH:mm")+")");
        holder.accountInfo.setText(context.getString(R.string.提现账户)+data.get(i).account_info);
        // The amount is shown with a leading minus, so money "50" displays as "-50".
        holder.tixianMoney.setText("-"+data.get(i).money);

        return view;
    }

    /**
     * The fields are package-private so the generated binder in the same package can assign and
     * null them.
     */
    static class ViewHolder {
        @BindView(R.id.tixian_status)
        TextView tixianStatus;
        @BindView(R.id.reject_reason)
        TextView rejectReason;
        @BindView(R.id.tixian_time)
        TextView tixianTime;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.account_info)
        TextView accountInfo;
        @BindView(R.id.tixian_money)
        TextView tixianMoney;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
