/*
 * Reuses the errand order detail screen and changes only what differs for takeout: the api prefix
 * set in the constructor, the layout, and how an order's data is filled in.
 */
package com.welvatro.waimaistaff.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.Product;

/**
 * Detail screen for a takeout order: the shop, the customer, the products and the amounts, with the
 * same status button, cancel and events as the errand orders.
 */
public class WaimaiOrderDetailActivity extends PaotuiOrderDetailActivity {

    public WaimaiOrderDetailActivity() {
        api = "staff/waimai/order/";
    }

    @Override
    protected int layout() {
        return R.layout.activity_waimai_order_detail;
    }

    @Override
    protected void showOrder(Data data) {
        setText(R.id.shop_name, data.shop.title);
        setText(R.id.shop_addr, data.shop.addr);
        setText(R.id.shop_phone, data.shop.phone);
        setText(R.id.contact_name, data.contact);
        setText(R.id.contact_phone, data.mobile);
        setText(R.id.contact_addr, data.addr + data.house);
        LinearLayout products = (LinearLayout) findViewById(R.id.products);
        // Clearing first keeps product rows from piling up when showOrder runs again on the same
        // screen.
        products.removeAllViews();
        for (Product product : data.products) {
            TextView row = new TextView(this);
            // Each row reads the name, two spaces, × and the count, two spaces, then the ￥ string
            // and the price; the house part of the address above is appended with no separator.
            row.setText(product.product_name + "  ×" + product.product_number + "  " + getString(R.string.￥) + product.product_price);
            products.addView(row);
        }
        setText(R.id.pei_amount, getString(R.string.￥) + data.pei_amount);
        setText(R.id.amount, getString(R.string.￥) + data.amount);
    }
}
