/*
 * Resets the staff password in two server calls, both sent through one request helper with a JSON
 * body. The get-code button posts the mobile to magic/sendsms, and the confirm button posts the
 * mobile, the SMS code and the new password to staff/account/update_passwd. The helper tells the
 * two calls apart by the api string it was given. So one callback shows server errors for both,
 * only announces success for the code, and closes the screen with RESULT_OK after a successful
 * update.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sets a new password: the mobile (filled from "phone" when given), a code sent to it, the new password.
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    EditText mobile;
    EditText code;
    EditText password;
    TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.修改密码);
        mobile = (EditText) findViewById(R.id.update_mobile);
        code = (EditText) findViewById(R.id.update_code);
        password = (EditText) findViewById(R.id.new_password);
        confirm = (TextView) findViewById(R.id.confirm_update);
        // An absent "phone" extra is null, which TextView shows as empty, so the field then starts
        // blank.
        mobile.setText(getIntent().getStringExtra("phone"));
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.get_code).setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, so both request branches use the same trimmed
        // number.
        String phone = mobile.getText().toString().trim();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.get_code:
                // Only the length is checked here, and it must be exactly 11 characters after
                // trimming; the confirm branch below only checks that the fields are non-empty.
                if (phone.length() != 11) {
                    SnackUtils.show(confirm, getString(R.string.请填写正确的信息), mobile);
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("mobile", phone);
                    request("magic/sendsms", o);
                }
                break;
            case R.id.confirm_update:
                String smsCode = code.getText().toString().trim();
                String passwd = password.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(smsCode) || TextUtils.isEmpty(passwd)) {
                    SnackUtils.show(confirm, getString(R.string.请填写正确的信息), password);
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("mobile", phone);
                    o.addProperty("sms_code", smsCode);
                    o.addProperty("passwd", passwd);
                    request("staff/account/update_passwd", o);
                }
                break;
        }
    }

    private void request(final String api, JsonObject o) {
        HttpUtils.requestData(api, o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                // Success needs error to be exactly "0"; any other code shows the server's own
                // message, whichever of the two calls it answers.
                if (!sr.error.equals("0")) {
                    SnackUtils.show(confirm, sr.message, null);
                } else if (api.equals("magic/sendsms")) {
                    SnackUtils.show(confirm, getString(R.string.验证码获取成功), null);
                } else {
                    // RESULT_OK is set only on this path, so a screen waiting for a result can
                    // tell a finished change from a back press.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(confirm, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
