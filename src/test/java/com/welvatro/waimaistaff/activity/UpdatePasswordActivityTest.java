/*
 * Changes the password from the profile manager: the screen shows the logged-in mobile, fetches a
 * code from StaffServer, refuses to confirm while the password is empty and then stores the new
 * one.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvatro.waimaistaff.R;
import com.welvatro.waimaistaff.ScreenTest;

import org.junit.Test;

import standin.StaffServer;

public class UpdatePasswordActivityTest extends ScreenTest {

    @Test
    public void setsANewPasswordWithTheCodeSentToTheMobile() throws Exception {
        login();
        UserManagerActivity manager = open(UserManagerActivity.class);
        waitUntil(() -> manager.data != null);
        click(manager.updatePwd);
        UpdatePasswordActivity screen = openNext(manager);
        // The mobile is filled in from the logged-in account, so it is not typed here.
        assertEquals("13800000001", screen.mobile.getText().toString());
        click(screen.findViewById(R.id.get_code));
        waitForText(screen, "验证码获取成功");
        screen.code.setText(StaffServer.lastCode("13800000001"));
        click(screen.confirm);
        // A code alone is not enough; without a password the form is refused at once, with no
        // wait.
        assertTrue(shows(screen.getWindow().getDecorView(), "请填写正确的信息"));
        screen.password.setText("654321");
        click(screen.confirm);
        waitUntil(screen::isFinishing);
        assertEquals("654321", staff().get("passwd").getAsString());
    }
}
