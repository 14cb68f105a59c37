/*
 * A Robolectric test of a guest who skipped login. Opening My Order or Place Order must each show
 * a new login prompt and leave the home screen in place. Cancel closes the prompt and starts
 * nothing. OK closes it, starts LoginActivity and clears "skip", so that a LoginActivity built
 * from that intent keeps running instead of finishing.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginNeededTest {

    /** A guest who skipped: My Order and Place Order ask for a login; cancel stays, OK opens the login screen. */
    @Test
    public void myOrderAndPlaceOrderAskAGuestToLogIn() {
        // Set before startMain, so the activity starts in guest mode.
        AppTest.pref("skip", "1");
        MainActivity main = AppTest.startMain();
        shadowOf(main).clearNextStartedActivities(); // the permission request at start

        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppTest.click(main, R.id.ll_my_order_colors);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals("Please First Login", ((TextView) asked.findViewById(R.id.tv_alert_dialog_content)).getText().toString());
        // The prompt shows over the home screen instead of replacing it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_).getVisibility());
        asked.findViewById(R.id.tv_cancel).performClick();
        assertFalse(asked.isShowing());
        // Cancel starts no activity.
        assertNull(shadowOf(main).peekNextStartedActivity());

        AppTest.click(main, R.id.ll_place_order1);
        Dialog again = ShadowDialog.getLatestDialog();
        // The second item shows a new dialog rather than reopening the first one.
        assertTrue(again != asked && again.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_home_).getVisibility());
        again.findViewById(R.id.tv_ok).performClick();
        assertFalse(again.isShowing());
        Intent login = shadowOf(main).getNextStartedActivity();
        // OK starts LoginActivity, and that intent is used below to build the login screen itself.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // "skip" is gone, so the login screen shows its form instead of forwarding.
        assertEquals("", AppTest.pref("skip"));
        // setup() takes the activity through create, start and resume, so a forward to another
        // screen would already have finished it by the time isFinishing is read.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, login).setup().get().isFinishing());
    }
}
