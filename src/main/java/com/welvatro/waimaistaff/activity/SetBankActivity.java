/*
 * Edits the staff member's payout bank account: the bank name is picked from a server list, and
 * the holder name and card number are typed in. initData starts the bank list request, fills the
 * fields from the user cached in Hawk under "user", and builds the drop-down list view. The list
 * callback hides the loading overlay, fills the adapter and only then creates the popup, so
 * tapping the bank row does nothing until the list arrives. Tapping the row toggles the popup,
 * with dismissFlag and the arrow icon tracking its state, and picking a bank or touching outside
 * closes it. The confirm button checks all three values and posts them, finishing with RESULT_OK
 * on success.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.adapter.ChooseBankItemAdapter;
import com.welvatro.waimaistaff.model.AccountInfo;
import com.welvatro.waimaistaff.model.Data;
import com.welvatro.waimaistaff.model.Items;
import com.welvatro.waimaistaff.model.StaffBankResponse;
import com.welvatro.waimaistaff.model.StaffResponse;
import com.welvatro.waimaistaff.utils.HttpUtils;
import com.welvatro.waimaistaff.utils.SnackUtils;
import com.orhanobut.hawk.Hawk;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SetBankActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.bank)
    TextView bank;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.choose_bank)
    LinearLayout chooseBank;
    @BindView(R.id.holder)
    EditText holder;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.ok_btn)
    Button okBtn;
    @BindView(R.id.iv_loading)
    AVLoadingIndicatorView ivLoading;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;

    /**
     * Inflated once in initData and reused as the popup's content.
     */
    View chooseBankView;
    PopupWindow chooseBankPop;
    ListView chooseBankList;
    /**
     * True while the popup is open from the chooser row; dismiss resets it to false.
     */
    boolean dismissFlag = false;

    ChooseBankItemAdapter bankAdapter;
    List<Items> data = new ArrayList<>();
    /**
     * Replaced by the server's list. The item click handler indexes into it, so it must match the
     * data given to the adapter.
     */
    List<String> bankItems = new ArrayList<>();
    Data userData;
    AccountInfo bankInfo;
    /**
     * Set from the inputs when confirm is pressed. title is also set when a bank is picked from
     * the list.
     */
    String holderName, cardNumber, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ButterKnife.bind(this);
        initData();
    }

    private void initData(){
        // Enqueued before the saved values are filled in. Its callback runs later and sets the
        // bank text to the first list entry when no saved title is shown.
        requestBankList();
        titleName.setText(R.string.开户行设置);
        userData = Hawk.get("user");
        bankInfo = userData.account_info;
        // A saved account is detected by a non-empty holder name; in that case all three fields
        // are prefilled.
        if (!TextUtils.isEmpty(bankInfo.account_name)){
            bank.setText(bankInfo.account_title);
            holder.setText(bankInfo.account_name);
            number.setText(bankInfo.account_number);
        }

        // Inflated with no parent, since it only becomes the content of the popup created later.
        chooseBankView = LayoutInflater.from(this).inflate(R.layout.custom_choose_bank, null);
        chooseBankList = (ListView) chooseBankView.findViewById(R.id.bank_list);
        bankAdapter = new ChooseBankItemAdapter(this);
        chooseBankList.setAdapter(bankAdapter);

        chooseBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes bankItems, the same list that was given to the adapter.
                bank.setText(bankItems.get(i));
                title = bankItems.get(i);
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumed reach the activity here and close the popup before normal
        // handling.
        dismiss();
        return super.onTouchEvent(event);
    }

    private void dismiss(){
        // Does nothing before the popup exists or while it is hidden, so any touch may call it.
        if(chooseBankPop != null && chooseBankPop.isShowing()){
            dismissFlag = false;
            arrow.setImageResource(R.mipmap.arrowdown);
            chooseBankPop.dismiss();
        }
    }

    /**
     * The parameter order is holder name, card number, bank title. The title is sent under the key
     * "account_type".
     */
    private void requestSetBank(String api, String account_name, String account, String account_title){
        JsonObject object = new JsonObject();
        object.addProperty("account_type", account_title);
        object.addProperty("account_name", account_name);
        object.addProperty("account_number", account);

        // An empty card number sends an empty body instead of the JSON. onClick only calls this
        // with a non-empty number, so from there the JSON is always sent.
        HttpUtils.requestData(api, account.equals("") ? "" : object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                StaffResponse staffResponse = response.body();
                if (staffResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Success returns RESULT_OK with no extras and closes the screen. Any other code
                // keeps the screen open and shows the server's message.
                if (staffResponse.error.equals("0")){
                    setResult(RESULT_OK);
                    finish();
                }else {
                    SnackUtils.show(number, staffResponse.message, number);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(number, getResources().getString(R.string.网络出了点小问题), number);
            }
        });
    }

    /**
     * Posts an empty JSON object to the same path that saving uses. The raw body is parsed here
     * with Gson into StaffBankResponse.
     */
    public void requestBankList() {
        JSONObject object = new JSONObject();
        String  requestJson = object.toString();
        HttpUtils.requstJsonData("staff/account/account_set", requestJson).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The overlay is hidden before the body is checked, so it goes away on every
                // outcome; onFailure hides it too.
                hideProgerss();
                ResponseBody resp = response.body();
                if (resp == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Gson gson = new Gson();
                StaffBankResponse staffBankResponse = gson.fromJson(resp.charStream(),StaffBankResponse.class);
                if(staffBankResponse.error.equals("0")){
                    bankItems = staffBankResponse.data.items;
                    bankAdapter.setData(bankItems);
                    // Preselects the first bank unless a saved title is shown from the cache.
                    // An empty list makes get(0) throw.
                    if (TextUtils.isEmpty(bank.getText())) {
                        bank.setText(bankItems.get(0));
                    }
                    // The popup width matches the chooser row's width as measured at this moment,
                    // and its height wraps the list.
                    chooseBankPop = new PopupWindow(chooseBankView, chooseBank.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                }else{
                    SnackUtils.show(number, staffBankResponse.message, number);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                hideProgerss();
                SnackUtils.show(number, getResources().getString(R.string.网络出了点小问题), number);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.choose_bank, R.id.ok_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.choose_bank:
                // A true dismissFlag means the popup is open, so tapping the row again closes it.
                if (dismissFlag){
                    dismiss();
                }else if (chooseBankPop != null) {
                    // the popup only exists once the bank list has loaded
                    arrow.setImageResource(R.mipmap.arrowup);
                    chooseBankPop.showAsDropDown(chooseBank);
                    dismissFlag = true;
                }
                break;

            case R.id.ok_btn:
                holderName = holder.getText().toString().trim();
                cardNumber = number.getText().toString().trim();
                // title is read from the shown bank text, so a bank prefilled from the cache or
                // the first list entry is accepted without a pick.
                title = bank.getText().toString().trim();
                // All three values must be non-empty after trimming; otherwise a message is shown
                // and nothing is sent.
                if (TextUtils.isEmpty(holderName) || TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(title)){
                    SnackUtils.show(number, getResources().getString(R.string.资料填写不正确), number);
                }else {
                    requestSetBank("staff/account/account_set", holderName, cardNumber, title);
                }
                break;
        }
    }
    /**
     * Hides both the spinner and the frame that holds it.
     */
    public void hideProgerss() {
        ivLoading.setVisibility(View.GONE);
        flLoading.setVisibility(View.GONE);
    }
}
