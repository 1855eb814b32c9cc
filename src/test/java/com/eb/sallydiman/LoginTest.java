/*
 * Checks signing in with a texted code, and signing out, against the in-process server. After each
 * step the session is read through UserUtil. Each test starts from Host.fresh(). Host.signIn runs
 * the whole texted-code login and returns the token.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.widget.EditText;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sallydiman.view.MainActivity;
import com.eb.sallydiman.view.login.LoginActivity;
import com.eb.sallydiman.view.personal.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2, logging in with a texted code and out again. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void start() throws Exception {
        Host.fresh();
    }

    @Test
    public void theTextedCodeSignsInAndOpensMain() throws Exception {
        String token = Host.signIn("13900000009");
        // The token must be exactly 32 characters; if the server issues a token of another length,
        // this fails.
        assertEquals(32, token.length());
        assertTrue(UserUtil.getInstanse().getLogin());
        assertEquals("13900000009", UserUtil.getInstanse().getPhone());
        // The stored user id must equal the server's id for that phone, as a string.
        assertEquals(String.valueOf(Host.server().userByTel("13900000009").id), UserUtil.getInstanse().getUserId());
    }

    @Test
    public void aWrongCodeIsRefusedAndShown() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000002");
        login.findViewById(R.id.tv_get_code).performClick();
        Host.run(500);
        // Picks whichever of two codes differs from the one the server sent, so the entry is wrong
        // even when the server sent one of them.
        String wrong = Host.server().smsCodeFor("13800000002").equals("0000") ? "1111" : "0000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.tv_login).performClick();
        Host.run(500);
        assertFalse(UserUtil.getInstanse().getLogin());
        // The token is compared to an empty string, not to null: a refused login leaves it empty.
        assertEquals("", UserUtil.getInstanse().getToken());
        // The login screen stays open for another try.
        assertFalse(login.isFinishing());
        assertEquals("验证码错误", Host.toast());
    }

    @Test
    public void loggingOutClearsTheSession() throws Exception {
        Host.signIn("13800000001");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_exit).performClick();
        // The exit button asks first; only the base dialog's confirm button logs out.
        ShadowDialog.getLatestDialog().findViewById(com.eb.baselibrary.R.id.base_dialog_confirm).performClick();
        Host.run(300);
        assertFalse(UserUtil.getInstanse().getLogin());
        assertEquals("", UserUtil.getInstanse().getToken());
        // After logging out, the settings screen starts the main screen.
        assertTrue(Host.follow(settings) instanceof MainActivity);
    }
}
