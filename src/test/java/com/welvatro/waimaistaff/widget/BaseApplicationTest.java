package com.welvatro.waimaistaff.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.activity.MainActivity;
import com.welvatro.waimaistaff.model.Api;
import com.welvatro.waimaistaff.model.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class BaseApplicationTest extends ScreenTest {

    @Test
    public void restoresTheSavedSessionAndSettings() {
        Hawk.put("token", "saved");
        Hawk.put("remind", true);
        Hawk.put("speech", true);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("saved", Api.TOKEN);
        assertTrue(Global.remind && Global.speech && !Global.vibrator);
        assertEquals(RuntimeEnvironment.getApplication(), BaseApplication.context);
    }

    private static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void theMainScreenReloadsWhenTheNetworkComesBack() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        TextView name = (TextView) main.findViewById(R.id.user_name);
        waitUntil(() -> name.getText().toString().equals("张师傅"));
        View banner = main.findViewById(R.id.no_net);
        network(false);
        banner.setVisibility(View.VISIBLE);
        staff().addProperty("name", "王师傅");
        network(true);
        assertEquals(View.GONE, banner.getVisibility());
        waitUntil(() -> name.getText().toString().equals("王师傅"));
    }
}
