/*
 * Checks that the application's onCreate restores the token and the reminder settings saved with
 * Hawk. It also checks that the main screen hides its no-network banner and reloads the staff name
 * from the backend when the network comes back.
 */
package com.welvatro.waimaistaff.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

public class BaseApplicationTest extends ScreenTest {

    @Test
    public void restoresTheSavedSessionAndSettings() {
        Hawk.put("token", "saved");
        Hawk.put("remind", true);
        Hawk.put("speech", true);
        // Calling onCreate again makes the application read the Hawk values written just above.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("saved", Api.TOKEN);
        // No vibrator value was saved, so it is expected to be false while remind and speech are
        // true.
        assertTrue(Global.remind && Global.speech && !Global.vibrator);
        assertEquals(RuntimeEnvironment.getApplication(), BaseApplication.context);
    }

    @Test
    public void theMainScreenReloadsWhenTheNetworkComesBack() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        TextView name = (TextView) main.findViewById(R.id.user_name);
        waitUntil(() -> name.getText().toString().equals("张师傅"));
        View banner = main.findViewById(R.id.no_net);
        network(false);
        // The banner is shown by hand while offline and the name is changed on the backend, so
        // both the GONE check and the new name can only come from the network returning.
        banner.setVisibility(View.VISIBLE);
        staff().addProperty("name", "王师傅");
        network(true);
        assertEquals(View.GONE, banner.getVisibility());
        waitUntil(() -> name.getText().toString().equals("王师傅"));
    }
}
