/*
 * Shows the staff member's profile and lets them change it. onCreate binds the views, subscribes
 * to the event bus and starts requestUserData. Its reply fills the data field, caches it with
 * Hawk, copies intro and from into Global, sets the status labels and calls initAccount for the
 * header. Most taps open an editing screen with request code 1, and an OK result from it reloads
 * the profile. The sex option instead opens a bottom pop-up that posts the change directly, and a
 * user_changed event carrying true also triggers a reload.
 */
package com.welvatro.waimaistaff.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.Global;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.welvatro.waimaistaff.utils.Utils;
import com.welvatro.waimaistaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UserManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.title_name)
    TextView titleName;

    @BindView(R.id.head)
    ImageView head;

    @BindView(R.id.user_name)
    TextView userName;

    @BindView(R.id.user_phone)
    TextView userPhone;

    @BindView(R.id.user_title_layout)
    RelativeLayout userTitleLayout;

    @BindView(R.id.sex)
    TextView sex;

    @BindView(R.id.set_sex)
    LinearLayout setSex;

    @BindView(R.id.identity_status)
    TextView identityStatus;

    @BindView(R.id.set_identity)
    LinearLayout setIdentity;

    @BindView(R.id.bank_status)
    TextView bankStatus;

    @BindView(R.id.set_bank)
    LinearLayout setBank;

    @BindView(R.id.update_pwd)
    LinearLayout updatePwd;


    @BindView(R.id.progress_wheel)
    LinearLayout progress;

    /**
     * A new pop-up replaces this field on each showChooseSex call, so dismiss only acts on the
     * most recent one.
     */
    PopupWindow chooseSexPop;

    /**
     * Last account payload from the server. It stays null until the first request succeeds; until
     * then the click handlers that need it ignore the tap.
     */
    Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manager);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, so a user_changed event posted
        // while this screen sits under another one still refreshes it.
        EventBus.getDefault().register(this);
        requestUserData();
        titleName.setText(R.string.资料管理);
    }


    /**
     * Receives events posted under the user_changed tag: a false payload is ignored and true
     * reloads the profile.
     */
    @Subscriber(tag = "user_changed")
    private void changed(boolean b) {
        if (b)
            requestUserData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The single handler behind every bound click. Each editing screen uses request code 1, so
     * onActivityResult treats them all alike.
     */
    @OnClick({R.id.title_back, R.id.set_sex, R.id.set_identity, R.id.set_bank, R.id.update_pwd, R.id.update_intro, R.id.user_title_layout})
    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.update_intro:
                i.setClass(this, UpdateIntroActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.set_sex:
                showChooseSex();
                break;
            case R.id.set_identity:
                // Screens that need profile values (verify, mobile, face, name) are skipped while
                // data is still null; set_bank and update_intro pass no extras and open anyway.
                if (data == null) {
                    break;
                }
                i.setClass(this, SetIdentityActivity.class);
                i.putExtra("verify", data.verify);
                startActivityForResult(i, 1);
                break;
            case R.id.set_bank:
                i.setClass(this, SetBankActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.update_pwd:
                if (data == null) {
                    break;
                }
                i.setClass(this, UpdatePasswordActivity.class);
                i.putExtra("phone", data.mobile);
                startActivityForResult(i, 1);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.user_title_layout:
                if (data == null) {
                    break;
                }
                i.setClass(this, BaseDataActivity.class);
                i.putExtra("face", data.face);
                i.putExtra("name", data.name);
                i.putExtra("mobile", data.mobile);
                i.putExtra("verify", data.verify);
                startActivityForResult(i, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Intent parameter named data shadows the field and is not read. On RESULT_OK the
        // screen shows 修改成功 and refetches, so labels are redrawn from the server rather than
        // patched locally.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            SnackUtils.show(setSex, getString(R.string.修改成功), null);
            requestUserData();
        }
    }

    /**
     * Builds a new full-screen, focusable pop-up on every call, anchored to the bottom. A touch
     * that reaches its root view dismisses it.
     */
    private void showChooseSex() {
        View chooseSexView = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        chooseSexPop = new PopupWindow(chooseSexView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseSexPop.showAtLocation(chooseSexView, Gravity.BOTTOM, 0, 20);
        chooseSexView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        TextView chooseMan = (TextView) chooseSexView.findViewById(R.id.man);
        TextView chooseWoman = (TextView) chooseSexView.findViewById(R.id.woman);
        chooseMan.setText(R.string.男);
        chooseWoman.setText(R.string.女);
        chooseMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 and 2 are the codes sent for sex; initAccount reads the same "1" and "2"
                // strings back.
                requestUpdateSex(1);
                dismiss();
            }
        });

        chooseWoman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    /**
     * Checking for null and isShowing lets this run from both the root touch and the option
     * clicks, even after the pop-up has closed.
     */
    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing())
            chooseSexPop.dismiss();
    }

    /**
     * Posts the chosen code as the JSON object {"sex": n}. On error "0" only the sex label
     * changes, using the captured argument and with no reload, so data.sex keeps its old value
     * until the next fetch.
     */
    private void requestUpdateSex(final int sex) {
        JSONObject o = new JSONObject();
        try {
            o.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = o.toString();
        HttpUtils.requestData("staff/account/sex", str).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A null body, as Retrofit gives for a non-2xx reply, goes through onFailure so
                // the user sees the same network message.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().error.equals("0")) {
                    if (sex == 1) {
                        UserManagerActivity.this.sex.setText(R.string.男);
                    } else {
                        UserManagerActivity.this.sex.setText(R.string.女);
                    }
                    SnackUtils.show(setSex, getString(R.string.修改成功), null);
                } else {
                    SnackUtils.show(setSex, response.body().message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void requestUserData() {
        String str = "";
        HttpUtils.requestData("staff/account/index", str).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The reply can arrive after the activity is destroyed, and returning early avoids
                // touching its views.
                if (isDestroyed()) {
                    return;
                }
                StaffResponse sr = response.body();
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    // data is replaced only on success, so a failed reload keeps the previous
                    // profile and the buttons that depend on it working.
                    data = sr.data;
                    Global.intro = data.intro;
                    Hawk.put("user", data);
                    // The progress view is hidden only on success, so a failed first load leaves
                    // it visible.
                    progress.setVisibility(View.GONE);
                    // The verify codes map as follows: 3 or 2 gives 未认证, 1 gives 已认证 and 0 gives
                    // 待审核. Any other code leaves the label unchanged.
                    if (data.verify.verify.equals("3") || data.verify.verify.equals("2")) {
                        identityStatus.setText(R.string.未认证);
                    } else if (data.verify.verify.equals("1")) {
                        identityStatus.setText(R.string.已认证);
                    } else if (data.verify.verify.equals("0")) {
                        identityStatus.setText(R.string.待审核);
                    }
                    // Bank status depends only on whether an account name is present.
                    if (!TextUtils.isEmpty(data.account_info.account_name)) {
                        bankStatus.setText(R.string.已认证);
                    } else {
                        bankStatus.setText(R.string.未认证);
                    }
                    initAccount();
                } else {
                    SnackUtils.show(setSex, response.body().message, null);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", t.toString());
            }
        });
    }

    private void initAccount() {
        if (data != null) {
            // A face value of a single space counts as no picture, like an empty one, and falls
            // back to the rounded default image.
            if (!TextUtils.isEmpty(data.face) && !TextUtils.equals(data.face, " ")) {
                // The face value is appended to a fixed base address and the image is cropped to a
                // circle.
                Glide.with(this).load("https://www.attachments.example/attachs/" + data.face).transform(new GlideCircleTransform(this)).into(head);
            } else {
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from = data.from;
            // Values other than "1" and "2" show 未设置.
            if (data.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (data.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }
        }
    }
}
