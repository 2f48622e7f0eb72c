/*
 * Shows one errand order to a staff member and moves it through its statuses. onCreate binds the
 * views, and initData reads order_id from the launching Intent and requests
 * staff/paotui/order/detail. Each successful detail response replaces data and redraws text,
 * visibility and the receiving button from data.order_status. The receiving button, the
 * title_right cancel dialog and the set-money dialog each post to a staff/paotui/order endpoint,
 * and each success requests the detail again. A voice note plays through a MediaPlayer while a
 * Timer animates the icon and counts down the seconds.
 */
package com.welvatro.waimaistaff.activity;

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
import com.welvatro.waimaistaff.widget.SetMoneyDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MaiOrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_take_desc)
    LinearLayout llTakedesc;
    @BindView(R.id.buy_type)
    TextView buyType;
    @BindView(R.id.order_status)
    TextView orderStatus;
    @BindView(R.id.order_id)
    TextView orderIdTv;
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
    @BindView(R.id.evaluation_head)
    ImageView evaluationHead;
    @BindView(R.id.evaluation_name)
    TextView evaluationName;
    @BindView(R.id.evaluation_time)
    TextView evaluationTime;
    @BindView(R.id.evaluation_content)
    TextView evaluationContent;
    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    @BindView(R.id.evaluation_star)
    RatingBar evaluationStar;
    @BindView(R.id.arrow_top)
    ImageView arrowTop;
    @BindView(R.id.reply_content)
    TextView replyContent;
    @BindView(R.id.reply_time)
    TextView replyTime;
    @BindView(R.id.reply_layout)
    LinearLayout replyLayout;
    @BindView(R.id.evaluation_layout)
    RelativeLayout evaluationLayout;
    @BindView(R.id.look_path)
    LinearLayout lookPath;
    @BindView(R.id.receiving)
    TextView receiving;
    @BindView(R.id.jiesuan_layout)
    LinearLayout jiesuanLayout;
    @BindView(R.id.jiesuan_money)
    TextView jiesuanMoney;
    @BindView(R.id.jiesuan_status)
    TextView jiesuanStatus;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Starts empty and is replaced in initData by the order_id extra, which is null if the Intent
     * lacks it. Every request and every reload sends this value.
     */
    String orderId = "";
    /**
     * Null until the first successful detail response. Until then onClick ignores the taps that
     * read it.
     */
    Data data;
    /**
     * Both adapters are the same class. picAdapter feeds the order photo grid, and
     * commentPicAdapter feeds the review photo grid.
     */
    OrderDetailPicAdapter picAdapter;
    OrderDetailPicAdapter commentPicAdapter;
    /**
     * A non-null mediaPlayer means a voice note is preparing or playing. timer and timerTask are
     * created with it and cancelled on every path that releases it.
     */
    MediaPlayer mediaPlayer;
    Timer timer;
    TimerTask timerTask;
    /**
     * The signal icon frame shown on the next tick. It runs 1, 2, 3 and then wraps back to 1.
     */
    int currentImg = 1;
    /**
     * The seconds shown during playback. It is set from voice_info.voice_time on each detail load
     * and each stop, then decremented once per tick.
     */
    int time = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before bind so the views exist. bind must come before initData,
        // which uses the bound fields.
        setContentView(R.layout.activity_mai_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        picAdapter = new OrderDetailPicAdapter(this);
        commentPicAdapter = new OrderDetailPicAdapter(this);
        commentPics.setAdapter(commentPicAdapter);
        pics.setAdapter(picAdapter);
        commentPics.setFocusable(false);
        orderId = getIntent().getStringExtra("order_id");
        // The request is enqueued here, but Retrofit delivers its callback later on the main
        // thread. The texts and listeners below are therefore in place before any response is
        // handled.
        requestOrderDetail("staff/paotui/order/detail", orderId);

        buyType.setText(R.string.帮我买);
        titleName.setText(R.string.订单详情);

        /** 设置刷新控件的颜色 */
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        // A pull re-sends the same detail request. The spinner is stopped in the failure callback
        // and in the success callback once a body is present.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestOrderDetail("staff/paotui/order/detail", orderId);
            }
        });

        // Opens LookImageActivity with the whole review photo list and the tapped position as
        // page. The grid has items only after a detail load, and that load has set data first.
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MaiOrderDetailActivity.this, LookImageActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("pics", data.comment_info.photos);
                i.putExtras(b);
                i.putExtra("page", position);
                startActivity(i);
            }
        });

        // Same as above, but for the order's own photo list.
        pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MaiOrderDetailActivity.this, LookImageActivity.class);
                Bundle b = new Bundle();
                b.putStringArrayList("pics", data.photos);
                i.putExtras(b);
                i.putExtra("page", position);
                startActivity(i);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right, R.id.player_voice, R.id.call_phone_bottom, R.id.look_path, R.id.receiving})
    @Override
    public void onClick(View view) {
        // Taps that read data are ignored until the first detail load. Back, cancel and call work
        // from the start.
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
            case R.id.player_voice:
                // A live player means this tap is a stop. Releasing stops it in any state,
                // preparing included.
                if (mediaPlayer != null) {
                    // Stopping resets the countdown text and time to the full voice_time and shows
                    // the third signal icon. This matches the state that onCompletion leaves.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    timerTask.cancel();
                    timer.cancel();
                    voiceTime.setText(data.voice_info.voice_time + "\"");
                    time = Integer.parseInt(data.voice_info.voice_time);
                    voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                } else {
                    mediaPlayer = null;
                    // A new player and a new Timer are made for each play. Each stop path cancels
                    // both the task and the Timer.
                    mediaPlayer = new MediaPlayer();
                    // The task runs on the Timer's own thread, so the view updates are posted to
                    // the UI thread through runOnUiThread.
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentImg == 1) voiceImg.setImageResource(R.mipmap.order_voice_signal01);
                                    else if (currentImg == 2) voiceImg.setImageResource(R.mipmap.order_voice_signal02);
                                    else if (currentImg == 3) voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                                    currentImg++;
                                    if (currentImg > 3) currentImg = 1;
                                    // Shows the current value, then decrements it. With voice_time
                                    // "5" the ticks show 5", 4", 3", and so on.
                                    voiceTime.setText(time-- + "\"");
                                }
                            });
                        }
                    };
                    timer = new Timer();
                    // The first tick comes after 500 ms and then one every 1000 ms. This runs
                    // whether or not preparation has finished.
                    timer.schedule(timerTask, 500, 1000);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // The source is a remote address built from voice_info.voice, so playback
                        // needs the network.
                        mediaPlayer.setDataSource(this, Uri.parse("https://files.example/attachs/" + data.voice_info.voice));
                        // prepareAsync() returns at once, so the onPrepared listener set further
                        // down starts playback. A failed preparation reports an error, which with
                        // no error listener ends in the completion listener.
                        mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        // A failure here is only printed. The timer is already running, and the
                        // listeners below are still attached.
                        e.printStackTrace();
                    }
                    // Attaching listeners after prepareAsync still catches its results.
                    // MediaPlayer reports them on the creating thread's looper, which is the main
                    // thread, and that thread is busy until this method returns.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Releases the finished player and stops the animation. The next tap
                            // on player_voice then takes the start branch again.
                            mp.release();
                            mediaPlayer = null;
                            timerTask.cancel();
                            timer.cancel();
                            voiceImg.setImageResource(R.mipmap.order_voice_signal03);
                            voiceTime.setText(data.voice_info.voice_time + "\"");
                            time = Integer.parseInt(data.voice_info.voice_time);
                        }
                    });
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }
                break;
            case R.id.call_phone_bottom:
                // The number is read back from the toUserPhone text. That text holds data.mobile
                // after a load.
                showCallPhoneDialog(getString(R.string.拨打电话), toUserPhone.getText().toString());
                break;
            case R.id.look_path:
                // o_lat, o_lng, lat and lng must hold numeric text, because Double.parseDouble
                // throws on empty or non-numeric input. is_appoint is true when o_addr is
                // non-empty.
                Intent i = new Intent();
                i.setClass(this, MaiLookPathActivity.class);
                i.putExtra("is_appoint", !TextUtils.isEmpty(data.o_addr));
                i.putExtra("money", data.paotui_amount);
                i.putExtra("o_lat", Double.parseDouble(data.o_lat));
                i.putExtra("o_lng", Double.parseDouble(data.o_lng));
                i.putExtra("lat", Double.parseDouble(data.lat));
                i.putExtra("lng", Double.parseDouble(data.lng));
                i.putExtra("order_status", data.order_status);
                i.putExtra("label", data.order_status_label);
                i.putExtra("order_id", data.order_id);
                // Uses request code 1, which ReplyActivity shares. onActivityResult reloads the
                // detail after either returns RESULT_OK.
                startActivityForResult(i, 1);
                break;
            case R.id.receiving:
                // The action follows order_status. "0" calls qiang directly, "1", "2" and "3" ask
                // for confirmation first, "4" opens the set-money dialog, and any other value
                // opens ReplyActivity. For those other values the button is disabled unless a
                // review re-enabled it.
                if (data.order_status.equals("0")) {
                    requestOrderWork("staff/paotui/order/qiang", orderId);
                } else if (data.order_status.equals("1") || data.order_status.equals("2")) {//开始服务
                    showDialog(getString(R.string.确定已经购买了吗));
                } else if (data.order_status.equals("3")) {
                    showDialog(getString(R.string.确定已经送达了吗));
                } else if (data.order_status.equals("4")) {
                    showSetMoneyDialog();
                } else {//回复
                    Intent commentI = new Intent(this, ReplyActivity.class);
                    commentI.putExtra("comment_id", data.comment_info.comment_id);
                    startActivityForResult(commentI, 1);
                }
                break;
        }
    }

    /**
     * The negative button submits. The text in inputMoney is trimmed and sent to setprice for the
     * current orderId.
     */
    private void showSetMoneyDialog() {
        final SetMoneyDialog dialog = new SetMoneyDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = dialog.inputMoney.getText().toString().trim();
                requestSetMoney("staff/paotui/order/setprice", money, orderId);
            }
        }).show();
    }

    /**
     * 设定结算总额
     */
    private void requestSetMoney(String api, String money, final String order_id) {
        // jiesuan_price is put as a String, so the server receives the text as typed rather than a
        // number.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString())
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        // Retrofit gives a null body for a non-2xx response. Wrapping the response
                        // in an HttpException routes that case to onFailure, so the user sees the
                        // same network message.
                        StaffResponse sr = response.body();
                        if (sr == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // An error of "0" marks success. Any other value shows the server's own
                        // message.
                        if (sr.error.equals("0")) {
                            requestOrderDetail("staff/paotui/order/detail", order_id);
                            SnackUtils.show(receiving, getString(R.string.设定总额成功), null);
                            // Posts an empty string under the tag complete_changed. Subscribers
                            // are matched by that tag, not by the payload.
                            EventBus.getDefault().post("", "complete_changed");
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
     * The negative button places the call at once with ACTION_CALL. If CALL_PHONE is not granted,
     * that tap neither calls nor dismisses, because no permission is requested here. The positive
     * button only dismisses.
     */
    public void showCallPhoneDialog(String title, final String mobile) {
        final RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(title + ":" + mobile).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用Intent对象动态的拨打电话
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
                // 检查拨打电话权限
                if (ActivityCompat.checkSelfPermission(MaiOrderDetailActivity.this, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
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
        // Releases the player and cancels the tick task and its Timer so no UI update runs after
        // the screen is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            timerTask.cancel();
            timer.cancel();
            voiceImg.setImageResource(R.mipmap.order_voice_signal03);
        }
    }

    /**
     * 请求订单详情数据
     */
    private void requestOrderDetail(String api, final String order_id) {
        // Sends order_id as JSON and, on success, rebuilds the screen from the new data. It is the
        // single reload path used by initData, pull to refresh, every successful action and
        // onActivityResult.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString())
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        StaffResponse sr = response.body();
                        if (sr == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // The spinner and progressWheel are cleared only once a body arrives. A
                        // null body goes through onFailure, which stops the spinner but does not
                        // touch progressWheel.
                        refreshLayout.setRefreshing(false);
                        progressWheel.setVisibility(View.GONE);
                        if (sr.error.equals("0")) {
                            // data is replaced before any view is written, so every later tap
                            // reads this response.
                            data = sr.data;
                            orderIdTv.setText(data.order_id);
                            shouTime.setText(Utils.convertDate(data.time, "yyyy-MM-dd HH:mm"));
                            if (TextUtils.isEmpty(data.intro)) {
                                orderNote.setText(R.string.无);
                            } else {
                                orderNote.setText(data.intro);
                            }
                            toUserName.setText(data.contact);
                            toUserPhone.setText(data.mobile);
                            toOrderAddress.setText(data.addr + data.house);
                            toOrderDistance.setText(data.juli_zhongdian);
                            // A voice_time of "0" hides the voice block. voice_time must be
                            // numeric text in every case, because it is parsed into time further
                            // down.
                            if (data.voice_info.voice_time.equals("0")) {
                                voiceLayout.setVisibility(View.GONE);
                            } else {
                                voiceTime.setText(data.voice_info.voice_time + "\"");
                            }
                            // A null or empty photos list hides the whole photo section, not just
                            // the grid.
                            if (data.photos == null || data.photos.size() == 0) {//没有图片，连同下面一起隐藏
                                picsLayout.setVisibility(View.GONE);
                            } else {
                                picAdapter.setData(data.photos);
                            }
                            money.setText(getString(R.string.￥) + data.paotui_amount);
                            // The tip row shows only for a positive reward_amount. "0" hides it,
                            // while "3.5" shows it with the currency string in front. parseDouble
                            // runs only when Utils.isEmpty is false.
                            if (Utils.isEmpty(data.reward_amount) || Double.parseDouble(data.reward_amount) <= 0) {
                                llTakedesc.setVisibility(View.GONE);
                            } else {
                                llTakedesc.setVisibility(View.VISIBLE);
                                tvTip.setText(getString(R.string.￥) + data.reward_amount);
                            }
                            // time restarts at the full voice length on every load, even while a
                            // voice note is playing.
                            time = Integer.parseInt(data.voice_info.voice_time);
                            orderStatus.setText(data.order_status_label);
                            //设置状态
                            String orderStatus = data.order_status;
                            // Statuses "0" and "4" hide cancel, and "1", "2" and "3" show it
                            // through showCancel. "5", "8" and any other value call reverseText.
                            // For "5" and "8" the label set just before is replaced by
                            // order_status_label inside reverseText, so only jiesuanStatus keeps
                            // its distinct text.
                            if (orderStatus.equals("0")) {
                                titleRight.setVisibility(View.GONE);
                                receiving.setText(R.string.接单);
                            } else if (orderStatus.equals("1") || orderStatus.equals("2")) {
                                receiving.setText(R.string.已购买);
                                showCancel();
                            } else if (orderStatus.equals("3")) {
                                receiving.setText(R.string.已送达);
                                showCancel();
                            } else if (orderStatus.equals("4")) {
                                titleRight.setVisibility(View.GONE);
                                receiving.setText(R.string.设定总额);
                            } else if (orderStatus.equals("5")) {
                                receiving.setText(R.string.已设定总额);
                                jiesuanStatus.setText(R.string.未付款);
                                reverseText();
                            } else if (orderStatus.equals("8")) {
                                jiesuanStatus.setText(R.string.已付款);
                                receiving.setText(R.string.已完成);
                                reverseText();
                            } else {
                                titleRight.setVisibility(View.GONE);
                                reverseText();
                            }
                            // A comment_id other than "0" means a review exists. The review block
                            // shows, and receiving is re-enabled in orange with the reply label,
                            // overriding any disabled state reverseText set. score must be an
                            // integer string, because it is parsed for the RatingBar.
                            if (!data.comment_info.comment_id.equals("0")) {
                                evaluationLayout.setVisibility(View.VISIBLE);
                                evaluationName.setText(data.comment_info.member_name);
                                evaluationContent.setText(data.comment_info.content);
                                evaluationTime.setText("(" + Utils.convertDate(data.comment_info.dateline, "yyyy-MM-dd HH:mm") + ")");
                                evaluationStar.setProgress(Integer.parseInt(data.comment_info.score));
                                Glide.with(MaiOrderDetailActivity.this)
                                        .load("https://files.example/attachs/" + data.comment_info.member_face)
                                        .transform(new GlideCircleTransform(MaiOrderDetailActivity.this))
                                        .into(evaluationHead);
                                receiving.setText(R.string.立即回复);
                                receiving.setEnabled(true);
                                receiving.setTextColor(getResources().getColor(R.color.ashOrange));
                                if (!TextUtils.isEmpty(data.comment_info.reply)) {
                                    replyLayout.setVisibility(View.VISIBLE);
                                    // When a reply already exists, reverseText runs again. It
                                    // disables the button and replaces the label set just above
                                    // with order_status_label, so the review cannot be answered a
                                    // second time.
                                    reverseText();
                                    replyContent.setText(data.comment_info.reply);
                                    replyTime.setText(Utils.convertDate(data.comment_info.reply_time, "yyyy-MM-dd HH:mm"));
                                }
                            }
                            // sr.data is the same object as data. comment_info.photos must be
                            // non-null here, because size() is called on it directly.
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
                        refreshLayout.setRefreshing(false);
                        SnackUtils.show(receiving, getString(R.string.网络出了点小问题), null);
                    }
                });
    }

    /**
     * The reason sent is mainThing, a comma, then the note text. mainThing "A" with note "B" gives
     * "A,B", and an empty note gives "A,". An empty mainThing shows a message and sends nothing.
     */
    private void showCancelOrder() {
        final CancelOrderDialog dialog = new CancelOrderDialog(MaiOrderDetailActivity.this);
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
     * 请求取消订单
     */
    private void requestCancelOrder(String api, final String order_id, String reason) {
        // On success it posts both pending_changed and complete_changed, then reloads. The
        // reloaded status decides whether cancel stays visible.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
            o.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString())
                .enqueue(new Callback<StaffResponse>() {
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
     * Shows title_right with its background drawable. It is reached only for statuses "1", "2" and
     * "3".
     */
    private void showCancel() {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_right_bg));
    }

    /**
     * Puts the screen into its read-only form. receiving is disabled, turned gray and labelled
     * with order_status_label, cancel is hidden, and the jiesuan block shows total_price. Any
     * label set before this call is overwritten.
     */
    private void reverseText() {
        receiving.setEnabled(false);
        titleRight.setVisibility(View.GONE);
        receiving.setText(data.order_status_label);
        receiving.setTextColor(getResources().getColor(R.color.gray));
        jiesuanLayout.setVisibility(View.VISIBLE);
        jiesuanMoney.setText(data.total_price);
    }

    //开始服务，完成服务，接单
    private void requestOrderWork(final String api, String order_id) {
        // api selects the endpoint, and the same string selects the message and the EventBus posts
        // on success. qiang posts false under receiving_success plus pending_changed. startwork
        // posts pending_changed, and finshed posts complete_changed and pending_changed.
        JSONObject o = new JSONObject();
        try {
            o.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(api, o.toString())
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        StaffResponse sr = response.body();
                        if (sr == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (sr.error.equals("0")) {
                            switch (api) {
                                case "staff/paotui/order/startwork":
                                    SnackUtils.show(receiving, getString(R.string.开始服务), null);
                                    EventBus.getDefault().post("", "pending_changed");
                                    break;
                                case "staff/paotui/order/finshed":
                                    SnackUtils.show(receiving, getString(R.string.完成服务), null);
                                    EventBus.getDefault().post("", "complete_changed");
                                    EventBus.getDefault().post("", "pending_changed");
                                    break;
                                case "staff/paotui/order/qiang":
                                    SnackUtils.show(receiving, getString(R.string.接单成功), null);
                                    EventBus.getDefault().post(false, "receiving_success");
                                    EventBus.getDefault().post("", "pending_changed");
                                    break;
                            }
                            // Reloads with the field orderId rather than the order_id argument.
                            // Every caller passes orderId, so the two match.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads. The parameter named data shadows the field,
        // so getStringExtra reads the returned Intent's type extra for the message.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestOrderDetail("staff/paotui/order/detail", orderId);
            SnackUtils.show(receiving, data.getStringExtra("type"), null);
        }
    }

    /**
     * The endpoint is chosen from the title text. A title containing the R.string.购买 text calls
     * startwork, and any other title calls finshed. The choice therefore depends on the resource
     * texts, not on order_status.
     */
    private void showDialog(final String title) {
        final RejectReceivingDialog dialog = new RejectReceivingDialog(MaiOrderDetailActivity.this);
        dialog.setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.contains(getString(R.string.购买))) {
                    requestOrderWork("staff/paotui/order/startwork", orderId);
                } else {
                    requestOrderWork("staff/paotui/order/finshed", orderId);
                }
            }
        }).show();
    }
}
