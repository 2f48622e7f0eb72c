/*
 * Loads one errand order by id from the api prefix plus "detail", fills the screen, and keeps the
 * status button, cancel entry and pictures in step with the order's status. The loaded Data is
 * held in data and read by the click handlers, so they rely on a detail response having arrived.
 * Each status action posts to the api prefix plus the action name; postOrderChanged then posts
 * EventBus tags for the order lists and the detail is reloaded. layout and showOrder let a
 * subclass swap the layout and fields while reusing the loading, status and action flow. Views
 * absent from a layout are skipped where the code checks for null.
 */
package com.welvatro.waimaistaff.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.OrderDetailPicAdapter;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.CancelOrderDialog;
import com.welvatro.waimaistaff.widget.RejectReceivingDialog;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Detail screen for the errand kinds other than buy and deliver: kind, time, note, voice, photos, the
 * place and its contact, the fee and the status, with the same status button, cancel and events as
 * the deliver order's screen.
 */
public class PaotuiOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    /** The api prefix of the order's actions; the takeout screen sets its own. */
    String api = "staff/paotui/order/";
    /**
     * Read from the intent once; the detail request and every action send it.
     */
    String orderId;
    /**
     * Null until the first successful detail response, then replaced on each reload.
     */
    Data data;
    TextView titleRight;
    TextView receiving;
    SwipeRefreshLayout refreshLayout;
    OrderDetailPicAdapter picAdapter;
    /**
     * Non-null from the first tap until a later tap releases it; playVoice uses it as a toggle.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.title_name)).setText(R.string.订单详情);
        titleRight = (TextView) findViewById(R.id.title_right);
        receiving = (TextView) findViewById(R.id.receiving);
        // A subclass layout may lack some of these views, so each is looked up and skipped when
        // absent.
        for (int id : new int[]{R.id.title_back, R.id.title_right, R.id.receiving, R.id.call_phone, R.id.call_shop, R.id.player_voice}) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderDetail();
            }
        });
        // picAdapter is created only when the layout has this grid, while this class's showOrder
        // calls it without a check.
        GridView pics = (GridView) findViewById(R.id.pics);
        if (pics != null) {
            picAdapter = new OrderDetailPicAdapter(this);
            pics.setAdapter(picAdapter);
            pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(PaotuiOrderDetailActivity.this, LookImageActivity.class);
                    // The whole photo list and the tapped index go to the viewer, so it opens on
                    // that picture and can swipe to the others.
                    i.putStringArrayListExtra("pics", data.photos);
                    i.putExtra("page", position);
                    startActivity(i);
                }
            });
        }
        requestOrderDetail();
    }

    /**
     * Overridden to swap the layout; onCreate reads it before any view lookup.
     */
    protected int layout() {
        return R.layout.activity_paotui_order_detail;
    }

    /** Fills the order's own part of the screen. */
    protected void showOrder(Data data) {
        setText(R.id.order_type, data.type_name);
        setText(R.id.order_time, Utils.convertDate(data.time, "yyyy-MM-dd HH:mm"));
        setText(R.id.order_note, TextUtils.isEmpty(data.intro) ? getString(R.string.无) : data.intro);
        setText(R.id.contact_name, data.contact);
        setText(R.id.contact_phone, data.mobile);
        // Address and house are joined with no separator between them.
        setText(R.id.contact_addr, data.addr + data.house);
        setText(R.id.money, getString(R.string.￥) + data.paotui_amount);
        // A clip counts only when voice_info exists and its length is not "0"; the length is shown
        // with a trailing double quote, e.g. "12" becomes 12".
        boolean voice = data.voice_info != null && !"0".equals(data.voice_info.voice_time);
        findViewById(R.id.voice_layout).setVisibility(voice ? View.VISIBLE : View.GONE);
        if (voice) {
            setText(R.id.voice_time, data.voice_info.voice_time + "\"");
        }
        // photos must be non-null here; an empty list hides the picture section.
        findViewById(R.id.pics_layout).setVisibility(data.photos.isEmpty() ? View.GONE : View.VISIBLE);
        picAdapter.setData(data.photos);
    }

    void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
            case R.id.call_phone:
                // Both call buttons read data, so they only work once a detail has loaded.
                showCallPhoneDialog(data.mobile);
                break;
            case R.id.call_shop:
                showCallPhoneDialog(data.shop.phone);
                break;
            case R.id.player_voice:
                playVoice();
                break;
            case R.id.receiving:
                // The same status groups as showStatus: "0" acts at once, "1"/"2" and "3" confirm
                // first, and any other status does nothing.
                if (data.order_status.equals("0")) {
                    requestOrderWork("qiang", null);
                } else if (data.order_status.equals("1") || data.order_status.equals("2")) {
                    showDialog(getString(R.string.确定已经取件了吗), "startwork");
                } else if (data.order_status.equals("3")) {
                    showDialog(getString(R.string.确定已经送达了吗), "finshed");
                }
                break;
        }
    }

    private void requestOrderDetail() {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        HttpUtils.requestData(api + "detail", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // Both outcomes stop the pull spinner, while the progress wheel is hidden only
                // when a response arrives.
                refreshLayout.setRefreshing(false);
                findViewById(R.id.progress_wheel).setVisibility(View.GONE);
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    data = sr.data;
                    // order_id and order_status are filled here for every layout; showOrder fills
                    // the rest.
                    setText(R.id.order_id, data.order_id);
                    setText(R.id.order_status, data.order_status_label);
                    showOrder(data);
                    showStatus(data.order_status);
                } else {
                    SnackUtils.show(receiving, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /** "0" can be taken, "1"/"2" picked up and "3" delivered, with cancel offered while in work. */
    private void showStatus(String status) {
        // E.g. status "2" shows cancel, enables the button in white and sets the pick-up text; any
        // other status, such as "4", hides cancel, greys the button and shows the server's label.
        boolean working = status.equals("1") || status.equals("2") || status.equals("3");
        titleRight.setVisibility(working ? View.VISIBLE : View.GONE);
        receiving.setEnabled(working || status.equals("0"));
        // The colour follows the enabled state set on the line before, so these two lines must
        // keep this order.
        receiving.setTextColor(getResources().getColor(receiving.isEnabled() ? R.color.white : R.color.gray));
        if (status.equals("0")) {
            receiving.setText(R.string.接单);
        } else if (status.equals("3")) {
            receiving.setText(R.string.已送达);
        } else if (working) {
            receiving.setText(R.string.已取件);
        } else {
            receiving.setText(data.order_status_label);
        }
    }

    private void showDialog(String title, final String action) {
        new RejectReceivingDialog(this).setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrderWork(action, null);
            }
        }).show();
    }

    private void showCancelOrder() {
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mainThing is the chosen reason and note holds free text; they are sent joined by
                // a comma, e.g. reason A with note B becomes "A,B", and an empty note still leaves
                // the trailing comma.
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                } else {
                    requestOrderWork("cancel", dialog.mainThing + "," + dialog.note.getText().toString());
                }
            }
        }).show();
    }

    private void showCallPhoneDialog(final String mobile) {
        new RejectReceivingDialog(this).setTitle(getString(R.string.拨打电话) + ":" + mobile).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the CALL_PHONE grant the tap places no call, and the permission is not
                // requested from here.
                if (ActivityCompat.checkSelfPermission(PaotuiOrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile)));
                }
            }
        }).show();
    }

    private void playVoice() {
        // An existing player is released and the tap ends there, so taps alternate between playing
        // and stopping; a clip that has finished still counts as playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            // The clip path from the server is joined to Api.BASE_PIC_URL to form the url.
            mediaPlayer.setDataSource(this, Uri.parse(Api.BASE_PIC_URL + data.voice_info.voice));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparation runs asynchronously and playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the screen closes so playback and its resources end with it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /** Runs an order action (qiang, startwork, finshed or cancel), tells the lists and reloads. */
    private void requestOrderWork(final String action, String reason) {
        JsonObject o = new JsonObject();
        o.addProperty("order_id", orderId);
        // Only cancel passes a reason; the other actions send only order_id.
        if (reason != null) {
            o.addProperty("reason", reason);
        }
        HttpUtils.requestData(api + action, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    // Shows the message from postOrderChanged, which also posts the list events,
                    // then reloads so the status button moves to the next step.
                    SnackUtils.show(receiving, postOrderChanged(PaotuiOrderDetailActivity.this, action), null);
                    requestOrderDetail();
                } else {
                    SnackUtils.show(receiving, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /** Tells the order lists that an action succeeded, as the deliver order's screen does; answers its message. */
    static String postOrderChanged(BaseActivity activity, String action) {
        EventBus bus = EventBus.getDefault();
        // Each action posts the tags of the lists it changes: "qiang" posts "receiving_success"
        // with false plus "pending_changed", "startwork" only "pending_changed", and "finshed"
        // both "complete_changed" and "pending_changed".
        switch (action) {
            case "qiang":
                bus.post(false, "receiving_success");
                bus.post("", "pending_changed");
                return activity.getString(R.string.接单成功);
            case "startwork":
                bus.post("", "pending_changed");
                return activity.getString(R.string.开始服务);
            case "finshed":
                bus.post("", "complete_changed");
                bus.post("", "pending_changed");
                return activity.getString(R.string.完成服务);
            // Cancel and any action string not matched above end here, posting both list tags and
            // answering the cancel message.
            default:
                bus.post("", "pending_changed");
                bus.post("", "complete_changed");
                return activity.getString(R.string.取消成功);
        }
    }
}
