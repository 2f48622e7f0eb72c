/*
 * Main staff screen: three order tabs in a ViewPager, a side drawer with a profile header and four
 * management entries, and a no-network banner. onCreate binds the views and registers with
 * EventBus, which onDestroy undoes. initView then builds the toolbar toggle, the pager and the
 * drawer list, and starts an account request. A successful response fills data, stores it in
 * Global and Hawk, and initAccount draws it into the header and the verify prompt. Tab-header
 * clicks only move the pager, and the page listener redraws the highlight. Tagged subscribers
 * refresh the account, show or hide the banner, start or stop the order service and update the
 * pending badge.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.ManagerItemAdapter;
import com.welvatro.waimaistaff.fragment.OrderCompleteFragment;
import com.welvatro.waimaistaff.fragment.WaitPendingFragment;
import com.welvatro.waimaistaff.fragment.WaitReceivingFragment;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.Global;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.service.RequestOrderService;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends CheckPermissionsActivity implements View.OnClickListener {

    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.main_toolbar)
    Toolbar mainToolbar;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.wait_receiving)
    LinearLayout waitReceiving;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.pending_layout)
    RelativeLayout pendingLayout;
    @BindView(R.id.bottom_line3)
    View bottomLine3;
    @BindView(R.id.complete_layout)
    LinearLayout completeLayout;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;
    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    @BindView(R.id.receiving_text)
    TextView receivingText;
    @BindView(R.id.pending_text)
    TextView pendingText;
    @BindView(R.id.complete_text)
    TextView completeText;
    @BindView(R.id.manager_list)
    RecyclerView managerList;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.pending_count)
    TextView pendingCount;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.is_verify)
    TextView goVerify;


    FragmentManager fragmentManager;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Backs the pager adapter; the order of adds in initView fixes the page index that onClick and
     * showView rely on.
     */
    List<Fragment> fragments = new ArrayList<>();

    ActionBarDrawerToggle mToggle;

    Fragment waitReceivingFragment;
    Fragment waitPendingFragment;
    Fragment orderCompleteFragment;

    /**
     * managerTitle and managerIcon are parallel lists: index i of each describes drawer row i, and
     * that index is also the switch key in onItemClick.
     */
    List<String> managerTitle = new ArrayList<>();
    List<Integer> managerIcon = new ArrayList<>();

    LinearLayoutManager layoutManager;
    ManagerItemAdapter managerAdapter;

    /**
     * Null until the first successful account response; initAccount does nothing while it is null.
     */
    Data data;

    double lat;
    double lng;

    /**
     * Kept in a field so that startService and stopService are given the same intent and so
     * address the same service.
     */
    Intent requestOrderServiceI;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding comes before registering because every subscriber below touches bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initView();
    }

    private void initView() {

        requestOrderServiceI = new Intent(this,RequestOrderService.class);
        // The order service starts here only when Global.remind is set; after that it is started
        // or stopped by request_new_order events.
        if(Global.remind){
            startService(requestOrderServiceI);
        }

        // The request is asynchronous, so its result is applied in the callback after initView has
        // returned.
        requestAccount();
        mainToolbar.setTitle("");
        setting.setOnClickListener(this);
        goVerify.setOnClickListener(this);
        userLayout.setOnClickListener(this);

        setSupportActionBar(mainToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toggle ties the toolbar's home button to the drawer; both overridden callbacks only
        // call super.
        mToggle = new ActionBarDrawerToggle(this, mainDrawerlayout, mainToolbar, R.string.打开, R.string.关闭) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        // syncState makes the toolbar indicator match the drawer's current open or closed state.
        mToggle.syncState();
        mainDrawerlayout.addDrawerListener(mToggle);

        fragmentManager = getSupportFragmentManager();
        waitReceiving.setOnClickListener(this);
        pendingLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
        // A limit of 4 is more than the 3 pages, so once created, no tab fragment is destroyed for
        // being off screen.
        mainViewpager.setOffscreenPageLimit(4);
        managerTitle.add(getString(R.string.评价管理));
        managerTitle.add(getString(R.string.资金管理));
        managerTitle.add(getString(R.string.消息管理));
        managerTitle.add(getString(R.string.统计报表));

        waitReceivingFragment = new WaitReceivingFragment();
        waitPendingFragment = new WaitPendingFragment();
        orderCompleteFragment = new OrderCompleteFragment();

        // The first tab is highlighted directly because the page listener only fires when the page
        // changes, not for the initial page 0.
        showView(0);

        // Page 0 is waiting-receiving, 1 is pending and 2 is complete, matching the setCurrentItem
        // calls in onClick and the cases in showView.
        fragments.add(waitReceivingFragment);
        fragments.add(waitPendingFragment);
        fragments.add(orderCompleteFragment);
        // Icons are added in the same order as the titles, so each index pairs a title with its
        // icon.
        managerIcon.add(R.mipmap.icon_evalueation);
        managerIcon.add(R.mipmap.icon_money);
        managerIcon.add(R.mipmap.icon_message);
        managerIcon.add(R.mipmap.icon_tongji);


        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        managerAdapter = new ManagerItemAdapter(this);
        managerAdapter.setData(managerTitle, managerIcon);
        managerList.setLayoutManager(layoutManager);
        managerList.setAdapter(managerAdapter);
        managerAdapter.notifyDataSetChanged();
        managerAdapter.setOnItemClickListener(new ManagerItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent i = new Intent();
                // Positions 0 to 3 follow the order of managerTitle; any other position starts
                // nothing but still closes the drawer.
                switch (position) {
                    case 0:
                        i.setClass(MainActivity.this, CommentManagerActivity.class);
                        MainActivity.this.startActivity(i);
                        break;
                    case 1:
                        i.setClass(MainActivity.this, MoneyManagerActivity.class);
                        MainActivity.this.startActivity(i);
                        break;
                    case 2:
                        i.setClass(MainActivity.this, MessageActivity.class);
                        MainActivity.this.startActivity(i);
                        break;
                    case 3:
                        i.setClass(MainActivity.this, TongJiActivity.class);
                        MainActivity.this.startActivity(i);
                        break;
                }

                MainActivity.this.mainDrawerlayout.closeDrawers();
            }
        });


        // getItem returns the prebuilt fragments from the list rather than creating new ones, so
        // the instances made in initView are the ones shown.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // hideView resets all three tabs first, so only the newly selected tab ends up
                // highlighted.
                hideView();
                showView(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mainViewpager.setAdapter(pagerAdapter);

    }


    private void initAccount() {
        if (data != null) {
            // Verify code "0" shows the waiting text and "2" the reapply text; "3" only makes the
            // view visible and leaves its text unchanged. Any other code leaves visibility as it
            // was, so a refresh never hides the view.
            if (data.verify.verify.equals("0")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请耐心等待哦);
            } else if (data.verify.verify.equals("2")) {
                goVerify.setVisibility(View.VISIBLE);
                goVerify.setText(R.string.请重新申请哦);
            } else if (data.verify.verify.equals("3")) {
                goVerify.setVisibility(View.VISIBLE);
            }

            // A face that is empty or a single space falls back to the bundled default picture,
            // rounded by Utils; otherwise the image is loaded and cropped to a circle.
            if (!TextUtils.isEmpty(data.face) && !TextUtils.equals(data.face, " ")) {
                Glide.with(this).load("https://www.staff-app.example/attachs/" + data.face).transform(new GlideCircleTransform(this)).into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from = data.from;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks on the tab headers only change the pager page; the highlight changes through
        // onPageSelected.
        switch (v.getId()) {
            case R.id.setting:
                Intent i = new Intent(this, SettingActivity.class);
                startActivity(i);
                break;
            case R.id.wait_receiving:
                mainViewpager.setCurrentItem(0);
                break;
            case R.id.pending_layout:
                mainViewpager.setCurrentItem(1);
                break;
            case R.id.complete_layout:
                mainViewpager.setCurrentItem(2);
                break;
            case R.id.is_verify:
                Intent goVerifyI = new Intent(this, SetIdentityActivity.class);
                goVerifyI.putExtra("verify", data.verify);
                // Request code 1 is the value onActivityResult checks before reacting.
                startActivityForResult(goVerifyI, 1);
                break;
            case R.id.user_layout:
                Intent userManagerI = new Intent(this, UserManagerActivity.class);
                startActivity(userManagerI);
                mainDrawerlayout.closeDrawers();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1 shows the success snackbar and reloads the account, so the
        // verify prompt reflects the new status.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(pendingLayout, getString(R.string.上传成功), null);
            requestAccount();
        }
    }

    /**
     * Positions outside 0 to 2 change nothing.
     */
    private void showView(int position) {
        switch (position) {
            case 0:
                receivingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine1.setVisibility(View.VISIBLE);
                break;
            case 1:
                pendingText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine2.setVisibility(View.VISIBLE);
                break;
            case 2:
                completeText.setTextColor(getResources().getColor(R.color.colorTheme));
                bottomLine3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps each line's space, so the tab headers do not shift when the
     * highlight moves.
     */
    private void hideView() {
        bottomLine1.setVisibility(View.INVISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);
        bottomLine3.setVisibility(View.INVISIBLE);
        receivingText.setTextColor(getResources().getColor(R.color.black));
        pendingText.setTextColor(getResources().getColor(R.color.black));
        completeText.setTextColor(getResources().getColor(R.color.black));
    }

    @Subscriber(tag = "account_changed")
    private void accountUpdate(boolean isChanged) {
        if (isChanged)
            requestAccount();
    }

    @Subscriber
    private void resetDrawableLayout(boolean isOk) {
        if (isOk) {
            if (noNet.getVisibility() == View.VISIBLE)
                noNet.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "no_net")
    private void noNet(boolean isNoNet) {
        if (isNoNet) {
            noNet.setVisibility(View.VISIBLE);
        } else {
            noNet.setVisibility(View.GONE);
        }
    }

    private void requestAccount() {
        // Retrofit on Android runs these callbacks on the main thread, which is why they can
        // update views directly.
        HttpUtils.requestData("staff/account/index", "")
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        // The activity may have been destroyed while the request was in flight;
                        // returning here keeps the callback from touching views or saving data.
                        if (isDestroyed()) {
                            return;
                        }
                        StaffResponse sr = response.body();
                        // body is null for non-2xx responses
                        if (sr != null && sr.error.equals("0")) {
                            data = sr.data;
                            Global.intro = data.intro;
                            Hawk.put("user", data);
                            initAccount();
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {

                    }
                });
    }

    @Subscriber(tag = "request_new_order")
    private void startAndStopRequestOrder(boolean isRequest){
        // True starts the order service and false stops it; starting an already running service
        // does not create a second instance.
        if(isRequest){
            startService(requestOrderServiceI);
        }else{
            stopService(requestOrderServiceI);
        }
    }


    @Subscriber(tag = "pending_count")
    private void waitPendingCount(String count) {
        // Any string other than "0" is shown unchanged in the badge, for example "12"; only "0"
        // hides it.
        if (!count.equals("0")) {
            pendingCount.setVisibility(View.VISIBLE);
            pendingCount.setText(count);
        } else {
            pendingCount.setVisibility(View.GONE);
        }
    }

    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean connected) {
        // On true the banner is hidden and the account is reloaded; false does nothing here.
        if (connected) {
            noNet.setVisibility(View.GONE);
            requestAccount();
        }
    }
}
