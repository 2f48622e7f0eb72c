/*
 * Drives RequestOrderService under Robolectric with two location fixes and checks that the staff
 * record returned by staff() ends up holding the second fix, converted through Utils.bd_lat and
 * Utils.bd_lon. It then checks the new-order broadcast, the reminder notification and the spoken
 * reminder that follow once both Global.vibrator and Global.speech are on.
 */
package com.welvatro.waimaistaff.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.amap.api.location.AMapLocation;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.model.Global;
import com.welvatro.waimaistaff.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

public class RequestOrderServiceTest extends ScreenTest {

    private static AMapLocation fix(double lat, double lng) {
        // Error code 0 is AMap's value for a fix without error, so each fix built here counts as a
        // good reading.
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        return fix;
    }

    @Test
    public void reportsTheFixAfterTheFirstAndRemindsOfNewOrdersAsSet() throws Exception {
        login();
        Global.vibrator = true;
        Global.speech = true;
        RequestOrderService service = Robolectric.buildService(RequestOrderService.class).create().get();
        service.onLocationChanged(fix(31.80, 117.20));
        service.onLocationChanged(fix(31.83, 117.25));
        // The wait matches only the second fix's converted values, so it passes only once that
        // later fix has reached the backend.
        waitUntil(() -> staff().get("lat").getAsString().equals(String.valueOf(Utils.bd_lat(31.83, 117.25))));
        assertEquals(String.valueOf(Utils.bd_lon(31.83, 117.25)), staff().get("lng").getAsString());
        // Waits for service.time to become non-zero before looking for the broadcast, notification
        // and speech.
        waitUntil(() -> service.time != 0);

        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.welvatro.NEW_ORDER", broadcast.getAction());
        idle();
        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(292);
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, reminder.defaults);
        // Robolectric's TextToSpeech shadow never calls onInit by itself, so the test fires it
        // with SUCCESS before reading the last spoken text.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("您有新的订单", shadowOf(speech).getLastSpokenText());
    }
}
