/*
 * Robolectric test that walks from the login screen into registration, fills the form through
 * Registration's static fields, and checks a refused submission and then an accepted one. A first
 * user is registered through AppTest so that its mobile is already taken; the same form is then
 * sent again with the next mobile number. Results are read from toasts, started activities and
 * AppTest.pref, and finally from a newly started MainActivity's header and drawer label.
 */
package com.talriren.kaleidoscope.ikolor.login_reg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /** Login screen → Register; a mobile already registered is refused, another one registers and logs in. */
    @Test
    public void registersAfterAMobileAlreadyTaken() throws IOException {
        String taken = AppTest.registerUser();
        // Adding one to the taken number gives a mobile the test expects to be free, e.g.
        // 9000000001 becomes 9000000002; parsing as a long matters because a ten-digit number
        // exceeds the int range.
        String mobile = String.valueOf(Long.parseLong(taken) + 1);

        LoginActivity login = AppTest.startLogin();
        AppTest.click(login, R.id.bt_reg);
        Intent toRegistration = shadowOf(login).getNextStartedActivity();
        assertEquals(Registration.class.getName(), toRegistration.getComponent().getClassName());
        // The activity is built from the very intent the login screen started, so anything that
        // intent carries reaches Registration.
        Registration reg = Robolectric.buildActivity(Registration.class, toRegistration).setup().get();

        Registration.input_user.setText("Meera");
        Registration.input_email.setText("meera" + mobile + "@Mail-2.co.in"); // a domain of several parts
        Registration.input_mobile.setText(taken);
        Registration.input_password.setText("pass12");
        Registration.input_c_password.setText("pass12");
        ((Spinner) reg.findViewById(R.id.sp_gender)).setSelection(2);
        Registration.input_area.setText("Lane 3");
        Registration.input_country.setText("India");
        AppTest.click(reg, R.id.bt_register);
        // The register call answers asynchronously; idleUntil runs the looper until a toast
        // exists.
        AppTest.idleUntil("the register reply", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile number already registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).peekNextStartedActivity());
        // The refused attempt must leave the userid preference empty, so no session was stored.
        assertEquals("", AppTest.pref("userid"));

        // Only the mobile changes; every other field keeps its value for the second submission.
        Registration.input_mobile.setText(mobile);
        AppTest.click(reg, R.id.bt_register);
        AppTest.idleUntil("MainActivity to start", () -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reg.isFinishing());
        // Six preferences are joined with spaces and compared with the form input in one
        // assertion; gender spinner selection 2 is expected to be stored as Female.
        assertEquals("Meera " + mobile + " meera" + mobile + "@Mail-2.co.in Female Lane 3 India",
                AppTest.pref("username") + " " + AppTest.pref("mobile") + " " + AppTest.pref("e-mail") + " "
                        + AppTest.pref("gender") + " " + AppTest.pref("address") + " " + AppTest.pref("country"));
        assertFalse(AppTest.pref("userid").isEmpty());
        assertFalse(AppTest.pref("token").isEmpty());

        // A fresh MainActivity reads the stored session, showing the registered name in the header
        // and Logout in the drawer.
        MainActivity main = AppTest.startMain();
        assertEquals("Meera", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Logout", MainActivity.tv_login_logout.getText().toString());
    }
}
