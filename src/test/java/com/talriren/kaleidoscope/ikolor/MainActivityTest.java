/*
 * Tests of MainActivity's start. The palette download is saved through an AsyncTask while a
 * progress ring shows, and is skipped when the stored count already matches. An unreachable server
 * brings up a retry dialog only while the database is empty. Back at home first closes the drawer,
 * then needs two presses within two seconds to exit. The camera, gallery and Room Painter tiles go
 * on only after the storage permission group is granted. answer plays the system permission
 * dialog's reply back into the activity, so each permission step can be decided by the test.
 */
package com.talriren.kaleidoscope.ikolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.JsonParser;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Palette download, back and exit, and the permission gate, each from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void paletteIsSavedBehindTheRingAndKeptWhenTheCountIsTheSame() throws Exception {
        AppTest.server();
        // The expected row count is read from the colors.json resource on StubServer's classpath,
        // so the assertion follows that file.
        int colours = JsonParser.parseReader(new InputStreamReader(
                StubServer.class.getResourceAsStream("/stubserver/colors.json"))).getAsJsonArray().size();
        List<Runnable> saving = new ArrayList<>();
        // AsyncTask work is queued in this list instead of running. The save is held back so the
        // in-progress state can be checked.
        ShadowPausedAsyncTask.overrideExecutor(saving::add);
        try {
            MainActivity a = AppTest.buildMain();
            // Waits until DownloadFilesTask has handed its saving work to the queue.
            AppTest.idleUntil("DownloadFilesTask", () -> !saving.isEmpty());
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_progress).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.nsv_drawer_list).getVisibility());
            // No click listener yet: the tiles are wired only after the save.
            assertFalse(a.findViewById(R.id.ll_camera1).hasOnClickListeners());

            // The held work runs on its own thread, as an executor would run it, and join waits
            // for it. Idling afterwards then delivers the UI updates it posted.
            Thread save = new Thread(saving.get(0));
            save.start();
            save.join();
            AppTest.idleUntil("the tiles", () -> a.findViewById(R.id.ll_camera1).hasOnClickListeners());
            assertEquals(View.GONE, a.findViewById(R.id.rl_progress).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.nsv_drawer_list).getVisibility());
            assertTrue(((TextView) a.findViewById(R.id.tv_percentage)).getText().toString().endsWith("%"));
            DatabaseHelper db = new DatabaseHelper(a);
            assertEquals(colours, db.getPaletteColor().size());

            // Same count on the next start: the stored rows stay as they are, nothing is saved again.
            db.getWritableDatabase().execSQL("UPDATE KPC_palette_color_find SET column_palette_name = ?",
                    new Object[]{"Kept"});
            db.close();
            MainActivity again = AppTest.buildMain();
            AppTest.idleUntil("the tiles", () -> again.findViewById(R.id.ll_camera1).hasOnClickListeners());
            // Still one queued task: the second start, with the same count, queued no new save.
            assertEquals(1, saving.size());
            List<ColorPalette_DB> rows = db.getPaletteColor();
            assertEquals(colours, rows.size());
            for (ColorPalette_DB row : rows) {
                assertEquals("Kept", row.getPalette_name());
            }
        } finally {
            // Restores the default executor so AsyncTasks run normally again after this test.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void serverDownAsksToRetryOnlyWhileNothingIsStored() throws Exception {
        int port;
        // Port 0 lets the system pick a free port. The socket closes at the end of the try,
        // leaving a port that nothing listens on, so connections to it are refused.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        // Points the API base URL property at that closed port.
        System.setProperty("ikolor.api.url", "http://127.0.0.1:" + port + "/");
        try {
            MainActivity a = AppTest.buildMain();
            // Waits for the dialog that holds tv_alert_dialog_content specifically, not just any
            // dialog.
            AppTest.idleUntil("the retry dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_content) != null);
            Dialog retry = ShadowDialog.getLatestDialog();
            assertTrue(retry.isShowing());
            assertEquals("Network or Server Error...",
                    ((TextView) retry.findViewById(R.id.tv_alert_dialog_content)).getText().toString());
            // Cancel is hidden while nothing is stored, so retrying is the only way on.
            assertEquals(View.GONE, retry.findViewById(R.id.tv_cancel).getVisibility());

            // The server comes up; OK asks again and the palette is stored.
            StubServer up = StubServer.start(port);
            DatabaseHelper db = new DatabaseHelper(a);
            try {
                retry.findViewById(R.id.tv_ok).performClick();
                // Both conditions are needed: rows in the database, and the progress ring gone
                // once the save has finished.
                AppTest.idleUntil("the palette after OK", () -> !db.getPaletteColor().isEmpty()
                        && a.findViewById(R.id.rl_progress).getVisibility() == View.GONE);
                assertFalse(retry.isShowing());
            } finally {
                // Stopped in finally so the port is freed even when an assertion fails.
                up.stop();
            }

            // Down again, now with stored rows: no dialog, the rows are used.
            int stored = db.getPaletteColor().size();
            // The server is down again, but rows are stored now.
            MainActivity b = AppTest.buildMain();
            AppTest.idleUntil("the tiles", () -> b.findViewById(R.id.ll_camera1).hasOnClickListeners());
            // With no new dialog, getLatestDialog still returns the dismissed retry dialog. If one
            // had opened, it would be showing and this check would fail.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(stored, db.getPaletteColor().size());
        } finally {
            AppTest.server();
        }
    }

    @Test
    public void backAtHomeClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity a = AppTest.startMain();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        View window = a.getWindow().getDecorView();
        // The first back press with the drawer open only closes it; no exit prompt appears.
        drawer.openDrawer(GravityCompat.START);
        HomeTest.settle(drawer);
        a.onBackPressed();
        HomeTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(AppTest.texts(window).contains("Press back again to Exit"));

        // A second back press at home shows the prompt but does not finish.
        a.onBackPressed();
        AppTest.idle(500);
        assertTrue(AppTest.texts(window).contains("Press back again to Exit"));
        assertFalse(a.isFinishing());

        AppTest.idle(2000); // the window has passed: back asks again
        // This press falls outside the window, so it prompts again and the activity keeps running.
        a.onBackPressed();
        AppTest.idle(100);
        assertFalse(a.isFinishing());
        // Pressed right after the prompt, inside the window, so the activity finishes.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraGalleryAndRoomPainterAskForStorageAndGoOnWhenGranted() {
        MainActivity a = AppTest.startMain();
        // The permission request made at start is answered first, so the tile requests below are
        // the next ones started.
        answer(a, false); // the request made at start
        assertEquals("Permission declined", ShadowToast.getTextOfLatestToast());

        AppTest.click(a, R.id.ll_camera1);
        // Reset after the click, so the toast read next comes from this answer and not from the
        // one at start.
        ShadowToast.reset();
        answer(a, false);
        assertEquals("Permission declined", ShadowToast.getTextOfLatestToast());
        // After a refusal the camera intent is never started.
        assertNull(shadowOf(a).getNextStartedActivity());

        AppTest.click(a, R.id.ll_gallery1);
        answer(a, true);
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertTrue("the gallery opens after the grant", pick != null && Intent.ACTION_PICK.equals(pick.getAction()));

        // The group that was just granted is revoked, so the Room Painter tile has to ask again.
        shadowOf((Application) AppTest.app()).denyPermissions(shadowOf(a).getLastRequestedPermission().requestedPermissions);
        AppTest.click(a, R.id.ll_live_view);
        // Home stays visible until the request is answered.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_home_).getVisibility());
        answer(a, true);
        assertEquals("Room Painter", MainActivity.tv_header_name.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_frame_single_layout).getVisibility());
    }

    /** The user's answer in the system permission dialog the app just opened, handed back as the framework does. */
    private static void answer(MainActivity a, boolean grant) {
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] names = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same result, all granted or all denied.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granted in the shadow application too, so later permission checks agree with the
            // reply.
            shadowOf((Application) AppTest.app()).grantPermissions(names);
        }
        // receiveResult delivers the reply for the request intent, the way the framework hands a
        // permission answer back to the activity.
        shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Gives the activity time to act on the answer before the caller checks toasts or started
        // activities.
        AppTest.idle(500);
    }
}
