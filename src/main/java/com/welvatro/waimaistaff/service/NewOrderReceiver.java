/*
 * Handles the new-order broadcast in one pass. It builds a notification that opens MainActivity
 * and posts it. When the spoken reminder is on, it also starts a text-to-speech engine whose ready
 * callback reads the same message aloud. The settings are read from Global on each broadcast, so a
 * changed setting takes effect from the next order.
 */
package com.welvatro.waimaistaff.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.activity.MainActivity;
import com.welvatro.waimaistaff.model.Global;

import java.util.Locale;

/**
 * Reminds the staff of a new order (RequestOrderService's "android.welvatro.NEW_ORDER") as the
 * settings screen sets it: the notification sound, a vibration when Global.vibrator,
 * and a spoken reminder when Global.speech.
 */
public class NewOrderReceiver extends BroadcastReceiver {
    private static TextToSpeech tts;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Everything uses the application context, so the engine callback, which runs after
        // onReceive has returned, holds no reference to the receiver's context.
        final Context app = context.getApplicationContext();
        PendingIntent pi = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // Posted under one fixed id, so each new order replaces the earlier notification instead
        // of adding another.
        Notification notification = new NotificationCompat.Builder(app)
                .setContentTitle(app.getString(R.string.name)).setContentText(app.getString(R.string.您有新的订单))
                .setSmallIcon(R.mipmap.notification_small_icon).setWhen(System.currentTimeMillis())
                .setContentIntent(pi).setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | (Global.vibrator ? Notification.DEFAULT_VIBRATE : 0))
                .build();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(292, notification);
        if (Global.speech) {
            tts = new TextToSpeech(app, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        tts.setLanguage(Locale.CHINA);
                        tts.speak(app.getString(R.string.您有新的订单), TextToSpeech.QUEUE_ADD, null, "new_order");
                    }
                }
            });
        }
    }
}
