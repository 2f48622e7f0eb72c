/*
 * Runs once at startup. It stores the application context in a static field and loads the token
 * and the three reminder settings from Hawk storage. It then watches connectivity and posts the
 * EventBus event tagged network_connected only when the network goes from down to up.
 */
package com.welvatro.waimaistaff.widget;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.orhanobut.hawk.Hawk;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.Global;

import org.simple.eventbus.EventBus;

/**
 * The application: restores the saved session and settings, and posts "network_connected" when the
 * network comes back.
 */
public class BaseApplication extends Application {
    public static Context context;
    private boolean connected;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Hawk must be initialised before the reads below; missing keys give an empty token and
        // all settings off.
        Hawk.init(this).build();
        Api.TOKEN = Hawk.get("token", "");
        Global.remind = Hawk.get("remind", false);
        Global.vibrator = Hawk.get("vibrator", false);
        Global.speech = Hawk.get("speech", false);
        // Taken before registering, so a connectivity broadcast that only repeats the current
        // state posts nothing.
        connected = isConnected();
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = isConnected();
                if (now && !connected) {
                    EventBus.getDefault().post(true, "network_connected");
                }
                connected = now;
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
