package com.dratara.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dratara.app.account.dialog.DialogLogin;
import com.dratara.app.main.PageMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.SessionManager;
import app.user.UserPreferences;
import server.TestApp;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void server() {
        TestApp.fresh();
    }

    @Test
    public void logInWithWrongThenGoodPasswordThenLogOut() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.phoneInput.setText("0912000000");
        login.submitButton.performClick();
        assertEquals(login.getString(com.dratara.app.R.string.error_et_Number), login.phoneInput.getError().toString());

        login.phoneInput.setText("۰۹۱۲۰۰۰۰۰۰۱");
        login.passwordInput.setText("9999");
        login.submitButton.performClick();
        TestApp.idleUntil(() -> login.submitButton.isEnabled());
        assertEquals("The password is not correct.", ShadowToast.getTextOfLatestToast());
        assertNull(new SessionManager(login).getUser());

        login.passwordInput.setText("1111");
        login.submitButton.performClick();
        TestApp.idleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PageMain.class.getName(), next.getComponent().getClassName());
        SessionManager session = new SessionManager(login);
        assertEquals("token-sara", session.getToken());
        assertEquals("Sara", session.getUser().getFirstName());
        assertEquals("Silver", session.getCurrentPanel().getPanelTitle());

        // log out as PageOne and PageSetting do: the stored user goes, Login opens again
        new UserPreferences(login).clearUser();
        assertNull(session.getUser());
        assertFalse(r.j.a.b.d.q.d.u(login));
    }

    @Test
    public void loginDialogSignsInBeforeTheGuardedAction() {
        Profile host = Robolectric.buildActivity(Profile.class).setup().get();
        boolean[] passed = {false};
        DialogLogin gate = DialogLogin.newInstance(() -> passed[0] = true);
        gate.show(host.getSupportFragmentManager(), "login");
        shadowOf(Looper.getMainLooper()).idle();
        gate.phoneInput.setText("09120000002");
        gate.passwordInput.setText("2222");
        gate.submitButton.performClick();
        TestApp.idleUntil(() -> passed[0]);
        assertTrue(r.j.a.b.d.q.d.u(host));
        assertEquals("Reza", new SessionManager(host).getUser().getFirstName());
        assertFalse(gate.isAdded());
    }
}
