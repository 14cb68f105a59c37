/*
 * Checks the two ways a photo enters the app. The camera tile sends ACTION_IMAGE_CAPTURE with an
 * output uri from the file provider, and the gallery tile sends ACTION_PICK on external images.
 * takeStripedPhoto registers a camera activity so the capture intent resolves, then writes the
 * striped JPEG into the file the uri names. Each test feeds the result back, in one case after a
 * turn and in another after a rebuild from saved state. The preview dialog is checked for its
 * bitmap size, and its submit and cancel buttons for the switch between the home layout and the
 * split view fragments.
 */
package com.talriren.kaleidoscope.ikolor.home_fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.test.platform.app.InstrumentationRegistry;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Jobs 3 and 4: a photo from the camera or the gallery reaches the preview and the split view. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    @Test
    public void takePhotoWithThePhoneTurnedWritesThroughTheFileProviderAndSubmitOpensTheSplitView() throws Exception {
        MainActivity activity = startWithStorage();
        Intent sent = takeStripedPhoto(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.getAction());
        // The output uri must carry the app's file provider authority.
        assertEquals("com.talriren.kaleidoscope.ikolor.fileprovider", ((Uri) sent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The phone is turned while the camera is open.
        activity = AppTest.turnToLandscape();
        // The result goes to the activity built after the turn, so the pending photo must survive
        // the configuration change.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null);
        AppTest.idle(500);

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The camera's 90x60 picture, scaled so its long side is 1024.
        Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_capture)).getDrawable()).getBitmap();
        assertEquals(1024, shown.getWidth());
        // 60 × 1024 / 90 = 682.67, which becomes 682.
        assertEquals(682, shown.getHeight());
        preview.findViewById(R.id.bt_submit).performClick();
        AppTest.idle(500);

        // Submit closes the preview, hides the home layout and fills both frames with the split
        // view fragments.
        assertFalse(preview.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_home_).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_frame_layout).getVisibility());
        FragmentManager fm = activity.getSupportFragmentManager();
        assertTrue(fm.findFragmentById(R.id.frameLayout) instanceof ViewDataFragment);
        assertTrue(fm.findFragmentById(R.id.frameLayout_bottom) instanceof SecondViewFragment);
    }

    @Test
    public void aPhotoTakenWhileTheAppWasEndedReachesThePreviewOfTheNewStart() throws Exception {
        MainActivity activity = startWithStorage();
        Intent sent = takeStripedPhoto(activity);
        // The system ends the app while the camera is open and starts MainActivity again from its saved state.
        Bundle saved = new Bundle();
        // The new activity is built from this Bundle, and its preview must still show the photo
        // 1024 pixels wide.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, saved);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        shadowOf(again).receiveResult(sent, Activity.RESULT_OK, null);
        AppTest.idle(500);

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertEquals(1024, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_capture)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void pickPhotoShowsThePreviewAndCancelReturnsHome() throws Exception {
        MainActivity activity = startWithStorage();

        AppTest.click(activity, R.id.ll_gallery1);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, sent.getAction());
        // The pick asks for an image from external media storage.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sent.getData());
        Uri picked = AppTest.pickStripedPhoto(activity, sent);

        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // A gallery photo is shown at its own size.
        assertEquals(90, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.iv_capture)).getDrawable()).getBitmap().getWidth());
        // The picked uri is kept in the static MainActivity.picUri.
        assertEquals(picked, MainActivity.picUri);
        // Cancel closes the preview, leaves the home layout shown and keeps the frame layout
        // hidden.
        preview.findViewById(R.id.bt_cancel).performClick();
        AppTest.idle(500);

        assertFalse(preview.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_home_).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_frame_layout).getVisibility());
    }

    /** Taps the camera tile; the camera app writes the striped photo into the file behind the sent uri (external-files-path Pictures). */
    private static Intent takeStripedPhoto(MainActivity activity) throws Exception {
        // Registers a camera activity with a DEFAULT-category capture filter, so the capture
        // intent has a target that resolves.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        AppTest.click(activity, R.id.ll_camera1);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = sent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is named by the uri's last path segment inside the external Pictures directory.
        // It is written as a quality 100 JPEG before the result is sent.
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()))) {
            AppTest.stripedPhoto().compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return sent;
    }

    private static MainActivity startWithStorage() {
        AppTest.grantStorage();
        return AppTest.startMain();
    }
}
