/*
 * Shows picture paths as a grid of images: getView appends each item's path to Api.BASE_PIC_URL
 * and hands the result to Glide.
 */
package com.welvatro.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Api;

import java.util.ArrayList;

/**
 * The pictures of an order or a comment, as a grid of thumbnails.
 */
public class OrderDetailPicAdapter extends ArrayAdapter<String> {

    public OrderDetailPicAdapter(Context context) {
        super(context, R.layout.adapter_pic_item);
    }

    public void setData(ArrayList<String> pics) {
        clear();
        addAll(pics);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The layout's root must itself be the ImageView, because the row view is cast to one
            // when loading.
            view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_pic_item, parent, false);
        }
        // Loading into a recycled cell replaces that cell's earlier request, and the placeholder
        // shows until the new picture arrives.
        Glide.with(getContext()).load(Api.BASE_PIC_URL + getItem(position))
                .placeholder(R.mipmap.order_default_pic).into((ImageView) view);
        return view;
    }
}
