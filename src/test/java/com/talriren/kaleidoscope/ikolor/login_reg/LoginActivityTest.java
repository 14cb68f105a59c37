/*
 * Robolectric tests that drive the login screen through its widgets, then check which activity it
 * starts and what it leaves in the stored preferences. Each test starts the screen through AppTest
 * and acts on views or on the static fields LoginActivity exposes. It reads started activities
 * through Robolectric shadows and saved values through AppTest.pref. The login and forgot-password
 * cases first register a user with AppTest.registerUser and use the mobile it returns, so the
 * server replies they wait for with idleUntil concern that account.
 */
package com.talriren.kaleidoscope.ikolor.login_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A first login attempt with no password is stopped on the screen; adding the password then
     * logs in and stores the account's details.
     */
    @Test
    public void logsInWithMobileAndPasswordAfterAnEmptyPassword() throws IOException {
        String mobile = AppTest.registerUser();
        LoginActivity login = AppTest.startLogin();
        LoginActivity.input_user.setText(mobile);
        AppTest.click(login, R.id.bt_login);
        // With only the mobile filled in, pressing login shows the password alert and starts
        // nothing, which the null next started activity confirms.
        assertEquals(View.VISIBLE, LoginActivity.tv_pwd_alert.getVisibility());
        assertEquals("Enter Password", LoginActivity.tv_pwd_alert.getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        LoginActivity.input_password.setText("secret1");
        // Typing a password hides the alert at once, before any click, so the alert follows text
        // changes.
        assertEquals(View.GONE, LoginActivity.tv_pwd_alert.getVisibility());
        AppTest.click(login, R.id.bt_login);
        // The login reply arrives asynchronously, so idleUntil keeps running the looper until an
        // activity is started; the label names what it waited for if it times out.
        AppTest.idleUntil("MainActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("Asha", AppTest.pref("username"));
        assertEquals(mobile, AppTest.pref("mobile"));
        assertEquals("asha" + mobile + "@mail.com", AppTest.pref("e-mail"));
        // Gender, address and country are joined with spaces so that one assertion covers three
        // preferences.
        assertEquals("Female Street 1 India", AppTest.pref("gender") + " " + AppTest.pref("address") + " " + AppTest.pref("country"));
        // The user id and token come from the server, so they are only required to be non-empty.
        assertFalse(AppTest.pref("userid").isEmpty());
        assertFalse(AppTest.pref("token").isEmpty());
    }

    /**
     * Skip records itself in the preferences, and a later start of the login screen reads that
     * record and forwards to MainActivity.
     */
    @Test
    public void skipGoesToMainAndLaterStartsForwardStraightThere() {
        LoginActivity login = AppTest.startLogin();
        AppTest.click(login, R.id.tv_skip_login);
        // Skip stores the string "1" under the skip key before leaving for MainActivity.
        assertEquals("1", AppTest.pref("skip"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        LoginActivity again = AppTest.startLogin();
        // The second instance finishes itself during startup and forwards straight to MainActivity
        // without waiting for input.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The forgot-password dialog checks the address locally, then asks the server, which answers
     * differently for an unknown and a registered mail.
     */
    @Test
    public void forgotPasswordAnswersForARegisteredAndAnUnknownMail() throws IOException {
        String mobile = AppTest.registerUser();
        LoginActivity login = AppTest.startLogin();
        AppTest.click(login, R.id.tv_forgot_pwd);
        // The forgot-password prompt is a dialog, fetched as the latest one shown.
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView email = prompt.findViewById(R.id.input_forgot_email);
        TextView alert = prompt.findViewById(R.id.tv_forgot_email_alert);

        // OK on an empty field sets the empty-mail alert; an address such as nobody@mail, with no
        // dot in its domain, gets the invalid-mail alert instead.
        prompt.findViewById(R.id.tv_ok).performClick();
        assertEquals("Enter Mail ID", alert.getText().toString());
        email.setText("nobody@mail");
        prompt.findViewById(R.id.tv_ok).performClick();
        assertEquals("Enter Valid Mail ID", alert.getText().toString());

        email.setText("nobody" + mobile + "@Mail-2.co.in"); // a valid address with a domain of several parts
        prompt.findViewById(R.id.tv_ok).performClick();
        // An unknown address is answered with a toast and leaves the dialog open, so the address
        // can be corrected and sent again.
        AppTest.idleUntil("the reply for an unknown mail", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account with this e-mail", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());

        email.setText("asha" + mobile + "@mail.com");
        prompt.findViewById(R.id.tv_ok).performClick();
        // For the registered address the dialog closes; the toast is matched only by its start,
        // and the full text is the failure message.
        AppTest.idleUntil("the reply for a registered mail", () -> !prompt.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("A password reset mail would be sent to asha" + mobile));
    }
}
