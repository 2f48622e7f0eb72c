/*
 * Serves as the entry screen: if Hawk holds a non-empty token it opens MainActivity at once,
 * otherwise it shows the login form. A click trims both fields and posts them as JSON to the login
 * api. An error of "0" stores the returned token in both Api.TOKEN and Hawk before opening the
 * main screen; any other answer shows the server's message under the button.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: with a saved token it goes straight to the main screen, otherwise it logs in with
 * mobile and password and saves the token.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText mobile;
    EditText password;
    View loginBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves the field views unset, which holds only because
        // openMain finishes this screen straight away.
        if (!TextUtils.isEmpty(Hawk.get("token", ""))) {
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        mobile = (EditText) findViewById(R.id.login_mobile);
        password = (EditText) findViewById(R.id.login_password);
        loginBtn = findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mobile.getText().toString().trim();
        String passwd = password.getText().toString().trim();
        // Only emptiness after trimming is checked; anything else about the values is left to the
        // server.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(passwd)) {
            SnackUtils.show(loginBtn, getString(R.string.请填写正确的信息), password);
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("mobile", phone);
        o.addProperty("passwd", passwd);
        HttpUtils.requestData("staff/passport/login", o.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse sr = response.body();
                if (sr.error.equals("0")) {
                    // Api.TOKEN serves the running process, while the Hawk copy is what the check
                    // in onCreate reads on the next launch.
                    Api.TOKEN = sr.data.token;
                    Hawk.put("token", sr.data.token);
                    openMain();
                } else {
                    SnackUtils.show(loginBtn, sr.message, password);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(loginBtn, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the login screen, so Back from the main screen does not return to it.
        finish();
    }
}
