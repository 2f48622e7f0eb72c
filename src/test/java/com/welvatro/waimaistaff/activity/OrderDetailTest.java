/*
 * Walks each kind of order detail screen through its statuses against the server's orders, and
 * checks cancel, the path screen, calling, comment pictures, error statuses, and taps made before
 * the detail arrives. detail opens a screen with an order_id extra. step taps receiving, confirms
 * the dialog when asked, and waits until the server's order_status is the expected code and the
 * label equals the server's order_status_label. A buy order goes 0, 1, 3, 4, 5. The other kinds go
 * 0, 1, 3, 8, and a cancel sets -1.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StaffServer;

/** The order detail screens: each kind's way through its statuses, cancel, the path screen. */
public class OrderDetailTest extends ScreenTest {

    @Before
    public void logIn() throws Exception {
        login();
    }

    private <T extends Activity> T detail(Class<T> screen, String orderId) {
        return open(screen, new Intent().putExtra("order_id", orderId));
    }

    /** Taps the status button, confirms when asked, and waits until the screen shows the order's next status. */
    private void step(Activity screen, String orderId, String next, boolean confirm) {
        // Every detail screen here has a receiving button, so one helper serves all four kinds.
        click(screen.findViewById(R.id.receiving));
        if (confirm) {
            clickInDialog(R.id.dialog_ok);
        }
        TextView label = (TextView) screen.findViewById(R.id.order_status);
        // Both checks are needed, because the server may change before the screen reloads. The
        // label must match the server's own text, not a fixed string.
        waitUntil(() -> status(orderId).equals(next)
                && label.getText().toString().equals(record("orders", "order_id", orderId).get("order_status_label").getAsString()));
    }

    @Test
    public void buyOrderIsGrabbedBoughtDeliveredAndTotalled() {
        MaiOrderDetailActivity buy = detail(MaiOrderDetailActivity.class, "101");
        waitUntil(() -> buy.data != null);
        // A fresh buy order offers 接单 and hides the cancel button.
        assertEquals("接单", buy.receiving.getText().toString());
        assertEquals(View.GONE, buy.titleRight.getVisibility());
        // Grabbing needs no confirmation, and it sets staff_id to the logged-in staff's id 1.
        step(buy, "101", "1", false);
        waitUntil(() -> buy.receiving.getText().toString().equals("已购买"));
        assertEquals("1", record("orders", "order_id", "101").get("staff_id").getAsString());
        step(buy, "101", "3", true);
        waitUntil(() -> buy.receiving.getText().toString().equals("已送达"));
        step(buy, "101", "4", true);
        waitUntil(() -> buy.receiving.getText().toString().equals("设定总额"));
        // At status 4 the button asks for a total. The 88 typed in must be stored, shown as 88.00,
        // move the order to 5 and unpaid, and disable the button.
        click(buy.receiving);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_money)).setText("88");
        clickInDialog(R.id.dialog_ok);
        waitUntil(() -> status("101").equals("5"));
        waitUntil(() -> buy.jiesuanStatus.getText().toString().equals("未付款"));
        assertEquals("88.00", buy.jiesuanMoney.getText().toString());
        assertFalse(buy.receiving.isEnabled());
    }

    @Test
    public void aRefusedDetailShowsTheMessageWithoutClosing() {
        // Order 999 is refused by the server, and both screens must show its message and keep no
        // data.
        MaiOrderDetailActivity buy = detail(MaiOrderDetailActivity.class, "999");
        waitForText(buy, "订单不存在");
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "999");
        waitForText(song, "订单不存在");
        assertNull(song.data);
    }

    @Test
    public void deliverOrderIsGrabbedPickedUpAndDelivered() {
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "102");
        waitUntil(() -> song.data != null);
        step(song, "102", "1", false);
        waitUntil(() -> song.receiving.getText().toString().equals("已取件"));
        // Once grabbed, the deliver screen shows its cancel button.
        assertEquals(View.VISIBLE, song.titleRight.getVisibility());
        step(song, "102", "3", true);
        // A deliver order goes from 3 straight to 8, skipping 4.
        step(song, "102", "8", true);
        waitUntil(() -> song.receiving.getText().toString().equals("已完成"));
    }

    @Test
    public void takeoutOrderShowsItsShopAndGoesThroughToFinished() {
        WaimaiOrderDetailActivity takeout = detail(WaimaiOrderDetailActivity.class, "103");
        waitUntil(() -> takeout.data != null);
        assertEquals("老乡鸡(长江西路店)", ((TextView) takeout.findViewById(R.id.shop_name)).getText().toString());
        // For order 103 the products container is expected to hold two children.
        assertEquals(2, ((ViewGroup) takeout.findViewById(R.id.products)).getChildCount());
        step(takeout, "103", "1", false);
        step(takeout, "103", "3", true);
        step(takeout, "103", "8", true);
        // At 8 the button reads 已完成 and is disabled.
        waitUntil(() -> !takeout.receiving.isEnabled());
        assertEquals("已完成", takeout.receiving.getText().toString());
    }

    @Test
    public void otherErrandShowsItsKindAndGoesThroughToFinished() {
        PaotuiOrderDetailActivity errand = detail(PaotuiOrderDetailActivity.class, "104");
        waitUntil(() -> errand.data != null);
        assertEquals("帮我排队", ((TextView) errand.findViewById(R.id.order_type)).getText().toString());
        step(errand, "104", "1", false);
        step(errand, "104", "3", true);
        step(errand, "104", "8", true);
    }

    @Test
    public void cancelsAnOrderInWorkWithAReason() {
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "202");
        // Order 202 is already in work, so the cancel button shows once the detail is in.
        waitUntil(() -> song.titleRight.getVisibility() == View.VISIBLE);
        click(song.titleRight);
        // Confirming without a reason is refused. Choosing youshi must store 临时有事 with a trailing
        // comma as the reason.
        clickInDialog(R.id.cancel);
        waitForText(song, "取消原因不能为空");
        click(song.titleRight);
        clickInDialog(R.id.youshi);
        clickInDialog(R.id.cancel);
        waitUntil(() -> status("202").equals("-1"));
        assertEquals("临时有事,", record("orders", "order_id", "202").get("reason").getAsString());
    }

    @Test
    public void thePathScreenPicksUpAndTheDetailReloads() throws Exception {
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "202");
        waitUntil(() -> song.data != null);
        // The path screen shows the distance in km and its own status button. Confirming there
        // finishes it with type 开始服务. Handing that result back must make the detail reload at
        // status 3.
        click(song.lookPath);
        SongLookPathActivity path = openNext(song);
        assertTrue(((TextView) path.findViewById(R.id.distance)).getText().toString().endsWith("km"));
        assertEquals("已取件", path.receiving.getText().toString());
        click(path.receiving);
        clickInDialog(R.id.dialog_ok);
        waitUntil(path::isFinishing);
        assertEquals("开始服务", shadowOf(path).getResultIntent().getStringExtra("type"));
        returnResult(song, path);
        waitUntil(() -> song.receiving.getText().toString().equals("已送达"));
        assertEquals("3", status("202"));
    }

    @Test
    public void callsOnlyWithThePhonePermission() {
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "202");
        waitUntil(() -> song.data != null);
        click(song.callPhoneTop);
        clickInDialog(R.id.dialog_ok);
        // Without CALL_PHONE granted, confirming starts nothing. Once granted, the call intent
        // dials the order's o_mobile.
        assertNull(shadowOf(song).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(song.callPhoneTop);
        clickInDialog(R.id.dialog_ok);
        Intent call = shadowOf(song).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + song.data.o_mobile, call.getDataString());
    }

    @Test
    public void aCommentsPictureOpensTheCommentsPictures() throws Exception {
        JsonArray photos = new JsonArray();
        photos.add("comment/1_1.jpg");
        // A photo added to comment 1 on the server must show on order 301's detail. Tapping it
        // passes the photo paths as pics.
        record("comments", "comment_id", "1").add("photos", photos);
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "301");
        waitUntil(() -> song.data != null);
        song.commentPics.performItemClick(null, 0, 0);
        Intent viewer = shadowOf(song).getNextStartedActivity();
        assertEquals("[comment/1_1.jpg]", viewer.getStringArrayListExtra("pics").toString());
    }

    @Test
    public void anErrorStatusOfTheDetailShowsTheNetworkMessage() {
        // Every path answers 500 before the screens load, including the reply screen for comment
        // 2.
        StaffServer.trouble("*", 500, 0);
        Activity[] screens = {detail(MaiOrderDetailActivity.class, "101"), detail(SongOrderDetailActivity.class, "102"),
                open(ReplyActivity.class, new Intent().putExtra("comment_id", "2"))};
        for (Activity screen : screens) {
            waitForText(screen, "网络出了点小问题");
        }
    }

    @Test
    public void anErrorStatusOfAnActionShowsTheNetworkMessage() {
        MaiOrderDetailActivity buy = detail(MaiOrderDetailActivity.class, "101");
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "202");
        ReplyActivity reply = open(ReplyActivity.class, new Intent().putExtra("comment_id", "2"));
        waitUntil(() -> buy.data != null && song.data != null && reply.data != null);
        // The failure starts only after all three screens have their data, so it hits the actions:
        // grab, cancel with a reason, and reply.
        StaffServer.trouble("*", 500, 0);
        click(buy.receiving);
        click(song.titleRight);
        clickInDialog(R.id.youshi);
        clickInDialog(R.id.cancel);
        reply.replyContentEt.setText("好的");
        click(reply.confirmReply);
        waitForText(buy, "网络出了点小问题");
        waitForText(song, "网络出了点小问题");
        waitForText(reply, "网络出了点小问题");
        // The failed cancel must leave order 202 at status 2.
        assertEquals("2", status("202"));
    }

    @Test
    public void tapsBeforeTheDetailArrivesDoNothing() {
        // The detail answer is held back two seconds, so every tap below comes before any data.
        StaffServer.trouble("staff/paotui/order/detail", 200, 2000);
        MaiOrderDetailActivity buy = detail(MaiOrderDetailActivity.class, "101");
        SongOrderDetailActivity song = detail(SongOrderDetailActivity.class, "102");
        for (View view : new View[]{buy.receiving, buy.lookPath, buy.playerVoice, song.receiving, song.lookPath, song.playerVoice}) {
            click(view);
        }
        assertTrue(buy.data == null && song.data == null);
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertNull(shadowOf(song).getNextStartedActivity());
        waitUntil(() -> buy.data != null && song.data != null);
        // No tap reached the server, so order 101 is still at 0.
        assertEquals("0", status("101"));
    }
}
