/*
 * Tests of the colour details screen for Deep Green 1061, reached through openDetails. That helper
 * picks the striped photo, waits for its three swatches, taps the middle one, then taps the colour
 * card. The tests cover the scene pager with the day and night sets, the coordinating and shade
 * panels in fl_view_details and how their tiles add colours to the strip, sharing a screenshot,
 * saving the strip with the photo, closing the screen, and a palette code too short to read.
 */
package com.talriren.kaleidoscope.ikolor.colordetails_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Jobs 7-11 on the details of Deep Green 1061 #119711, opened from the swatch strip of a photo
 * with red, green and blue stripes (strip: Bright Blue, Deep Green, Bright Red).
 */
@RunWith(RobolectricTestRunner.class)
public class ColorDetailsTest {

    @Test
    public void detailsShowTheColourOnTheRoomScenesByDayAndNight() {
        MainActivity activity = openDetails();

        ViewPager scenes = activity.findViewById(R.id.vp_imageView);
        // The chosen colour is set as the pager's background, and the first scene is the day
        // exterior.
        assertEquals(0xFF119711, ((ColorDrawable) scenes.getBackground()).getColor());
        assertEquals(R.drawable.stockscene_exterior_exterior1_transparent, (int) ((CustomPagerAdapter) scenes.getAdapter()).mResources[0]);
        assertEquals("Color Name: Deep Green", text(activity, R.id.tv_color_name));
        assertEquals("Color Code: #119711", text(activity, R.id.tv_color_n_code));
        assertEquals("1061", text(activity, R.id.tv_color_id));

        // The toggle relabels itself light_up and swaps all five scenes for their night versions.
        AppTest.click(activity, R.id.tv_light);
        assertEquals(activity.getString(R.string.light_up), ((TextView) activity.findViewById(R.id.tv_light)).getText().toString());
        assertEquals(5, scenes.getAdapter().getCount());
        assertEquals(R.drawable.stockscene_exterior_exterior1_transparent_night, (int) ((CustomPagerAdapter) scenes.getAdapter()).mResources[0]);
    }

    @Test
    public void coordinatingColoursAreTheNearestPaintToTheRotatedColourAndATapAddsOne() {
        MainActivity activity = openDetails();

        AppTest.click(activity, R.id.tv_co_ordinating);
        // (17,151,17) rotated to (17,17,151) is nearest Deep Blue 1066, to (151,17,17) Deep Red 1055.
        View panel = activity.findViewById(R.id.fl_view_details);
        TextView first = panel.findViewById(R.id.tv_color1);
        TextView third = panel.findViewById(R.id.tv_color3);
        assertEquals("1066  (+)", first.getText().toString());
        // The tile shows Deep Blue's stored colour #111C97, not the rotated value #111197, because
        // the nearest paint is what gets shown.
        assertEquals(0xFF111C97, ((ColorDrawable) first.getBackground()).getColor());
        // The leading space is part of the third tile's expected label.
        assertEquals(" 1055  (+)", third.getText().toString());
        assertEquals(0xFF971111, ((ColorDrawable) third.getBackground()).getColor());

        // The tap puts Deep Blue in front of the strip, taking it from 3 to 4 entries, and
        // recolours the pager.
        first.performClick();
        AppTest.idle(500);
        assertEquals(4, strip(activity).getAdapter().getItemCount());
        assertEquals(0xFF111C97, ((ColorDrawable) strip(activity).findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
        assertEquals(0xFF111C97, ((ColorDrawable) activity.findViewById(R.id.vp_imageView).getBackground()).getColor());
    }

    @Test
    public void colourStripShowsTenPaintShadesAndASecondTapOnSwatchNineAddsIt() {
        MainActivity activity = openDetails();

        AppTest.click(activity, R.id.tv_color_strip);
        // Shades of (17,151,17) step from +0.21 down to -0.09: four Deep Emerald, then Deep Green.
        View panel = activity.findViewById(R.id.fl_view_details);
        TextView one = panel.findViewById(R.id.tv_color1);
        TextView nine = panel.findViewById(R.id.tv_color9);
        // Swatch one, at +0.21, is Deep Emerald #119749; swatch nine lands exactly on Deep Green
        // #119711.
        assertEquals(0xFF119749, ((ColorDrawable) one.getBackground()).getColor());
        assertEquals(0xFF119711, ((ColorDrawable) nine.getBackground()).getColor());

        nine.performClick();
        AppTest.idle(500);
        // The first tap only marks the tile with (+) and leaves the strip at three entries.
        assertEquals("1061\nDeep Green\n(+)", nine.getText().toString());
        assertEquals(3, strip(activity).getAdapter().getItemCount());
        nine.performClick();
        AppTest.idle(500);
        // The second tap adds Deep Green at position 0 even though the strip already holds it,
        // which gives four entries.
        assertEquals(4, strip(activity).getAdapter().getItemCount());
        assertEquals(0xFF119711, ((ColorDrawable) strip(activity).findViewHolderForAdapterPosition(0).itemView.getBackground()).getColor());
    }

    @Test
    public void shareWritesAScreenshotAndSendsItThroughTheFileProvider() {
        MainActivity activity = openDetails();
        // Clears the earlier starts, the permission request and the gallery pick, so the next
        // started activity is the share chooser.
        shadowOf(activity).clearNextStartedActivities();

        AppTest.click(activity, R.id.tv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("Color Name: Deep Green\n Color Code: 1061", send.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The fileprovider's pictures/ path maps to the app's external Pictures directory, the
        // same file that is checked below.
        assertEquals("content://com.talriren.kaleidoscope.ikolor.fileprovider/pictures/Screenshots/screenshotFULL.jpg",
                stream.toString());
        File shot = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots/screenshotFULL.jpg");
        assertTrue(shot.length() > 0);
    }

    @Test
    public void saveStoresTheStripAndThePhotoAsASavedColourSet() {
        MainActivity activity = openDetails();
        // The app resumes: until the photo's swatches are back the strip is empty, and Save stores nothing.
        List<Runnable> palettes = new ArrayList<>();
        // The swatch tasks started by the resume are queued instead of run, which keeps the strip
        // empty.
        ShadowPausedAsyncTask.overrideExecutor(palettes::add);
        AppTest.pauseAndResume();
        AppTest.click(activity, R.id.tv_folder);
        assertEquals(0, new DatabaseHelper(activity).getImageView().size());
        // Runs the queued tasks on the test thread, then idles so their results reach the strip.
        palettes.forEach(Runnable::run);
        AppTest.idle(500);

        AppTest.click(activity, R.id.tv_folder);
        // After a save, the button's label changes to db_save.
        assertEquals(activity.getString(R.string.db_save), text(activity, R.id.tv_folder));
        List<ImageColorView> saved = new DatabaseHelper(activity).getImageView();
        assertEquals(1, saved.size());
        // Colours, names and codes are stored in strip order, each followed by a comma. getColor2
        // holds the photo's content URI.
        assertEquals("#0C1EE4,#119711,#E40C0C,", saved.get(0).getColor1());
        assertEquals("Bright Blue,Deep Green,Bright Red,", saved.get(0).getColor1_grb());
        assertEquals("1048,1061,1037,", saved.get(0).getColor1_name());
        assertEquals("content://media/external/images/media/7", saved.get(0).getColor2());
    }

    @Test
    public void closeReturnsToThePickerAndLeavesNoDetailPanelBehind() {
        MainActivity activity = openDetails();

        AppTest.click(activity, R.id.tv_close_page);
        List<String> left = new ArrayList<>();
        // The fragments that remain are collected by simple class name and sorted, so the order in
        // the manager does not matter.
        activity.getSupportFragmentManager().getFragments().forEach(f -> left.add(f.getClass().getSimpleName()));
        Collections.sort(left);
        assertEquals(Arrays.asList("SecondViewFragment", "ViewDataFragment"), left);
    }

    @Test
    public void aCoordinatingColourWithABadPaletteCodeShowsOnBlack() {
        MainActivity activity = openDetails();
        // Deep Red 1055, the third tile's colour, has a short code.
        new DatabaseHelper(activity).getWritableDatabase().execSQL(
                "UPDATE KPC_palette_color_find SET column_palette_html = ? WHERE column_palette_code = ?", new Object[]{"971", "1055"});

        AppTest.click(activity, R.id.tv_co_ordinating);
        TextView third = activity.findViewById(R.id.fl_view_details).findViewById(R.id.tv_color3);
        assertEquals(" 1055  (+)", third.getText().toString());
        // A code that cannot be read gives the tile black.
        assertEquals(0xFF000000, ((ColorDrawable) third.getBackground()).getColor());
    }

    /** Picks the striped photo, submits it, taps Deep Green on the strip and then its colour card. */
    private static MainActivity openDetails() {
        // Granted up front, so the gallery tile opens the picker without asking first.
        AppTest.grantStorage();
        MainActivity activity = AppTest.startMain();
        AppTest.click(activity, R.id.ll_gallery1);
        // Answers the picker request with the striped photo.
        AppTest.pickStripedPhoto(activity, shadowOf(activity).getNextStartedActivityForResult().intent);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit).performClick();
        // The strip view can be null until the panel holding it exists, so it is checked before
        // its child count.
        AppTest.idleUntil("the photo's swatches", () -> strip(activity) != null && strip(activity).getChildCount() == 3);

        // Position 1 is Deep Green, the middle of Bright Blue, Deep Green and Bright Red.
        strip(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTest.idle(500);
        AppTest.click(activity, R.id.cardView);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Searches inside fl_view_details because ids such as tv_color_name are also used in other
        // layouts.
        return ((TextView) activity.findViewById(R.id.fl_view_details).findViewById(id)).getText().toString();
    }

    private static RecyclerView strip(Activity activity) {
        return activity.findViewById(R.id.rv_Colors);
    }
}
