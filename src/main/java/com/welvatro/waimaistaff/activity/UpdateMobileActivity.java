/*
 * Screen for changing the staff member's mobile number. The phone field enables the verification
 * view only at exactly 11 characters while no countdown is running. Tapping that view starts a
 * one-second countdown and posts the number to the SMS endpoint. The confirm view posts the code
 * and number to the update endpoint and, on success, returns them to the caller as a result. The
 * shared time field ties the text watcher, the timer thread and the UI-thread reset together: 60
 * means idle, and anything lower means a countdown is in progress.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.current_mobile)
    TextView currentMobile;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.register_btn)
    TextView registerBtn;

    /**
     * Seconds left in the countdown, 60 when idle. It is volatile because the timer thread
     * decrements it while the UI thread resets it and reads it in the text watcher.
     */
    volatile int time = 60;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
        titleName.setText(getString(R.string.手机号));
        // The current number comes from the launching intent's mobile extra; if that extra is
        // absent, the label ends with the text null.
        currentMobile.setText(getString(R.string.您当前手机号为) + getIntent().getStringExtra("mobile"));

        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check time == 60 keeps the view disabled during a countdown even if the user
                // edits the number back to 11 characters. For example, 10 characters, or 11 with
                // time at 42, both take the else branch.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.verification, R.id.register_btn, R.id.title_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verification:
                // The countdown starts before and independently of the request, so the view stays
                // locked for 60 seconds even if sending fails.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
            case R.id.register_btn:
                // Both values are trimmed, but no length or empty check is made here, so the
                // server decides whether they are valid.
                requestUpdateMobile("staff/account/update_mobile", updateUserCode.getText().toString().trim(), updateUserPhone.getText().toString().trim());
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void startTimerTask() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The decrement happens here on the timer thread, so the check below reads the
                // value it just left.
                final int shown = time--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With time at 60, the first run shows 60s and leaves 59. The sixtieth run
                        // shows 1s and leaves 0, which triggers the reset below.
                        verification.setText(shown + "s");
                    }
                });
                if (time <= 0) {
                    // This reset is posted after the last countdown text, so the UI thread applies
                    // the two in order and the retry label replaces 1s. time returns to 60 on the
                    // UI thread, which satisfies the watcher condition again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText("再次获取");
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Cancels only this task; a new Timer is created on every tap, and onDestroy
                    // cancels the latest one.
                    cancel();
                }
            }
        };
        // A delay of 0 makes the first tick run at once, then every 1000 ms after that.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when the verification view was never tapped.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void requestSendSms(String mobile) {

        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonText = json.toString();

        HttpUtils.requestData("magic/sendsms", jsonText)
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        // A null body, as with a non-2xx status, is routed into onFailure, so
                        // every failure shows the same network message.
                        if (response.body() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // An error code of "0" means the server accepted the request; otherwise
                        // the server's message is shown.
                        if (response.body().error.equals("0")) {

                            SnackUtils.show(verification, getString(R.string.验证码获取成功), verification);
                        } else {
                            SnackUtils.show(verification, response.body().message, verification);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
                    }
                });
    }

    // 验证手机号之后
    private void requestUpdateMobile(String API, String sms_code, String mobile) {
        JSONObject json = new JSONObject();
        try {
            json.put("sms_code", sms_code);
            json.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonText = json.toString();

        HttpUtils.requestData(API, jsonText)
                .enqueue(new Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                        StaffResponse staffResponse = response.body();
                        if (staffResponse == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // On success the caller receives type phone and the new number as value,
                        // and then the screen closes.
                        if (staffResponse.error.equals("0")) {
                            Intent resultI = new Intent();
                            resultI.putExtra("type", "phone");
                            resultI.putExtra("value", mobile);
                            setResult(RESULT_OK, resultI);
                            finish();
                        } else {
                            SnackUtils.show(verification, response.body().message, verification);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
                    }
                });

    }
}
