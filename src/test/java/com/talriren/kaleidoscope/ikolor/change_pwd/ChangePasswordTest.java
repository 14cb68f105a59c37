/*
 * Tests of the Change Password screen reached from MainActivity's toolbar menu, using a freshly
 * registered user. The first test enters a mismatch, which is reported on the form. It then makes
 * a real change, which clears the session preferences and starts LoginActivity, where only the new
 * password is accepted. The second test destroys the activity while the request is still in flight
 * and checks that the late reply has no visible effect.
 */
package com.talriren.kaleidoscope.ikolor.change_pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /** Menu → Change Password: a mismatch first, then the change; the session ends, the new password logs in, the old one not. */
    @Test
    public void changesThePasswordAndLogsOut() throws IOException {
        String mobile = AppTest.registerUser();
        MainActivity main = AppTest.logIn(mobile, "secret1");
        shadowOf(main).clearNextStartedActivities(); // the permission request at start
        // The menu item is visible to a logged-in user.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.nav_change_password).isVisible());
        shadowOf(main).clickMenuItem(R.id.nav_change_password);
        AppTest.idle(500);
        assertEquals("Change Password", MainActivity.tv_header_name.getText().toString());

        // Change_Password exposes its inputs and button as static fields, so the test fills them
        // directly.
        Change_Password.input_old_password.setText("secret1");
        Change_Password.input_password.setText("secret2");
        Change_Password.input_c_password.setText("secret3");
        Change_Password.bt_forgot_pwd.performClick();
        assertEquals("Password Mismatch", Change_Password.tv_c_pwd_alert.getText().toString());
        // No toast: the mismatch is reported only on the form.
        assertNull(ShadowToast.getTextOfLatestToast());

        Change_Password.input_c_password.setText("secret2");
        Change_Password.bt_forgot_pwd.performClick();
        // Waits until the change reply has started the login screen.
        AppTest.idleUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The sum is "" only if every one of the four preferences reads as an empty string; a null
        // would add "null".
        assertEquals("", AppTest.pref("userid") + AppTest.pref("token") + AppTest.pref("username") + AppTest.pref("mobile"));

        // LoginActivity is started from the exact intent that MainActivity sent.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        AppTest.logIn(again, mobile, "secret1");
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        // The old password is refused, and no activity is started.
        assertNull(shadowOf(again).peekNextStartedActivity());
        AppTest.logIn(again, mobile, "secret2");
        // The new password leads on to MainActivity and stores the mobile number again.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, AppTest.pref("mobile"));
    }

    /** The app is closed while the change is on its way: the late reply finds no screen and does nothing. */
    @Test
    public void aReplyAfterTheAppIsClosedReachesNoScreen() throws Exception {
        AppTest.logIn(AppTest.registerUser(), "secret1");
        // A second MainActivity is built through a controller so that its lifecycle can be driven
        // down to destroy.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        AppTest.idleUntil("the tiles", () -> main.findViewById(R.id.ll_camera1).hasOnClickListeners());
        shadowOf(main).clickMenuItem(R.id.nav_change_password);
        AppTest.idle(500);
        Change_Password.input_old_password.setText("secret1");
        Change_Password.input_password.setText("secret2");
        Change_Password.input_c_password.setText("secret2");
        // Earlier starts and toasts are cleared, so only effects of the late reply could show up
        // below.
        shadowOf(main).clearNextStartedActivities();
        ShadowToast.reset();
        Change_Password.bt_forgot_pwd.performClick();
        // The activity is destroyed right after the submit, before the reply can arrive.
        app.pause().stop().destroy();
        Thread.sleep(1000); // the stand-in answers meanwhile
        AppTest.idle(500);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
