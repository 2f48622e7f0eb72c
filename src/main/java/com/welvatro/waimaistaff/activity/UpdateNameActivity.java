/*
 * Screen for editing the staff member's name. The right-hand title view sends the trimmed text to
 * the name-update endpoint. A successful reply notifies subscribers of the user_changed tag,
 * returns the name to the caller and closes the screen. Back simply finishes.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.set_name_et)
    EditText setNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The right title view is made visible here because this screen uses it as its confirm
        // action.
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }

    @OnClick({R.id.title_back, R.id.title_right})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // The progress message is shown before the name is checked, so an empty or
                // all-space entry shows it but sends nothing.
                SnackUtils.show(setNameEt, getString(R.string.正在更改), setNameEt);
                // 设置姓名
                String name = setNameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    requestUpdateName("staff/account/update_name", name);
                }
                break;
        }
    }

    private void requestUpdateName(String API, final String name) {

        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonText = json.toString();

        // Retrofit delivers this callback on the main thread on Android, so the views can be
        // touched directly inside it.
        HttpUtils.requestData(API, jsonText).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse = response.body();
                // A null body is treated as a network failure, so the user sees the same message
                // as for a dropped connection.
                if (staffResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (staffResponse.error.equals("0")) {
                    Intent resultI = new Intent();
                    resultI.putExtra("type", "name");
                    resultI.putExtra("value", name);
                    // The event is posted before setResult and finish, so subscribers learn of the
                    // change even if no caller reads the result. The result carries type name and
                    // the new value.
                    EventBus.getDefault().post(true, "user_changed");
                    setResult(RESULT_OK, resultI);
                    finish();
                } else {
                    SnackUtils.show(setNameEt, staffResponse.message, setNameEt);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Apart from the message, the failure is only logged at debug level, and nothing
                // is retried.
                SnackUtils.show(setNameEt, getString(R.string.网络出了点小问题), setNameEt);
                Log.d("112233", t.toString());
            }
        });
    }
}
