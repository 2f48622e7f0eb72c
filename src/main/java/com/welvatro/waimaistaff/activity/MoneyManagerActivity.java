/*
 * Shows the staff member's money figures and opens the IncomeDetailActivity, TiXianDetailActivity
 * and ApplyTixianActivity screens. onCreate binds the views and calls initData, which fetches
 * staff/money/capital and fills balance, tixianMoney and, when nonzero, tixianWaitMoney. onClick
 * opens the chosen screen. The apply screen is started for a result, and a RESULT_OK answer
 * fetches the figures again and shows a success message.
 */
package com.welvatro.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MoneyManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tixian_money)
    TextView tixianMoney;
    @BindView(R.id.income_detail)
    TextView incomeDetail;
    @BindView(R.id.tixian_detail)
    TextView tixianDetail;
    @BindView(R.id.apply_tixian)
    TextView applyTixian;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.tixian_wait_money)
    TextView tixianWaitMoney;
    @BindView(R.id.wait_tixian_layout)
    LinearLayout waitTixianLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manager);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        requestMoney("staff/money/capital");
        titleName.setText(R.string.资金管理);
    }

    private void requestMoney(String api) {
        // The capital request posts no parameters.
        HttpUtils.requestData(api, "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse = response.body();
                // A missing body, as on an error HTTP status, is sent to onFailure so both cases
                // show the same network message.
                if (staffResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (staffResponse.error.equals("0")) {
                    // The pending row is shown only when total_wait_money is non-empty and not
                    // "0"; nothing here hides it again, so it otherwise keeps the layout's own
                    // visibility.
                    if (!TextUtils.isEmpty(staffResponse.data.total_wait_money) && !staffResponse.data.total_wait_money.equals("0")) {
                        waitTixianLayout.setVisibility(View.VISIBLE);
                        tixianWaitMoney.setText(getString(R.string.￥) + staffResponse.data.total_wait_money);
                    }
                    // Each amount is the currency string resource followed by the server's text,
                    // unchanged.
                    balance.setText(getString(R.string.￥) + staffResponse.data.money);
                    tixianMoney.setText(getString(R.string.￥) + staffResponse.data.tixian);
                } else SnackUtils.show(incomeDetail, staffResponse.message, null);
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(incomeDetail, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    @Override
    @OnClick({R.id.title_back, R.id.income_detail, R.id.tixian_detail, R.id.apply_tixian})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.income_detail:
                intent.setClass(this, IncomeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tixian_detail:
                intent.setClass(this, TiXianDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.apply_tixian:
                intent.setClass(this, ApplyTixianActivity.class);
                // Request code 1 is the one onActivityResult checks to know that the apply screen
                // returned.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the apply screen refreshes the figures; any other result leaves
        // them as they were.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            requestMoney("staff/money/capital");
            SnackUtils.show(incomeDetail, getString(R.string.提现成功), null);
        }
    }
}
