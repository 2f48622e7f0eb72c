/*
 * Covers the login screen. A correct mobile and password finish it, store the server's token in
 * Api.TOKEN and Hawk, and start MainActivity. An empty or wrong password keeps it open with a
 * message. A token saved beforehand sends it straight on to MainActivity. logIn fills both fields
 * and taps the button through click, which also runs the main looper.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.orhanobut.hawk.Hawk;
import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;
import com.welvatro.waimaistaff.model.Api;

import org.junit.Test;

import standin.StaffServer;

public class LoginActivityTest extends ScreenTest {

    private void logIn(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login.findViewById(R.id.login_btn));
    }

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        logIn(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        // The token the app holds must be the one the server issued, both in memory and in
        // storage.
        assertEquals(StaffServer.state().get("token").getAsString(), Api.TOKEN);
        assertEquals(Api.TOKEN, Hawk.get("token"));
        MainActivity main = openNext(login);
        waitUntil(() -> main.userName.getText().toString().equals("张师傅"));
    }

    @Test
    public void refusesAnEmptyFieldAndAWrongPassword() {
        LoginActivity login = open(LoginActivity.class);
        // An empty password is refused on the screen itself, so the message is there without
        // waiting for the server.
        logIn(login, "13800000001", "");
        assertTrue(shows(login.getWindow().getDecorView(), login.getString(R.string.请填写正确的信息)));
        logIn(login, "13800000001", "654321");
        // A wrong password needs the server's answer, so the test waits for its text.
        waitForText(login, "账号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void aSavedTokenOpensTheMainScreenAtOnce() throws Exception {
        // login() goes through the API and saves the token to Hawk. The screen therefore finds it
        // at creation and finishes before any input.
        login();
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
