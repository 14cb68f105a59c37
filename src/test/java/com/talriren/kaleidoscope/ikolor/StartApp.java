package com.talriren.kaleidoscope.ikolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start, not a test: does the host's part and no more. It starts the stand-in server, starts the
 * launcher (or -Dactivity=class name) under Robolectric, follows an activity that finishes into the
 * one it started, lets it settle, saves the window as a PNG (-Dpng=, default target/start.png) and
 * prints the visible texts. -Dskip=1 sets the skip preference first.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        AppTest.server();
        Context app = AppTest.app();
        if (!System.getProperty("skip", "").isEmpty()) {
            AppTest.pref("skip", System.getProperty("skip"));
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            intent = new Intent().setClassName(app, name);
        }
        Activity activity = settle(intent);
        while (activity.isFinishing() && (intent = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = settle(intent);
        }

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/start.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + ", window saved to " + png);
        for (String text : AppTest.texts(decor)) {
            System.out.println(text);
        }
    }

    /** Starts the activity and runs the idle loop until no dialog shows and the texts stay the same for 2 s. */
    private static Activity settle(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        long deadline = System.currentTimeMillis() + 30000;
        long stableSince = System.currentTimeMillis();
        List<String> last = null;
        while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - stableSince < 2000) {
            AppTest.idle(50);
            Thread.sleep(10);
            List<String> now = AppTest.texts(activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (!now.equals(last) || (dialog != null && dialog.isShowing())) {
                stableSince = System.currentTimeMillis();
            }
            last = now;
        }
        return activity;
    }
}
