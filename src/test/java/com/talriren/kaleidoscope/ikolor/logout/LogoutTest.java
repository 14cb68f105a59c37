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
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Drawer → Logout while logged in: the server forgets the key, the session prefs go, the login screen opens. */
    @Test
    public void drawerLogoutEndsTheSession() throws IOException {
        AppTest.server();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        String mobile = String.valueOf(9000000000L + System.nanoTime() % 1000000000L);
        String key = api.postGetToken("UGFpbnQtQXBwLUFuZHJvaWQ=").execute().body().getKey();
        api.postRegister(key, "Asha", "asha" + mobile + "@mail.com", mobile, "secret1", "Female", "Street 1", "India").execute();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivity.input_user.setText(mobile);
        LoginActivity.input_password.setText("secret1");
        AppTest.click(login, R.id.bt_login);
        AppTest.idleUntil("MainActivity to start", () -> shadowOf(login).peekNextStartedActivity() != null);

        MainActivity main = AppTest.startMain();
        shadowOf(main).clearNextStartedActivities(); // the permission request at start
        String token = AppTest.pref("token");
        assertEquals("Logout", MainActivity.tv_login_logout.getText().toString());
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppTest.click(main, R.id.ll_login_logout);
        AppTest.idleUntil("the login screen", () -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        for (String k : new String[]{"token", "username", "e-mail", "mobile", "userid", "gender", "address", "country"}) {
            assertEquals(k, "", AppTest.pref(k));
        }
        assertEquals("false", api.postLogout(token).execute().body().getStatus());
    }
}
