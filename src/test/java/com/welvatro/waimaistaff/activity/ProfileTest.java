/*
 * Drives the profile screens under Robolectric as a user would: each test logs in, opens
 * UserManagerActivity and waits for its data, then reaches a detail screen by clicking an entry
 * and taking the activity the manager started. Each edit is checked twice, on the screen and in
 * the staff record that staff() returns. StaffServer.trouble makes requests fail or come late, to
 * check the error text and screens that are already gone. Popups are answered through choose,
 * which clicks an option in the newest popup window, so a test must open the popup before calling
 * it.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.model.Global;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StaffServer;

/** The profile screens, reached from the profile manager as a user reaches them. */
public class ProfileTest extends ScreenTest {
    /**
     * Set by openProfile before every test; openFromManager starts screens from it, so it must
     * have loaded first.
     */
    UserManagerActivity manager;

    @Before
    public void openProfile() throws Exception {
        login();
        manager = open(UserManagerActivity.class);
        // Tests click entries that need the loaded account, and a manager without data ignores its
        // entries, as showsTheNetworkErrorWhenTheServerFails shows, so each test waits for the
        // data field first.
        waitUntil(() -> manager.data != null);
    }

    private static void choose(int option) {
        // Only the newest popup of the application is searched, so the option id must belong to
        // the popup just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(option));
    }

    /**
     * Clicks an entry of the manager and returns the activity that click started; its type comes
     * from the variable it is assigned to.
     */
    private <T extends Activity> T openFromManager(View entry) throws Exception {
        click(entry);
        return openNext(manager);
    }

    @Test
    public void setsTheSex() {
        // A fresh login shows the sex as man and the identity as not verified, the starting values
        // the later steps change.
        assertEquals("男", manager.sex.getText().toString());
        assertEquals("未认证", manager.identityStatus.getText().toString());
        click(manager.setSex);
        choose(R.id.woman);
        waitUntil(() -> manager.sex.getText().toString().equals("女"));
        // Choosing woman is stored on the server as the code "2".
        assertEquals("2", staff().get("sex").getAsString());
    }

    @Test
    public void uploadsAnAvatarFromTheAlbumAndRenames() throws Exception {
        BaseDataActivity base = openFromManager(manager.userTitleLayout);
        assertEquals("张师傅", base.name.getText().toString());
        click(base.setHead);
        // In the photo popup the woman option id stands for the album entry, as in
        // identityWithAlbumPick.
        choose(R.id.woman);
        pickPicture(base);
        waitForText(base, "上传成功");
        // An uploaded avatar is stored under a path that begins with face/.
        assertTrue(staff().get("face").getAsString().startsWith("face/"));

        click(base.setName);
        UpdateNameActivity name = openNext(base);
        name.setNameEt.setText("王师傅");
        click(name.titleRight);
        waitUntil(name::isFinishing);
        // Hands the name screen's result back to the base screen, which is what updates its name
        // field; the manager's name is waited for because it changes later.
        returnResult(base, name);
        assertEquals("王师傅", base.name.getText().toString());
        assertEquals("王师傅", staff().get("name").getAsString());
        waitUntil(() -> manager.userName.getText().toString().equals("王师傅"));
    }

    @Test
    public void changesThePhoneWithItsCode() throws Exception {
        BaseDataActivity base = openFromManager(manager.userTitleLayout);
        click(base.setPhone);
        UpdateMobileActivity mobile = openNext(base);
        mobile.updateUserPhone.setText("13900000009");
        assertTrue(mobile.verification.isEnabled());
        click(mobile.verification);
        waitUntil(() -> StaffServer.lastCode("13900000009") != null);
        // Types a code that is sure to be wrong: if the server sent 000000 the guess is 111111,
        // otherwise it is 000000, so the first submit must give the wrong-code message.
        mobile.updateUserCode.setText("000000".equals(StaffServer.lastCode("13900000009")) ? "111111" : "000000");
        click(mobile.registerBtn);
        waitForText(mobile, "验证码错误");
        // Retyping the real code lets the change go through and close the screen.
        mobile.updateUserCode.setText(StaffServer.lastCode("13900000009"));
        click(mobile.registerBtn);
        waitUntil(mobile::isFinishing);
        returnResult(base, mobile);
        assertEquals("13900000009", base.phone.getText().toString());
        assertEquals("13900000009", staff().get("mobile").getAsString());
    }

    @Test
    public void savesTheIntroButNotAnEmptyOne() throws Exception {
        UpdateIntroActivity intro = openFromManager(manager.findViewById(R.id.update_intro));
        // The intro screen starts from the intro held in Global.
        assertEquals(Global.intro, intro.intro.getText().toString());
        intro.intro.setText("");
        click(intro.confirmUpdate);
        // The empty intro is refused without any wait, so the check happens before anything
        // reaches the server.
        assertTrue(shows(intro.getWindow().getDecorView(), "个人简介不能为空"));
        intro.intro.setText("准时送达");
        click(intro.confirmUpdate);
        waitUntil(intro::isFinishing);
        assertEquals("准时送达", staff().get("intro").getAsString());
    }

    /** Opens the identity screen, fills in name and number and picks a photo from the album. */
    private SetIdentityActivity identityWithAlbumPick() throws Exception {
        SetIdentityActivity identity = openFromManager(manager.setIdentity);
        identity.trueName.setText("张三");
        identity.userCard.setText("340104199001015678");
        click(identity.addCard);
        choose(R.id.woman);
        pickPicture(identity);
        return identity;
    }

    @Test
    public void sendsTheIdentityWithAPhoto() throws Exception {
        SetIdentityActivity identity = identityWithAlbumPick();
        click(identity.okBtn);
        waitUntil(identity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(identity).getResultCode());
        // After sending, the verify object holds status "0" and the given name, and the manager
        // then shows pending review.
        assertEquals("0", staff().getAsJsonObject("verify").get("verify").getAsString());
        assertEquals("张三", staff().getAsJsonObject("verify").get("id_name").getAsString());
        returnResult(manager, identity);
        waitUntil(() -> manager.identityStatus.getText().toString().equals("待审核"));
        // A photo reference must have been stored with the identity.
        assertNotEquals("", staff().getAsJsonObject("verify").get("id_photo").getAsString());
    }

    @Test
    public void sendsTheCameraPhotoTakenAfterAnAlbumPick() throws Exception {
        SetIdentityActivity identity = identityWithAlbumPick();
        click(identity.addCard);
        // The man option opens the camera; its result is handed in below as an 8 by 8 bitmap in
        // the "data" extra for the activity just started.
        choose(R.id.man);
        shadowOf(identity).receiveResult(shadowOf(identity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Lets the activity handle the camera result before the send button is pressed.
        idle();
        click(identity.okBtn);
        waitUntil(identity::isFinishing);
        String photo = staff().getAsJsonObject("verify").get("id_photo").getAsString();
        // The server's files map holds each upload's size, which must equal the size of the file
        // at identity.fileName, so the camera photo, not the earlier album one, was sent.
        assertEquals(String.valueOf(new File(identity.fileName).length()),
                StaffServer.state().getAsJsonObject("files").get(photo).getAsString());
    }

    @Test
    public void showsTheNetworkErrorWhenTheServerFails() throws Exception {
        BaseDataActivity base = openFromManager(manager.userTitleLayout);
        UpdateIntroActivity intro = openFromManager(manager.findViewById(R.id.update_intro));
        // The "*" path makes requests fail with status 500, so each screen opened above must now
        // show the network error text.
        StaffServer.trouble("*", 500, 0);
        click(manager.setSex);
        choose(R.id.woman);
        waitForText(manager, "网络出了点小问题");

        // A manager opened while requests fail never gets its data, and then none of its entries
        // starts a screen.
        UserManagerActivity unloaded = open(UserManagerActivity.class);
        waitForText(unloaded, "网络出了点小问题");
        click(unloaded.setIdentity);
        click(unloaded.updatePwd);
        click(unloaded.userTitleLayout);
        assertNull(shadowOf(unloaded).getNextStartedActivity());

        click(intro.confirmUpdate);
        waitForText(intro, "网络出了点小问题");

        click(base.setName);
        UpdateNameActivity name = openNext(base);
        name.setNameEt.setText("王师傅");
        click(name.titleRight);
        waitForText(name, "网络出了点小问题");

        click(base.setPhone);
        UpdateMobileActivity mobile = openNext(base);
        mobile.updateUserPhone.setText("13900000009");
        click(mobile.verification);
        waitForText(mobile, "网络出了点小问题");
        // Two seconds of main looper time let the first message pass, so the next wait sees a new
        // message rather than the old one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the message goes
        mobile.updateUserCode.setText("123456");
        click(mobile.registerBtn);
        waitForText(mobile, "网络出了点小问题");
    }

    @Test
    public void ignoresTheAccountAnsweredAfterTheScreenIsGone() {
        staff().addProperty("face", "face/1.jpg"); // an avatar, loaded when the answer comes
        StaffServer.trouble("staff/account/index", 200, 1000);
        // Builds the manager and destroys it at once, before the delayed account answer comes.
        Robolectric.buildActivity(UserManagerActivity.class).setup().pause().stop().destroy();
        // Lets the late answer reach the destroyed screen; the test has no assertion and fails
        // only if handling that answer throws.
        settle(2000);
    }
}
