/*
 * Tests the main screen after logging in and waiting for the account name. It covers the header,
 * the pending badge, the bottom tabs that switch the pager, the drawer entries that start other
 * screens, the verify prompt, the permission request, and an account answer that arrives after the
 * screen is gone. opened reads the last started intent, and openDrawer taps the toolbar's
 * ImageButton and asserts the drawer is open.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.model.Verify;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import standin.StaffServer;

public class MainActivityTest extends ScreenTest {
    MainActivity main;

    @Before
    public void openMain() throws Exception {
        login();
        main = open(MainActivity.class);
        // Waiting for the name makes sure every test starts with the account answer already shown.
        waitUntil(() -> main.userName.getText().toString().equals("张师傅"));
    }

    /**
     * Robolectric removes the intent as it returns it, so each call sees only screens started
     * after the previous call.
     */
    private Class<?> opened() throws ClassNotFoundException {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return Class.forName(next.getComponent().getClassName());
    }

    private void openDrawer() {
        // Every ImageButton child of the toolbar is tapped. The assertion after the loop proves
        // the drawer ended up open.
        for (int i = 0; i < main.mainToolbar.getChildCount(); i++) {
            if (main.mainToolbar.getChildAt(i) instanceof ImageButton) {
                click(main.mainToolbar.getChildAt(i));
            }
        }
        assertTrue(main.mainDrawerlayout.isDrawerOpen(Gravity.START));
    }

    @Test
    public void showsTheAccountThePendingBadgeAndTheTabs() {
        assertEquals("13800000001", main.userPhone.getText().toString());
        assertEquals(View.VISIBLE, main.goVerify.getVisibility());
        waitUntil(() -> main.pendingCount.getVisibility() == View.VISIBLE);
        // The badge stays hidden until the count arrives, and the test expects 6.
        assertEquals("6", main.pendingCount.getText().toString());

        // The complete tab is page 2 and the pending tab page 1. Switching back to pending must
        // turn the complete tab's text black again.
        click(main.completeLayout);
        assertEquals(2, main.mainViewpager.getCurrentItem());
        assertEquals(View.VISIBLE, main.bottomLine3.getVisibility());
        assertEquals(View.INVISIBLE, main.bottomLine1.getVisibility());
        assertEquals(main.getResources().getColor(R.color.colorTheme), main.completeText.getCurrentTextColor());
        click(main.pendingLayout);
        assertEquals(1, main.mainViewpager.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.black), main.completeText.getCurrentTextColor());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() throws Exception {
        // This array's order matches the four drawer rows from top to bottom. Each tap must start
        // its screen and close the drawer.
        Class<?>[] screens = {CommentManagerActivity.class, MoneyManagerActivity.class, MessageActivity.class, TongJiActivity.class};
        ViewGroup rows = (ViewGroup) main.managerList.getChildAt(0);
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            openDrawer();
            click(rows.getChildAt(i));
            assertEquals(screens[i], opened());
            assertFalse(main.mainDrawerlayout.isDrawerOpen(Gravity.START));
        }
        // The user header and the settings button are checked once, after the loop, with the
        // drawer open again.
        openDrawer();
        click(main.userLayout);
        assertEquals(UserManagerActivity.class, opened());
        click(main.setting);
        assertEquals(SettingActivity.class, opened());
    }

    @Test
    public void theVerifyPromptOpensTheIdentityScreen() throws Exception {
        click(main.goVerify);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SetIdentityActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries a Verify object, and the test expects its verify value to be 3.
        assertEquals("3", ((Verify) next.getSerializableExtra("verify")).verify);
    }

    @Test
    public void asksForTheDangerousPermissionsItLacks() {
        // Only the last permission request is read, so all three permissions must be asked in one
        // request.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)));
    }

    @Test
    public void anAccountAnswerAfterTheScreenClosedIsDropped() {
        // Built outside open() so the test destroys it here rather than in ScreenTest's teardown.
        ActivityController<MainActivity> closing = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> closing.get().userName.getText().toString().equals("张师傅"));
        // The face change makes the reloaded account differ. The trouble call keeps status 200 but
        // delays the answer by 500 ms, so it arrives after the screen is destroyed.
        staff().addProperty("face", "face/1.jpg");
        StaffServer.trouble("staff/account/index", 200, 500);
        // The event under the account_changed tag is expected to start the account reload. idle
        // lets the request go out before destroy.
        EventBus.getDefault().post(true, "account_changed");
        idle();
        closing.pause().stop().destroy();
        // No assertion follows. The test passes if the late answer, handled on the main looper
        // during these 1.5 seconds, throws nothing against the destroyed screen.
        settle(1500);
    }
}
