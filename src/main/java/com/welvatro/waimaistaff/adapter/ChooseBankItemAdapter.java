package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank names offered for the payout account.
 */
public class ChooseBankItemAdapter extends BaseAdapter {
    private final Context context;
    private List<String> banks = new ArrayList<>();

    public ChooseBankItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> banks) {
        this.banks = banks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks.size();
    }

    @Override
    public Object getItem(int position) {
        return banks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_choose_bank_item, parent, false);
        }
        ((TextView) view).setText(banks.get(position));
        return view;
    }
}
