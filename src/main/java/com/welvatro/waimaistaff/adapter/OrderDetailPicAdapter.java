package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Api;

import java.util.ArrayList;

/**
 * The pictures of an order or a comment, as a grid of thumbnails.
 */
public class OrderDetailPicAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> pics = new ArrayList<>();

    public OrderDetailPicAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_pic_item, parent, false);
        }
        Glide.with(context).load(Api.BASE_PIC_URL + pics.get(position))
                .placeholder(R.mipmap.order_default_pic).into((ImageView) view);
        return view;
    }
}
