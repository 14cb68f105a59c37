/*
 * Robolectric tests of MainActivity's home screen, first as a guest and then logged in. The
 * logged-in test walks a table of home tiles and drawer entries. For each one it clicks, checks
 * the header and the fragment now in fl_single_page, then presses back and checks that home shows
 * again. settle runs the drawer's slide, which no frames drive here, so isDrawerOpen answers
 * correctly. topOfSinglePage finds the fragment that the single-page container currently holds.
 */
package com.talriren.kaleidoscope.ikolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.talriren.kaleidoscope.ikolor.colorCharts.ColorCharts;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.list_product_list.Products_List;
import com.talriren.kaleidoscope.ikolor.map.MapFragment;
import com.talriren.kaleidoscope.ikolor.palette_color.PaletteColorFragment;
import com.talriren.kaleidoscope.ikolor.place_order.OrderColor;
import com.talriren.kaleidoscope.ikolor.place_order.place_order_list.PlaceOrderList;
import com.talriren.kaleidoscope.ikolor.roomCalculator.RoomCalculatorFragment;
import com.talriren.kaleidoscope.ikolor.roomPaint.RoomPainter;
import com.talriren.kaleidoscope.ikolor.save_colors.SaveColors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void startShowsHomeWithTheDownloadedPalette() {
        // No userid preference is written before the start, so the name and the login toggle are
        // expected to show the guest labels.
        MainActivity activity = AppTest.startMain();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_).getVisibility());
        // A lower bound rather than an exact count, so this check does not depend on the exact
        // size of the served palette.
        assertTrue(new DatabaseHelper(activity).getPaletteColor().size() >= 100);
        assertEquals("Demo User", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Login", ((TextView) activity.findViewById(R.id.tv_login_logout)).getText().toString());
    }

    /** Logged in: each home tile and each drawer entry opens its screen, and back brings home again. */
    @Test
    public void eachTileAndDrawerEntryOpensItsScreen() {
        // Written before the start because MainActivity shows these values as soon as it starts,
        // as the assertions below check.
        AppTest.pref("userid", "7");
        AppTest.pref("username", "Asha Rao");
        // Room Painter asks for the storage-and-camera group first (the permission test covers the asking).
        AppTest.grantStorage();
        MainActivity a = AppTest.startMain();
        assertEquals("Asha Rao", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("Logout", ((TextView) a.findViewById(R.id.tv_login_logout)).getText().toString());

        // Each row holds the view id to click, the header text that must appear, and the fragment
        // class expected in fl_single_page. Tile ids and drawer ids differ, for example
        // ll_palette1 on home and ll_palette in the drawer.
        Object[][] screens = {
                {R.id.ll_palette1, "Palette Color", PaletteColorFragment.class},
                {R.id.ll_products_, "Products", Products_List.class},
                {R.id.ll_room_cal1, "Room Calculator", RoomCalculatorFragment.class},
                {R.id.ll_live_view, "Room Painter", RoomPainter.class},
                {R.id.ll_find_a_store1, "Find A Store", MapFragment.class},
                {R.id.ll_place_order1, "Place Order", OrderColor.class},
                {R.id.ll_color_charts_, "Color Charts", ColorCharts.class},
                // drawer entries
                {R.id.ll_palette, "Palette Color", PaletteColorFragment.class},
                {R.id.ll_products, "Products", Products_List.class},
                {R.id.ll_room_cal, "Room Calculator", RoomCalculatorFragment.class},
                {R.id.ll_room_painter, "Room Painter", RoomPainter.class},
                {R.id.ll_find_a_store, "Find A Store", MapFragment.class},
                {R.id.ll_my_order_colors, "My Order", PlaceOrderList.class},
                {R.id.ll_saved_colors, "Saved Colors", SaveColors.class},
                {R.id.ll_place_order, "Place Order", OrderColor.class},
                {R.id.ll_color_charts, "Color Charts", ColorCharts.class},
        };
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        String appName = a.getString(R.string.application_name);
        for (Object[] screen : screens) {
            String header = (String) screen[1];
            // Only ids that sit inside nav_view need the drawer opened first; home tiles are
            // clicked directly.
            if (a.findViewById(R.id.nav_view).findViewById((Integer) screen[0]) != null) {
                drawer.openDrawer(GravityCompat.START);
                // The opening slide is run to its end before the click, so the isDrawerOpen check
                // below sees the close the click causes and not a half-finished open.
                settle(drawer);
            }
            AppTest.click(a, (Integer) screen[0]);
            // Runs the closing slide that the click starts; without it the drawer could still
            // count as open.
            settle(drawer);
            assertEquals(header, MainActivity.tv_header_name.getText().toString());
            assertFalse(header, drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(header, View.GONE, a.findViewById(R.id.ll_home_).getVisibility());
            assertEquals(header, View.VISIBLE, a.findViewById(R.id.ll_frame_single_layout).getVisibility());
            // Compared with the class in the table row, so the wrong screen fails even when the
            // header text happens to match.
            Fragment shown = topOfSinglePage(a);
            assertEquals(header, screen[2], shown.getClass());
            // isResumed together with isShown rejects a fragment that has been added but is not
            // started or not visible.
            assertTrue(header, shown.isResumed() && shown.getView().isShown());

            a.onBackPressed();
            // Gives the back navigation's fragment transaction time to complete before the
            // visibility checks.
            AppTest.idle(500);
            assertEquals(header, View.VISIBLE, a.findViewById(R.id.ll_home_).getVisibility());
            assertEquals(header, View.GONE, a.findViewById(R.id.ll_frame_single_layout).getVisibility());
            assertEquals(appName, MainActivity.tv_header_name.getText().toString());
        }
    }

    /** Robolectric draws no frames, so the drawer's slide is run here as drawing would run it. */
    static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms is about 960 ms, one step per 60 Hz frame. Each computeScroll advances
        // the drawer's drag scroller by one step.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            AppTest.idle(16);
        }
    }

    private static Fragment topOfSinglePage(MainActivity a) {
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // Searches from the end so that, when several fragments share fl_single_page, the last one
        // in the manager's list is taken as the one on top.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).getId() == R.id.fl_single_page) {
                return fragments.get(i);
            }
        }
        // Fails with a message here instead of a NullPointerException at the class check.
        throw new AssertionError("nothing in fl_single_page");
    }
}
