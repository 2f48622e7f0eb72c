/*
 * Lets the user edit the profile intro text and send it to the server. onCreate pre-fills the
 * field from Global.intro when that is non-empty. On confirm, the trimmed text is checked, then
 * sent as {"intro": text} to "staff/account/update_intro". On success the activity sets RESULT_OK
 * and closes; otherwise it shows a message and stays open. Global.intro is not changed here.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.Global;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.confirm_update)
    TextView confirmUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_intro);
        ButterKnife.bind(this);
        titleName.setText(R.string.个人简介);
        // isEmpty is true for both null and "", so a null intro leaves the field blank.
        if (!TextUtils.isEmpty(Global.intro)) {
            intro.setText(Global.intro);
            // Puts the cursor after the last character so typing continues the existing text.
            intro.setSelection(Global.intro.length());
        }
    }

    @OnClick({R.id.title_back, R.id.confirm_update})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                // Trimmed first, so text made only of whitespace counts as empty and is not sent.
                String name = intro.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    SnackUtils.show(confirmUpdate, getString(R.string.个人简介不能为空), intro);
                } else {
                    JsonObject o = new JsonObject();
                    o.addProperty("intro", name);
                    HttpUtils.requestData("staff/account/update_intro", o.toString()).enqueue(new Callback<StaffResponse>() {
                        @Override
                        public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                            StaffResponse sr = response.body();
                            if (sr == null) {
                                // A response without a body is reported the same way as a network
                                // failure.
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            // An error value of "0" means the server accepted the update.
                            if (sr.error.equals("0")) {
                                // RESULT_OK lets an activity that started this one for a result
                                // know the update succeeded.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                SnackUtils.show(confirmUpdate, sr.message, intro);
                            }
                        }

                        @Override
                        public void onFailure(Call<StaffResponse> call, Throwable t) {
                            // The screen stays open on failure, so the user can press confirm
                            // again.
                            SnackUtils.show(confirmUpdate, getString(R.string.网络出了点小问题), null);
                        }
                    });
                }
                break;
        }
    }
}
