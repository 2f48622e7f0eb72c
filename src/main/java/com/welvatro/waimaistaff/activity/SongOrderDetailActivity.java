/*
 * Shows one order's details for a staff member and lets them move it through its steps. It loads
 * the order from the detail endpoint, fills every section of the screen, and sets the bottom
 * receiving button's label and action from order_status and any customer comment. Every action
 * (grab, start work, finish, cancel, an OK result from the path or reply screen, pull to refresh)
 * sends its request and, on success, calls requestOrderDetail again, so the screen is redrawn from
 * a fresh response rather than patched locally. data and orderId are the state that the response
 * handler and the click handlers share. mediaPlayer, timer, timerTask, time and currentImg
 * together hold the voice playback and its on-screen countdown.
 */
package com.welvatro.waimaistaff.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.OrderDetailPicAdapter;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.CancelOrderDialog;
import com.welvatro.waimaistaff.widget.GlideCircleTransform;
import com.welvatro.waimaistaff.widget.GridViewForScrollView;
import com.welvatro.waimaistaff.widget.RejectReceivingDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SongOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.buy_type)
    TextView buyType;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_id)
    TextView orderIdTv;
    @BindView(R.id.qu_time)
    TextView quTime;
    @BindView(R.id.shou_time)
    TextView shouTime;
    @BindView(R.id.order_note)
    TextView orderNote;
    @BindView(R.id.voice_img)
    ImageView voiceImg;
    @BindView(R.id.player_voice)
    FrameLayout playerVoice;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.voice_layout)
    LinearLayout voiceLayout;
    @BindView(R.id.pics)
    GridViewForScrollView pics;
    @BindView(R.id.pics_layout)
    LinearLayout picsLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.order_distance)
    TextView orderDistance;
    @BindView(R.id.call_phone_top)
    ImageView callPhoneTop;
    @BindView(R.id.to_user_name)
    TextView toUserName;
    @BindView(R.id.to_user_phone)
    TextView toUserPhone;
    @BindView(R.id.to_order_address)
    TextView toOrderAddress;
    @BindView(R.id.to_order_distance)
    TextView toOrderDistance;
    @BindView(R.id.call_phone_bottom)
    ImageView callPhoneBottom;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.evaluation_name)
    TextView evaluationName;
    @BindView(R.id.evaluation_time)
    TextView evaluationTime;
    @BindView(R.id.evaluation_content)
    TextView evaluationContent;
    @BindView(R.id.evaluation_star)
    RatingBar evaluationStar;
    @BindView(R.id.evaluation_layout)
    RelativeLayout evaluationLayout;
    @BindView(R.id.look_path)
    LinearLayout lookPath;
    @BindView(R.id.receiving)
    TextView receiving;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.reply_time)
    TextView replyTime;
    @BindView(R.id.reply_layout)
    LinearLayout replyLayout;
    @BindView(R.id.evaluation_head)
    ImageView evaluationHead;
    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    /**
     * Set by a play tap and set back to null by a stop tap or on completion; onClick's null check
     * turns the player_voice tap into a play/stop toggle.
     */
    MediaPlayer mediaPlayer;
    Timer timer;
    /**
     * picAdapter feeds the order photo grid and commentPicAdapter feeds the comment photo grid; in
     * this class both get their lists only from a successful detail response.
     */
    OrderDetailPicAdapter picAdapter;
    OrderDetailPicAdapter commentPicAdapter;
    /**
     * Replaced in initData by the order_id extra, which is null if the launching intent lacks it;
     * every request made here sends this value.
     */
    String orderId = "";
    /**
     * Stays null until the first successful detail response. Before then onClick ignores the taps
     * that read it (look_path, receiving, player_voice).
     */
    Data data;
    /**
     * Index of the next signal icon during playback, cycling 1, 2, 3, 1. It is not reset on stop,
     * so a new play resumes the cycle where the last one stopped.
     */
    int currentImg = 1;
    TimerTask timerTask;
    /**
     * Seconds shown by the countdown. It is set from voice_info.voice_time on each detail response
     * and on every stop, and goes down by one on each timer tick.
     */
    int time = 0;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * The layout is set and bound before initData, because initData uses the bound views straight
     * away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        picAdapter = new OrderDetailPicAdapter(this);
        commentPicAdapter = new OrderDetailPicAdapter(this);
        commentPics.setAdapter(commentPicAdapter);
        pics.setAdapter(picAdapter);
        // The request starts before the title texts below are set; the Retrofit callback is
        // delivered on the main thread after this method returns, so every view it touches is
        // already bound.
        orderId = getIntent().getStringExtra("order_id");
        requestOrderDetail("staff/paotui/order/detail", orderId);
        buyType.setText(R.string.帮我送);
        titleName.setText(R.string.订单详情);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        // A pull repeats the same detail request, and both the success and failure callbacks turn
        // the spinner off.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderDetail("staff/paotui/order/detail", orderId);
            }
        });
        // Opens the full-screen viewer on the tapped photo: the whole comment photo list goes into
        // the pics bundle entry and position into page. In this class items reach this grid only
        // after a successful response has set data.
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SongOrderDetailActivity.this, LookImageActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("pics", data.comment_info.photos);
                intent.putExtras(b);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
        // Same viewer, fed with the order's own photos from data.photos.
        pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(SongOrderDetailActivity.this, LookImageActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("pics", data.photos);
                intent.putExtras(b);
                intent.putExtra("page", position);
                startActivity(intent);
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.title_right, R.id.call_phone_top, R.id.call_phone_bottom, R.id.look_path, R.id.player_voice, R.id.receiving})
    public void onClick(View view) {
        Intent i;
        // Only these three ids read data; the back, cancel and call taps still work before the
        // first response arrives.
        if (data == null && (view.getId() == R.id.player_voice || view.getId() == R.id.look_path || view.getId() == R.id.receiving)) {
            return;
        }
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                showCancelOrder();
                break;
            case R.id.call_phone_top:
                // The number comes from the text already shown in user_phone, which is the
                // o_mobile of the last response, not from data.
                showCallPhoneDialog(getString(R.string.拨打电话), userPhone.getText().toString());
                break;
            case R.id.player_voice:

                // A tap while audio is playing stops it and resets the countdown and icon.
                // Releasing stops the player in any state, preparing included.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    timerTask.cancel();
                    timer.cancel();
                    // This reset matches the completion listener, so a later play starts the
                    // countdown from the full length again.
                    voiceTime.setText(data.voice_info.voice_time + "\"");
                    time = Integer.parseInt(data.voice_info.voice_time);
                    voiceImg.setImageResource(R.mipmap.order_voice_signal03);

                } else {
                    // Play path: the countdown is driven by the timer, not by playback progress,
                    // and it starts before the audio is prepared.
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    // TimerTask.run executes on the Timer's own thread, so every view change is
                    // posted through runOnUiThread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentImg == 1) {
                                        voiceImg.setImageResource(R.mipmap.order_voice_signal01);
                                    } else if (currentImg == 2) {
                                        voiceImg.setImageResource(R.mipmap.order_voice_signal02);
                                    } else if (currentImg == 3) {
                                        voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                                    }
                                    currentImg++;
                                    if (currentImg > 3) {
                                        currentImg = 1;
                                    }
                                    // time-- shows the value before lowering it. With voice_time
                                    // "3" and currentImg at 1, the ticks at 0.5 s, 1.5 s and 2.5 s
                                    // show 3", 2", 1" with icons 01, 02, 03.
                                    voiceTime.setText(time-- + "\"");
                                }
                            });
                        }
                    };

                    // A new Timer is made on each play; each stop path cancels both the task and
                    // the Timer. The first tick comes at 500 ms and then once a second.
                    timer = new Timer();
                    timer.schedule(timerTask, 500, 1000);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // The file name from voice_info.voice is appended to a fixed attachment
                        // base URL. An exception thrown here is only printed, and the timer and
                        // player set above stay in place, so the next tap takes the stop path.
                        mediaPlayer.setDataSource(this, Uri.parse("https://www.delivery-host.example/attachs/" + data.voice_info.voice));
                        // prepareAsync() returns at once and the onPrepared listener below starts
                        // playback. A failed preparation reports an error, which with no error
                        // listener ends in the completion listener.
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On completion the player is released and nulled, and the icon, label and
                    // time return to the same idle values that a stop tap leaves.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            mediaPlayer = null;
                            timerTask.cancel();
                            timer.cancel();
                            voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                            voiceTime.setText(data.voice_info.voice_time + "\"");
                            time = Integer.parseInt(data.voice_info.voice_time);
                        }
                    });
                    // Registered after prepareAsync(); the prepared event is delivered later on
                    // this thread, so it still reaches this listener.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }
                break;
            case R.id.look_path:
                i = new Intent();
                i.setClass(this, SongLookPathActivity.class);
                // The coordinates arrive as strings and are parsed here; the path screen gets both
                // endpoints (o_lat/o_lng and lat/lng), the status, its label and the fee. Request
                // code 1 is shared with the reply screen, so onActivityResult treats both the same
                // way.
                i.putExtra("money", data.paotui_amount);
                i.putExtra("o_lat", Double.parseDouble(data.o_lat));
                i.putExtra("o_lng", Double.parseDouble(data.o_lng));
                i.putExtra("lat", Double.parseDouble(data.lat));
                i.putExtra("lng", Double.parseDouble(data.lng));
                i.putExtra("order_status", data.order_status);
                i.putExtra("label", data.order_status_label);
                i.putExtra("order_id", data.order_id);
                startActivityForResult(i, 1);
                break;
            case R.id.receiving:
                // The action follows order_status: "0" grabs the order through qiang at once, "1"
                // and "2" ask before startwork, "3" asks before finshed, and any other status
                // opens the reply screen for the comment. Android delivers no clicks to a disabled
                // view, and for other statuses the detail handler leaves this button enabled only
                // when a comment exists with no reply yet.
                if (data.order_status.equals("0")) {
                    requestOrderWork("staff/paotui/order/qiang", orderId);

                } else if (data.order_status.equals("1") || data.order_status.equals("2")) {
                    showDialog(getString(R.string.确定已经取件了吗));

                } else if (data.order_status.equals("3")) {
                    showDialog(getString(R.string.确定已经送达了吗));
                } else {
                    i = new Intent(this, ReplyActivity.class);
                    i.putExtra("comment_id", data.comment_info.comment_id);
                    startActivityForResult(i, 1);
                }
                break;
            case R.id.call_phone_bottom:
                showCallPhoneDialog(getString(R.string.拨打电话), toUserPhone.getText().toString());
                break;
        }
    }

    /**
     * The negative button places the call and the positive button only closes the dialog, whose
     * title reads title, a colon, then the number. The call starts only if CALL_PHONE is already
     * granted; otherwise the tap does nothing and the dialog stays open, as no permission request
     * is made here.
     */
    public void showCallPhoneDialog(String title,String mobile) {
        RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title+":"+mobile).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mobile));
                if(ActivityCompat.checkSelfPermission(SongOrderDetailActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        }).setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released. It is non-null only while playback is active, so timerTask and
        // timer are set at this point.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            timerTask.cancel();
            timer.cancel();
            voiceImg.setImageResource(R.mipmap.order_voice_signal03);
        }
    }

    /**
     * Posts {"order_id": order_id} to api and fills every section of the screen from the reply. A
     * JSONException from put is only printed, and the request still goes out with whatever the
     * object holds.
     */
    private void requestOrderDetail(final String api, String order_id) {
        final JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Call<StaffResponse> staffResponseCall = HttpUtils.requestData(api, o.toString());
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The spinner is turned off before the body is checked, so a pull ends on every
                // outcome.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                final StaffResponse sr = response.body();
                // An HTTP error or an empty body is passed to onFailure, which shows the network
                // message. progressWheel stays visible in that case, because it is hidden only
                // below.
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressWheel.setVisibility(View.GONE);
                // An error of "0" marks success; any other value shows the server's message and
                // leaves data and the screen as they were.
                if (sr.error.equals("0")) {
                    data = sr.data;
                    orderIdTv.setText(data.order_id);
                    quTime.setText(Utils.convertDate(data.o_time, "yyyy-MM-dd HH:mm"));
                    shouTime.setText(Utils.convertDate(data.time, "yyyy-MM-dd HH:mm"));
                    if (TextUtils.isEmpty(data.intro)) {
                        orderNote.setText(R.string.无);
                    } else {
                        orderNote.setText(data.intro);
                    }

                    userName.setText(data.o_contact);
                    userPhone.setText(data.o_mobile);
                    toUserName.setText(data.contact);
                    toUserPhone.setText(data.mobile);
                    // Each address line is the addr field and the house field joined with no
                    // separator.
                    orderAddress.setText(data.o_addr + data.o_house);
                    orderDistance.setText(data.juli_qidian);
                    toOrderAddress.setText(data.addr + data.house);
                    toOrderDistance.setText(data.juli_zhongdian);
                    // A voice_time of "0" means there is no recording, and the voice block is
                    // hidden. time below is parsed from the same string, so voice_time must be an
                    // integer string.
                    if (data.voice_info.voice_time.equals("0")) {
                        voiceLayout.setVisibility(View.GONE);
                    } else {
                        voiceTime.setText(data.voice_info.voice_time + "\"");
                    }
                    if (data.photos == null || data.photos.size() == 0) {
                        picsLayout.setVisibility(View.GONE);
                    } else {
                        picAdapter.setData(data.photos);
                    }
                    money.setText(getString(R.string.￥) + data.paotui_amount);
                    // The tip row shows only for a non-empty amount that parses above zero: "0.00"
                    // hides it, and "2.5" shows 2.5. isEmpty is checked first so parseDouble never
                    // sees an empty or null string.
                    if (!TextUtils.isEmpty(data.reward_amount) && Double.parseDouble(data.reward_amount) > 0) {
                        llTip.setVisibility(View.VISIBLE);
                        tvTip.setText(data.reward_amount);
                    } else {
                        llTip.setVisibility(View.GONE);
                    }
                    time = Integer.parseInt(data.voice_info.voice_time);
                    orderStatus.setText(data.order_status_label);
                    // This local shadows the orderStatus TextView inside the callback. The switch
                    // sets the receiving label and the title-bar cancel control: statuses 1, 2 and
                    // 3 show the control, status 0 hides it, and any other status hides it and
                    // greys and disables the button.
                    String orderStatus = data.order_status;
                    switch (orderStatus) {
                        case "0":
                            titleRight.setVisibility(View.GONE);
                            receiving.setText(R.string.接单);
                            break;
                        case "1":
                        case "2":
                            receiving.setText(R.string.已取件);
                            showCancel();
                            break;
                        case "3":
                            receiving.setText(R.string.已送达);
                            showCancel();
                            break;
                        default:
                            titleRight.setVisibility(View.GONE);
                            receiving.setText(data.order_status_label);
                            reverseText();
                            break;
                    }
                    // Runs after the status switch and can override it; comment_id "0" means there
                    // is no comment. With a comment and no reply the button is re-enabled with the
                    // reply label, and with a reply reverseText disables it again. For example,
                    // status "4" with comment_id "12" and an empty reply: the default case
                    // disables the button, this block enables it, and a tap opens ReplyActivity.
                    if (!data.comment_info.comment_id.equals("0")) {
                        evaluationLayout.setVisibility(View.VISIBLE);
                        evaluationName.setText(data.comment_info.member_name);
                        evaluationContent.setText(data.comment_info.content);
                        evaluationTime.setText("(" + Utils.convertDate(data.comment_info.dateline, "yyyy-MM-dd HH:mm") + ")");
                        // score is parsed as an integer and used directly as the RatingBar
                        // progress.
                        evaluationStar.setProgress(Integer.parseInt(data.comment_info.score));
                        Glide.with(SongOrderDetailActivity.this).load("https://www.delivery-host.example/attachs/" + data.comment_info.member_face).transform(new GlideCircleTransform(SongOrderDetailActivity.this)).into(evaluationHead);
                        receiving.setText(R.string.立即回复);
                        receiving.setEnabled(true);
                        receiving.setTextColor(getResources().getColor(R.color.ashOrange));
                        if (!TextUtils.isEmpty(data.comment_info.reply)) {
                            replyLayout.setVisibility(View.VISIBLE);
                            reverseText();
                            replyContent.setText(data.comment_info.reply);
                            replyTime.setText(Utils.convertDate(data.comment_info.reply_time, "yyyy-MM-dd HH:mm"));
                        }
                    }
                    // The comment's photo list is read even when comment_id is "0", so the
                    // response must carry photos as a list in both cases.
                    if (sr.data.comment_info.photos.size() == 0) {
                        commentPics.setVisibility(View.GONE);
                    } else {
                        commentPicAdapter.setData(sr.data.comment_info.photos);
                    }
                } else {
                    SnackUtils.show(orderNote, sr.message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Shown for transport errors and, through the calls in onResponse, for HTTP errors
                // and empty bodies.
                SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * The negative button submits: dialog.mainThing and the text of dialog.note are joined as
     * "mainThing,note", so "A" with an empty note gives "A,". An empty mainThing shows a snack and
     * sends nothing.
     */
    private void showCancelOrder() {
        final CancelOrderDialog dialog = new CancelOrderDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(dialog.mainThing)) {
                    SnackUtils.show(receiving, getString(R.string.取消原因不能为空), null);
                } else {
                    String reason = dialog.mainThing + "," + dialog.note.getText().toString();
                    requestCancelOrder("staff/paotui/order/cancel", orderId, reason);
                }
            }
        }).show();
    }

    /**
     * On success it notifies other screens through the pending_changed and complete_changed
     * EventBus tags and reloads the detail, which then shows the new status. A server error shows
     * its message and changes nothing.
     */
    private void requestCancelOrder(String api, final String order_id, String reason) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> staffResponseCall = HttpUtils.requestData(api, o.toString());
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                StaffResponse sr = response.body();
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    EventBus.getDefault().post("", "pending_changed");
                    EventBus.getDefault().post("", "complete_changed");
                    SnackUtils.show(receiving, getString(R.string.取消成功), null);
                    requestOrderDetail("staff/paotui/order/detail", order_id);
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

    /**
     * Shows the title-bar cancel control with its background; the detail handler calls it only for
     * statuses 1 to 3.
     */
    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    /**
     * Disables the receiving button and greys its text. A disabled view gets no clicks, so onClick
     * is not called for it.
     */
    private void reverseText() {
        receiving.setEnabled(false);
        receiving.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Shared by the three status actions. api picks the success message and the EventBus tags that
     * fire: qiang posts receiving_success with false plus pending_changed, startwork posts
     * pending_changed, and finshed posts complete_changed and pending_changed.
     */
    private void requestOrderWork(final String api, final String order_id) {
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> staffResponseCall = HttpUtils.requestData(api, o.toString());
        staffResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    // Any success reloads the detail afterwards, whatever api was; an api outside
                    // these three cases just skips the message and the events.
                    switch (api) {
                        case "staff/paotui/order/qiang":
                            SnackUtils.show(receiving, getString(R.string.接单成功), null);
                            EventBus.getDefault().post(false, "receiving_success");
                            EventBus.getDefault().post("", "pending_changed");
                            break;
                        case "staff/paotui/order/startwork":
                            SnackUtils.show(receiving, getString(R.string.开始服务), null);
                            EventBus.getDefault().post("", "pending_changed");
                            break;
                        case "staff/paotui/order/finshed":
                            SnackUtils.show(receiving, getString(R.string.完成服务), null);
                            EventBus.getDefault().post("", "complete_changed");
                            EventBus.getDefault().post("", "pending_changed");
                            break;
                    }
                    requestOrderDetail("staff/paotui/order/detail", orderId);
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

    /**
     * Request code 1 comes from both the path screen and the reply screen. Here the parameter data
     * shadows the field data: it is the result Intent, and its type extra becomes the snack text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestOrderDetail("staff/paotui/order/detail", orderId);
            SnackUtils.show(receiving, data.getStringExtra("type"), null);

        }
    }

    /**
     * Confirmation for the two status steps. The negative button sends startwork when title
     * contains the text of R.string.取件 and finshed otherwise, so the choice depends on the wording
     * of the two prompt strings that onClick passes in.
     */
    private void showDialog(final String title) {
        final RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.contains(getString(R.string.取件))) {
                    requestOrderWork("staff/paotui/order/startwork", orderId);
                } else {
                    requestOrderWork("staff/paotui/order/finshed", orderId);
                }

            }
        }).show();
    }
}
