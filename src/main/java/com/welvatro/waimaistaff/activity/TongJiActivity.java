/*
 * Shows two tabs that switch between an order-count fragment and an income-count fragment in the
 * content container. No fragment appears until a tab is first tapped. The first tap on a tab
 * creates and adds its fragment. Later taps show the kept instance and hide the other, so each
 * fragment keeps its state. Each switch also restyles both tab views to mark the selected one.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.fragment.IncomeCountFragment;
import com.welvatro.waimaistaff.fragment.OrderCountFragment;

public class TongJiActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.order_count)
    TextView orderCount;
    @BindView(R.id.income_count)
    TextView incomeCount;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * Set in onCreate; onClick relies on it.
     */
    FragmentManager manager;
    /**
     * Each stays null until its tab is first tapped, then it is reused for the rest of the
     * activity's life.
     */
    Fragment orderFragment, incomeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_count);
        ButterKnife.bind(this);
        titleName.setText(R.string.统计报表);
        manager = getSupportFragmentManager();

    }


    @OnClick({R.id.title_back, R.id.order_count, R.id.income_count})
    public void onClick(View view) {
        // A transaction is begun for every click, the back button included, and it is committed at
        // the end even when no fragment was changed.
        FragmentTransaction ft = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.order_count:

                // Adds only on the first tap; later taps show the same instance instead of
                // creating another.
                if (orderFragment == null) {
                    orderFragment = new OrderCountFragment();
                    ft.add(R.id.content, orderFragment);
                } else {
                    ft.show(orderFragment);
                }
                // The other fragment is hidden only if it has already been created.
                if (incomeFragment != null) {
                    ft.hide(incomeFragment);
                }
                // The left tab gets the blue background and white text to mark it as selected; the
                // right tab reverts to white with black text.
                incomeCount.setBackgroundResource(R.drawable.count_right_white_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_blue_bg);
                incomeCount.setTextColor(getResources().getColor(R.color.black));
                orderCount.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.income_count:

                if (incomeFragment == null) {
                    incomeFragment = new IncomeCountFragment();
                    ft.add(R.id.content, incomeFragment);
                } else {
                    ft.show(incomeFragment);
                }
                if (orderFragment != null) {
                    ft.hide(orderFragment);
                }
                // Mirror of the order-count case: the right tab is marked as selected.
                incomeCount.setBackgroundResource(R.drawable.count_right_blue_bg);
                orderCount.setBackgroundResource(R.drawable.count_left_white_bg);
                orderCount.setTextColor(getResources().getColor(R.color.black));
                incomeCount.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        ft.commit();
    }

}
