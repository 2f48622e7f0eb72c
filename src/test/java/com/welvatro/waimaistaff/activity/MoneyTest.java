/*
 * Tests the money screens after logging in through the API: setting the payout account, the
 * capital and a withdrawal, input checks on the amount, server errors, the withdrawal records and
 * the income list. The test expects a balance of ￥163.00, with ￥143.00 withdrawable and ￥20.00
 * waiting. After a 50.00 withdrawal the waiting sum reads ￥70.00 (20 + 50). openBankScreen reaches
 * the bank screen the way the app does, through the user manager once its data is in.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.StaffServer;

/** The payout account, the capital, withdrawals and their records, and income. */
public class MoneyTest extends ScreenTest {

    @Before
    public void logIn() throws Exception {
        login();
    }

    @Test
    public void setsThePayoutAccount() throws Exception {
        SetBankActivity bank = openBankScreen();
        // The holder field must show the account name 张师傅.
        assertEquals("张师傅", bank.holder.getText().toString());
        click(bank.chooseBank);
        // Row 2 of the bank list must put index 2 of the server's banks array into the bank field.
        bank.chooseBankList.performItemClick(null, 2, 2);
        String chosen = StaffServer.state().getAsJsonArray("banks").get(2).getAsString();
        assertEquals(chosen, bank.bank.getText().toString());
        // An empty card number must be refused with 资料填写不正确 before the valid number is tried.
        bank.number.setText("");
        click(bank.okBtn);
        assertTrue(shows(bank.getWindow().getDecorView(), "资料填写不正确"));
        bank.number.setText("6222000000000002");
        click(bank.okBtn);
        waitUntil(bank::isFinishing);
        // The saved title and number must land in account_info of the server's staff record.
        assertEquals(chosen, staff().getAsJsonObject("account_info").get("account_title").getAsString());
        assertEquals("6222000000000002", staff().getAsJsonObject("account_info").get("account_number").getAsString());
    }

    @Test
    public void showsTheCapitalAndAppliesForAWithdrawal() throws Exception {
        MoneyManagerActivity money = open(MoneyManagerActivity.class);
        waitUntil(() -> money.balance.getText().toString().equals("￥163.00"));
        assertEquals("￥143.00", money.tixianMoney.getText().toString());
        assertEquals(View.VISIBLE, money.waitTixianLayout.getVisibility());
        assertEquals("￥20.00", money.tixianWaitMoney.getText().toString());

        click(money.applyTixian);
        ApplyTixianActivity apply = openNext(money);
        // The apply screen shows the withdrawable amount without the currency sign, and the saved
        // bank as name(holder number).
        waitUntil(() -> apply.money.getText().toString().equals("143.00"));
        assertEquals("中国银行(张师傅6217000000000001)", apply.chooseBank.getText().toString());
        // 200 is more than the 143.00 available, so the tip shows. 50 is within it, so the tip
        // hides.
        apply.tixianMoney.setText("200");
        assertEquals(View.VISIBLE, apply.tip.getVisibility());
        apply.tixianMoney.setText("50");
        assertEquals(View.GONE, apply.tip.getVisibility());
        // A wrong password is answered with 密码错误 and the screen stays open. The right one finishes
        // it.
        apply.password.setText("000000");
        click(apply.confirmTixian);
        waitForText(apply, "密码错误");
        apply.password.setText("123456");
        click(apply.confirmTixian);
        waitUntil(apply::isFinishing);
        // The result is handed back by hand, after which the money screen must show the new
        // waiting sum and 提现成功.
        returnResult(money, apply);
        waitUntil(() -> money.tixianWaitMoney.getText().toString().equals("￥70.00"));
        assertTrue(shows(money.getWindow().getDecorView(), "提现成功"));
        JsonArray withdrawals = StaffServer.state().getAsJsonArray("withdrawals");
        assertEquals("50.00", withdrawals.get(withdrawals.size() - 1).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void keepsTheSavedBankAndTellsOfAFailedSave() throws Exception {
        // A bank already saved on the account must be preselected on the bank screen.
        staff().getAsJsonObject("account_info").addProperty("account_title", "招商银行");
        SetBankActivity bank = openBankScreen();
        assertEquals("招商银行", bank.bank.getText().toString());
        // Only the save call answers 500, so the screen must show the network message and stay
        // open.
        StaffServer.trouble("staff/account/account_set", 500, 0);
        click(bank.okBtn);
        waitForText(bank, "网络出了点小问题");
        assertFalse(bank.isFinishing());
    }

    @Test
    public void takesNoPartOrClearedAmount() {
        ApplyTixianActivity apply = open(ApplyTixianActivity.class);
        waitUntil(() -> apply.money.getText().toString().equals("143.00"));
        // A lone dot must not show the over-balance tip.
        apply.tixianMoney.setText(".");
        assertEquals(View.GONE, apply.tip.getVisibility());
        apply.tixianMoney.setText("50");
        // Clearing the field after a valid 50 must leave no amount behind. The submit is refused
        // with 提现金额不正确, and the withdrawals stay at three.
        apply.tixianMoney.setText("");
        apply.password.setText("123456");
        click(apply.confirmTixian);
        waitForText(apply, "提现金额不正确");
        assertEquals(3, StaffServer.state().getAsJsonArray("withdrawals").size());
    }

    @Test
    public void showsServerErrorsOnTheMoneyScreens() throws Exception {
        UserManagerActivity manager = open(UserManagerActivity.class);
        waitUntil(() -> manager.data != null);
        // "*" makes every path answer 500, so each screen opened from here is expected to show the
        // network message.
        StaffServer.trouble("*", 500, 0);
        click(manager.setBank);
        waitForText(openNext(manager), "网络出了点小问题");
        MoneyManagerActivity money = open(MoneyManagerActivity.class);
        waitForText(money, "网络出了点小问题");
        click(money.applyTixian);
        ApplyTixianActivity apply = openNext(money);
        // The loading cover must go away even though the load failed, and a failed submit must
        // close the progress dialog.
        waitUntil(() -> apply.flLoading.getVisibility() == View.GONE);
        apply.password.setText("123456");
        click(apply.confirmTixian);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The title's right button opens the withdrawal records, whose load fails as well.
        click(apply.titleRight);
        waitForText(openNext(apply), "网络出了点小问题");
    }

    @Test
    public void listsTheWithdrawalsWithTheirAccountAndStatus() {
        // An empty array first makes noTixian visible. Putting the records back and pulling must
        // fill the list and hide the notice.
        JsonArray withdrawals = StaffServer.state().remove("withdrawals").getAsJsonArray();
        StaffServer.state().add("withdrawals", new JsonArray());
        TiXianDetailActivity records = open(TiXianDetailActivity.class);
        waitUntil(() -> records.noTixian.getVisibility() == View.VISIBLE);

        StaffServer.state().add("withdrawals", withdrawals);
        pull(records.refreshLayout);
        waitUntil(() -> records.tixianDetailList.getCount() == 3);
        assertEquals(View.GONE, records.noTixian.getVisibility());
        // Rows are built straight from the adapter. Row 2 is expected to be the paid one, showing
        // account_info of withdrawals[0]. Row 1 is the refused one, with its reason visible.
        View paid = records.tixianDetailList.getAdapter().getView(2, null, records.tixianDetailList);
        assertEquals("提现成功", ((TextView) paid.findViewById(R.id.tixian_status)).getText().toString());
        assertEquals("提现账户：" + withdrawals.get(0).getAsJsonObject().get("account_info").getAsString(),
                ((TextView) paid.findViewById(R.id.account_info)).getText().toString());
        View refused = records.tixianDetailList.getAdapter().getView(1, null, records.tixianDetailList);
        assertEquals("提现被拒绝", ((TextView) refused.findViewById(R.id.tixian_status)).getText().toString());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.reject_reason).getVisibility());
    }

    @Test
    public void listsTheIncome() throws Exception {
        MoneyManagerActivity money = open(MoneyManagerActivity.class);
        click(money.incomeDetail);
        IncomeDetailActivity income = openNext(money);
        // Seven income rows are expected, the first for order 301 with a + amount.
        waitUntil(() -> income.rows.size() == 7);
        assertEquals("订单301收入", income.rows.get(0).get("intro"));
        assertTrue(income.rows.get(0).get("money").startsWith("+"));
        assertEquals(View.GONE, income.findViewById(R.id.no_items).getVisibility());
    }

    /** The bank screen, opened from the user manager as the app does, with its list loaded. */
    private SetBankActivity openBankScreen() throws Exception {
        UserManagerActivity manager = open(UserManagerActivity.class);
        waitUntil(() -> manager.data != null);
        click(manager.setBank);
        SetBankActivity bank = openNext(manager);
        // chooseBankPop being set is the sign the bank list is in, so callers can tap chooseBank
        // right away.
        waitUntil(() -> bank.chooseBankPop != null);
        return bank;
    }
}
