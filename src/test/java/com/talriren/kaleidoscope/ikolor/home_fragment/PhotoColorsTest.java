/*
 * Drives the split view of the striped photo through MainActivity under Robolectric and checks the
 * swatch strip, the touch picker with its plus button, the full palette grid and the stored
 * preferences. Most tests start from openSplitView, which grants storage, starts the activity,
 * submits the photo through submitStripedPhoto and waits until rv_Colors has children. Colours are
 * compared as ARGB ints read from each view's ColorDrawable background, so Deep Green #119711 is
 * 0xFF119711. After each step that changes the views, the tests call AppTest.idle or idleUntil
 * before asserting.
 */
package com.talriren.kaleidoscope.ikolor.home_fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Jobs 5, 6 and 12 on the split view of a picked photo: red (220,20,20), green (20,140,25) and
 * blue (20,40,220) stripes, whose nearest paint colours are Bright Red 1037 #E40C0C, Deep Green
 * 1061 #119711 and Bright Blue 1048 #0C1EE4.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoColorsTest {

    @Test
    public void swatchesAreThePhotosNearestPaintColours() {
        MainActivity activity = openSplitView();

        RecyclerView strip = activity.findViewById(R.id.rv_Colors);
        // There is one swatch for each stripe, and the set compare ignores their order in the
        // strip.
        assertEquals(3, strip.getAdapter().getItemCount());
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            shown.add(((ColorDrawable) strip.getChildAt(i).getBackground()).getColor());
        }
        assertEquals(new HashSet<>(Arrays.asList(0xFFE40C0C, 0xFF119711, 0xFF0C1EE4)), shown);
        // Once the swatches arrive, the wait notice is hidden and the button that opens all
        // colours is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_alert_wait).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_color8).getVisibility());
    }

    @Test
    public void pickerShowsTheNearestPaintColourAndPlusAddsItToTheStrip() {
        MainActivity activity = openSplitView();
        View picker = activity.findViewById(R.id.mul_iv_color);
        TextView plus = activity.findViewById(R.id.tv_user_select_color);

        // The middle of the picker is the middle of the photo: the green stripe.
        touch(picker, picker.getWidth() / 2f, picker.getHeight() / 2f);
        // A touch fills the plus button with the nearest paint colour and sets its text to "+".
        assertEquals("+", plus.getText().toString());
        assertEquals(0xFF119711, ((ColorDrawable) plus.getBackground()).getColor());

        // Plus inserts the colour at position 0, so the strip grows from three to four and shows
        // Deep Green's name and code. The button text is then cleared.
        plus.performClick();
        AppTest.idle(500);
        RecyclerView strip = activity.findViewById(R.id.rv_Colors);
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals(0xFF119711, ((ColorDrawable) strip.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
        assertEquals("Deep Green", ((TextView) activity.findViewById(R.id.tv_color_name)).getText().toString());
        assertEquals("1061", ((TextView) activity.findViewById(R.id.tv_color_code)).getText().toString());
        assertEquals("", plus.getText().toString());
    }

    @Test
    public void allColoursListsThePaletteAndATapShowsThatColour() {
        MainActivity activity = openSplitView();

        // The palette colour after Pale Emerald has a short code.
        new DatabaseHelper(activity).getWritableDatabase().execSQL("UPDATE KPC_palette_color_find SET column_palette_html = ? WHERE column_palette_code = ?",
                new Object[]{"D0F", new DatabaseHelper(activity).getPaletteColor().get(8).getPalette_code()});
        AppTest.click(activity, R.id.tv_color8);
        RecyclerView grid = activity.findViewById(R.id.recyclerViewColors);
        // The grid lists the whole palette, 106 colours.
        assertEquals(106, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals("Please Select Another Color", ShadowToast.getTextOfLatestToast());
        View paleEmerald = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals(0xFFD0F1DE, ((ColorDrawable) paleEmerald.getBackground()).getColor());

        // Tapping a colour with a full hex shows the back colour panel with its name and code, and
        // puts it first in the strip.
        paleEmerald.performClick();
        AppTest.idle(500);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_back_color).getVisibility());
        assertEquals("Pale Emerald", ((TextView) activity.findViewById(R.id.tv_color_name)).getText().toString());
        assertEquals("1008", ((TextView) activity.findViewById(R.id.tv_color_code)).getText().toString());
        RecyclerView strip = activity.findViewById(R.id.rv_Colors);
        assertEquals(0xFFD0F1DE, ((ColorDrawable) strip.findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
    }

    @Test
    public void aTappedSwatchStaysChosenWhenTheStripScrollsBackToTheFirst() {
        MainActivity activity = openSplitView();
        View picker = activity.findViewById(R.id.mul_iv_color);
        // Each pass touches the middle, adds Deep Green with plus and lets the strip settle. That
        // gives 9 + 3 = 12 rows, at positions 0 to 11.
        for (int i = 0; i < 9; i++) {
            touch(picker, picker.getWidth() / 2f, picker.getHeight() / 2f);
            activity.findViewById(R.id.tv_user_select_color).performClick();
            AppTest.idle(500);
        }
        // Nine Deep Green picks, then the photo's swatches: Bright Red is last.
        RecyclerView strip = activity.findViewById(R.id.rv_Colors);
        strip.scrollToPosition(11);
        AppTest.idle(500);
        strip.findViewHolderForAdapterPosition(11).itemView.performClick();
        AppTest.idle(500);
        // Scrolling back to the start moves the tapped row out of view. The shown name and the
        // stored back_color must still be Bright Red.
        strip.scrollToPosition(0);
        AppTest.idle(500);

        assertEquals("Bright Red", ((TextView) activity.findViewById(R.id.tv_color_name)).getText().toString());
        assertEquals("#E40C0C", AppTest.pref("back_color"));
    }

    @Test
    public void beforeTheSwatchesArriveTheCardAsksToWaitAndAStripLeftByThenTakesNone() {
        AppTest.grantStorage();
        MainActivity activity = AppTest.startMain();
        List<Runnable> palettes = new ArrayList<>();
        // Tasks are queued in the list instead of run, so the first photo's swatches have not
        // arrived when the card is tapped.
        ShadowPausedAsyncTask.overrideExecutor(palettes::add);
        // As in a new app process: no colour picked yet.
        ViewDataFragment.colorNearestCode = null;
        submitStripedPhoto(activity);

        AppTest.click(activity, R.id.cardView);
        assertEquals("Please Wait few Seconds", ShadowToast.getTextOfLatestToast());
        // Back home and a second photo: its split view replaces the first before that one's swatches come.
        activity.onBackPressed();
        submitStripedPhoto(activity);
        // The queued tasks run only now, after the second split view has replaced the first. The
        // test then waits until the new strip holds exactly three swatches.
        palettes.forEach(Runnable::run);
        AppTest.idleUntil("the second photo's swatches", () -> ((RecyclerView) activity.findViewById(R.id.rv_Colors)).getChildCount() == 3);
    }

    @Test
    public void theStoredSwatchListIsThePhotosAfterTheAppResumes() {
        MainActivity activity = openSplitView();
        RecyclerView strip = activity.findViewById(R.id.rv_Colors);
        RecyclerView.Adapter<?> before = strip.getAdapter();

        // Pausing and resuming must give the strip a new adapter. The stored list holds the three
        // swatch hexes, each one followed by a comma.
        AppTest.pauseAndResume();
        AppTest.idleUntil("the swatches again", () -> strip.getAdapter() != before);
        assertEquals("#0C1EE4,#119711,#E40C0C,", AppTest.pref("getColorCode"));
    }

    /** Picks the striped photo from the gallery, submits it and waits for the swatch strip. */
    private static MainActivity openSplitView() {
        AppTest.grantStorage();
        MainActivity activity = AppTest.startMain();
        submitStripedPhoto(activity);
        AppTest.idleUntil("the photo's swatches", () -> activity.findViewById(R.id.rv_Colors) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_Colors)).getChildCount() > 0);
        // One more idle after the first swatch child appears, before the tests read the strip.
        AppTest.idle(500);
        return activity;
    }

    /**
     * Taps the gallery tile, answers the pick intent with the striped photo and presses submit in
     * the preview dialog.
     */
    private static void submitStripedPhoto(MainActivity activity) {
        AppTest.click(activity, R.id.ll_gallery1);
        AppTest.pickStripedPhoto(activity, shadowOf(activity).getNextStartedActivityForResult().intent);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        AppTest.idle(500);
    }

    /**
     * Sends a down event and, 50 ms later by event time, an up event at the same point. It then
     * idles so the picked colour reaches the plus button.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppTest.idle(500);
    }
}
