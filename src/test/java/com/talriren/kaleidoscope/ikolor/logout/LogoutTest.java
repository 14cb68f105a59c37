/*
 * Robolectric test of logging out from MainActivity's drawer. It logs in a newly registered user,
 * taps the drawer's login/logout row and checks the screen change, the toast, the cleared
 * preferences and the server's view of the old token. The token is read before logout because the
 * click empties the stored copy, and it is then sent to the API again to confirm that the server
 * no longer accepts it.
 */
package com.talriren.kaleidoscope.ikolor.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Drawer → Logout while logged in: the server forgets the key, the session prefs go, the login screen opens. */
    @Test
    public void drawerLogoutEndsTheSession() throws IOException {
        MainActivity main = AppTest.logIn(AppTest.registerUser(), "secret1");
        shadowOf(main).clearNextStartedActivities(); // the permission request at start
        String token = AppTest.pref("token");
        assertEquals("Logout", MainActivity.tv_login_logout.getText().toString());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppTest.click(main, R.id.ll_login_logout);
        // Logout waits for the server's reply before leaving, so the test idles until the login
        // screen is started.
        AppTest.idleUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        // Each session key must hold the empty string; the key is the assertion message, so a
        // failure names the one that kept a value.
        for (String k : new String[]{"token", "username", "e-mail", "mobile", "userid", "gender", "address", "country"}) {
            assertEquals(k, "", AppTest.pref(k));
        }
        // Posting logout again with the old token now returns status "false", showing the server
        // has forgotten it.
        assertEquals("false", AppTest.api().postLogout(token).execute().body().getStatus());
    }
}
