/*
 * Checks the settings screen opened from the main screen after login: the work toggle with its
 * order service and vibration, the volume bar, the update check, server errors and logout. Each
 * test clicks the real views and reads the result in Global, Hawk, the staff record, or the
 * services and activities recorded on the main activity.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.Global;
import com.welvatro.waimaistaff.service.RequestOrderService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StaffServer;

public class SettingActivityTest extends ScreenTest {
    MainActivity main;
    SettingActivity setting;

    @Before
    public void openSettings() throws Exception {
        login();
        main = open(MainActivity.class);
        click(main.setting);
        setting = openNext(main);
    }

    @Test
    public void workToggleRunsThePositionServiceAndVibrationOnlyWhileWorking() {
        // Work starts off, and vibration cannot be turned on without it: the switch stays off and
        // a message gives the reason.
        assertFalse(setting.remind.isChecked());
        click(setting.vibrator);
        assertFalse(setting.vibrator.isChecked());
        assertTrue(shows(setting.getWindow().getDecorView(), "都不提醒了，为什么还要振动呢？"));

        click(setting.remind);
        assertTrue(Global.remind);
        // The started service is recorded on the main activity's shadow, not on the setting
        // screen's.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(RequestOrderService.class.getName(), started.getComponent().getClassName());
        waitForText(setting, "开始工作");
        // Working is stored as status "1" and resting as "0".
        assertEquals("1", staff().get("status").getAsString());
        click(setting.vibrator);
        assertTrue(Global.vibrator);

        // Stopping work also turns vibration off and stops the same service.
        click(setting.remind);
        assertFalse(Global.remind);
        assertFalse(Global.vibrator);
        assertFalse(setting.vibrator.isChecked());
        assertEquals(RequestOrderService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
        waitForText(setting, "休息中");
        assertEquals("0", staff().get("status").getAsString());
    }

    @Test
    public void showsServerErrorsOfTheUpdateCheckAndTheWorkToggle() {
        StaffServer.trouble("*", 500, 0);
        click(setting.checkUpdate);
        waitForText(setting, "网络出了点小问题");
        // Lets the update check's message pass, so the second wait sees the toggle's own message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(setting.remind);
        waitForText(setting, "网络出了点小问题");
    }

    @Test
    public void setsTheVolumeAndOffersTheUpdate() {
        // At the maximum the label reads 100%, the value is saved under the Hawk key volume and
        // the notification stream gets the same level.
        setting.settingSeekbar.setProgress(setting.settingSeekbar.getMax());
        assertEquals("100%", setting.volumeNum.getText().toString());
        assertEquals(setting.settingSeekbar.getMax(), (int) Hawk.<Integer>get("volume"));
        AudioManager audio = (AudioManager) setting.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(setting.settingSeekbar.getMax(), audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        click(setting.checkUpdate);
        // The update offer comes in a dialog, so the latest dialog is searched for the question
        // text.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.是否要更新)));
    }

    @Test
    public void logsOutBackToTheLoginScreen() throws Exception {
        click(setting.exitLogin);
        // Logging out empties the token in memory and in storage, finishes the main screen and
        // starts the login screen.
        assertEquals("", Api.TOKEN);
        assertFalse(Hawk.contains("token"));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
