/*
 * Walks sign-up and password reset from Login through CheckNumber, GetCode and CheckPassword
 * against a stub server that is reset before each test, with phone and SMS permissions granted up
 * front. openGetCode and setPassword hold the start and end the two flows share. The tests check
 * the session and the server state that result. deliverPdu builds the raw SMS that the code
 * screen's receiver reads.
 */
package com.dratara.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.dratara.app.main.PageMain;
import com.dratara.app.utility.AuthenticationReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import app.common.SessionManager;
import app.common.TextUtils2;
import server.StubServer;
import server.TestApp;

/** Register a new number and reset a forgotten password: Login, CheckNumber, GetCode, CheckPassword. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    StubServer server;

    @Before
    public void server() {
        server = TestApp.fresh();
        // Granting these first keeps the screens from stopping to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_SMS);
    }

    /** From Login's link to the code screen, with the code the server sent. */
    ActivityController<GetCode> openGetCode(View link, String phone) {
        link.performClick();
        // Login's link intent is read from the application's list of started activities.
        Intent toCheckNumber = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CheckNumber checkNumber = Robolectric.buildActivity(CheckNumber.class, toCheckNumber).setup().get();
        checkNumber.phoneField.setText(phone);
        checkNumber.submitButton.performClick();
        // The submit button comes back enabled once the server has answered and the next screen
        // has been started.
        TestApp.idleUntil(() -> checkNumber.submitButton.isEnabled());
        Intent toGetCode = shadowOf(checkNumber).getNextStartedActivity();
        ActivityController<GetCode> getCode = Robolectric.buildActivity(GetCode.class, toGetCode).setup();
        // GetCode is kept as a controller so a test can pause it later; its submit button is
        // enabled once it is ready for a code.
        TestApp.idleUntil(() -> getCode.get().submitButton.isEnabled());
        return getCode;
    }

    /** From the code screen's answer to PageMain, logged in. */
    void setPassword(GetCode getCode, String password) {
        // GetCode finishes after the server accepts the code, and the intent it started leads to
        // CheckPassword.
        TestApp.idleUntil(getCode::isFinishing);
        CheckPassword checkPassword = Robolectric.buildActivity(CheckPassword.class, shadowOf(getCode).getNextStartedActivity()).setup().get();
        // a reset shows its label, a new account the forgot-password link: one of the two
        assertNotEquals(checkPassword.forgetPassLabel.getVisibility(), checkPassword.forgetPassView.getVisibility());
        checkPassword.passwordField.setText(password);
        checkPassword.rePasswordField.setText(password);
        checkPassword.submitButton.performClick();
        TestApp.idleUntil(checkPassword::isFinishing);
        assertEquals(PageMain.class.getName(), shadowOf(checkPassword).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithTheCodeFromTheSms() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ActivityController<GetCode> screen = openGetCode(login.createAccountButton, "09121234567");
        GetCode getCode = screen.get();
        ComponentName receiver = new ComponentName(getCode, AuthenticationReceiver.class);
        // While GetCode runs, its SMS receiver component is enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, getCode.getPackageManager().getComponentEnabledSetting(receiver));

        String code = server.state.userByPhone("09121234567").code;
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The sender and text are packed into one raw PDU; only the code inside the text matters
        // to the screen.
        sms.putExtra("pdus", new Object[]{deliverPdu("989121111111", "Your Dratara code is " + code)});
        sms.putExtra("format", "3gpp");
        getCode.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        // The field's text is normalized before it is compared with the server's code.
        assertEquals(code, TextUtils2.normalize(getCode.codeField.getText().toString()));

        setPassword(getCode, "secret1");
        screen.pause();
        // Pausing GetCode disables the receiver again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, getCode.getPackageManager().getComponentEnabledSetting(receiver));
        SessionManager session = new SessionManager(getCode);
        assertEquals("09121234567", session.getUser().getUsername());
        assertEquals(server.state.userByPhone("09121234567").token, session.getToken());
        assertEquals("secret1", server.state.userByPhone("09121234567").password);
    }

    @Test
    public void resetAForgottenPasswordAndLogInWithIt() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        GetCode getCode = openGetCode(login.forgetPassView, "09120000002").get();
        assertFalse(getCode.retryView.isEnabled());
        // The retry link is disabled right after the code is sent and enabled once the main
        // looper's clock has moved on by 61 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.retryView.isEnabled());
        String code = server.state.userByPhone("09120000002").code;
        // A wrong five-digit code: the real one plus one, wrapped at 100000 and zero-padded, so
        // 12345 becomes 12346 and 99999 becomes 00000.
        getCode.codeField.setText(String.format("%05d", (Integer.parseInt(code) + 1) % 100000));
        getCode.submitButton.performClick();
        TestApp.idleUntil(() -> getCode.submitButton.isEnabled());
        assertEquals("The code is not correct.", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open for another try.
        assertFalse(getCode.isFinishing());

        getCode.codeField.setText(code);
        getCode.submitButton.performClick();
        setPassword(getCode, "newpass");

        // Clearing the session forces a real login with the new password.
        new SessionManager(getCode).clear();
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        again.phoneInput.setText("09120000002");
        again.passwordInput.setText("newpass");
        again.submitButton.performClick();
        TestApp.idleUntil(again::isFinishing);
        assertEquals(server.state.userByPhone("09120000002").token, new SessionManager(again).getToken());
        assertEquals("newpass", new SessionManager(again).getUser().getPassword());
    }

    /** An SMS-DELIVER PDU (GSM 7-bit text) as the radio hands it over. */
    static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The bytes follow the SMS-DELIVER layout: no service-centre address, then the first
        // octet, then the sender's digit count, then 0x91 for an international number.
        pdu.write(0x00);
        pdu.write(0x04);
        pdu.write(from.length());
        pdu.write(0x91);
        // Digits go two to an octet, low nibble first, and an odd count is padded with F; for
        // example 989121111111 starts with 0x89.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2) {
            pdu.write(Character.digit(digits.charAt(i + 1), 16) << 4 | Character.digit(digits.charAt(i), 16));
        }
        // Protocol identifier and data coding scheme are both zero, which selects the GSM 7-bit
        // default alphabet.
        pdu.write(0x00);
        pdu.write(0x00);
        // A fixed seven-octet timestamp.
        for (int i = 0; i < 7; i++) {
            pdu.write(0x11);
        }
        // The user-data length counts characters (septets), not the octets that follow, and only
        // its low byte is written, so the text must stay under 256 characters.
        pdu.write(text.length());
        int bits = 0;
        int acc = 0;
        for (char c : text.toCharArray()) {
            // Each character's low seven bits go above the bits still waiting; for letters, digits
            // and space the GSM default alphabet uses the ASCII codes. With Yo, Y (0x59) waits as
            // 7 bits, then o (0x6F) shifted by 7 makes 0x37D9, so 0xD9 is written and 0x37 waits
            // with 6 bits.
            acc |= (c & 0x7f) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(acc & 0xff);
                acc >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits form one last octet, zero-filled above them.
        if (bits > 0) {
            pdu.write(acc);
        }
        return pdu.toByteArray();
    }
}
