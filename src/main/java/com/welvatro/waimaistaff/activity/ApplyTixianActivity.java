/*
 * Lets staff request a withdrawal. On create it binds the views, fills the title bar and fetches
 * the balance and payout account, which sets canMoney. A text watcher parses the typed amount into
 * inputMoney and shows a warning tip when it exceeds canMoney. Confirming posts the amount and
 * password and closes with RESULT_OK on success. Coming back from the bank screen fetches the
 * account again.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.CustomLoadingIndicatorDialog;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ApplyTixianActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.choose_bank)
    TextView chooseBank;
    @BindView(R.id.tixian_money)
    EditText tixianMoney;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.confirm_tixian)
    TextView confirmTixian;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.iv_loading)
    AVLoadingIndicatorView ivLoading;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;


    /**
     * Last parsed amount from tixianMoney, or 0 when the text cannot be parsed.
     */
    double inputMoney;
    /**
     * Balance from the last successful account fetch; stays 0 until one arrives.
     */
    double canMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_tixian);

        // Must come before initData, which uses the bound views at once.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleRight.setText(R.string.提现明细);
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.申请提现);

        requestTixianAccount("staff/money/tixian");
        tixianMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reset first, so text that fails to parse, such as a lone ".", counts as 0.
                inputMoney = 0;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        inputMoney = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        // a lone decimal point is no amount yet
                    }
                    // With canMoney 100, typing 150 shows the tip and typing 50 hides it; clearing
                    // the field leaves it as it was.
                    if (inputMoney > canMoney) {
                        tip.setVisibility(View.VISIBLE);
                    } else {
                        tip.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestTixianAccount(String api) {
        // The account query sends an empty body.
        Call<StaffResponse> call = HttpUtils.requestData(api,"");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The inline loader is hidden on every outcome, including the null-body path
                // through onFailure.
                hidenProgress();
                StaffResponse sr = response.body();
                if (sr == null) {
                    // A missing body is treated like a network failure, so the user sees the
                    // generic network message.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An error code of "0" means success; any other code shows the server's message.
                if (sr.error.equals("0")) {
                    money.setText(sr.data.accountMoney);
                    // For example, type "X", name "Li" and number "1234" display as "X(Li1234)".
                    chooseBank.setText(sr.data.account_type + "("+sr.data.account_name + sr.data.account_number+")");
                    // accountMoney must be numeric text, or parseDouble throws here.
                    canMoney = Double.parseDouble(sr.data.accountMoney);
                } else {
                    SnackUtils.show(chooseBank, sr.message, chooseBank);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                hidenProgress();
                SnackUtils.show(chooseBank, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.choose_bank, R.id.forget_pwd, R.id.confirm_tixian, R.id.title_right})
    public void onClick(View view) {
        // One Intent serves every case that opens another screen; the other cases leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.choose_bank:
                intent.setClass(this, SetBankActivity.class);
                // Only this launch is started for a result; onActivityResult refreshes the account
                // on return.
                startActivityForResult(intent,100);
                break;
            case R.id.forget_pwd:
                intent.setClass(this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.confirm_tixian:
                requestTixian("staff/money/sure_tixian");
                break;
            case R.id.title_right:
                intent.setClass(this, TiXianDetailActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches regardless of request or result code, so a changed bank account or balance
        // shows on return.
        requestTixianAccount("staff/money/tixian");
    }

    private void requestTixian(String api) {
        JsonObject json = new JsonObject();
        // Sends the last parsed amount, which is 0 when the field is empty or unparsable.
        json.addProperty("money", inputMoney);
        json.addProperty("password", password.getText().toString().trim());
        // The modal dialog is dismissed in both callbacks, so a failed call does not leave it on
        // screen.
        CustomLoadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> call = HttpUtils.requestData(api,json.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                CustomLoadingIndicatorDialog.dismiss();
                StaffResponse sr = response.body();
                if (sr == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (sr.error.equals("0")) {
                    // RESULT_OK tells the launching screen the withdrawal was accepted.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    SnackUtils.show(password, sr.message, password);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomLoadingIndicatorDialog.dismiss();
                SnackUtils.show(password, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * Hides the inline loading indicator and its overlay frame.
     */
    public void hidenProgress(){
        ivLoading.setVisibility(View.GONE);
        flLoading.setVisibility(View.GONE);
    }
}
