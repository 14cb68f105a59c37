package com.talriren.kaleidoscope.ikolor.shreenShort;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Draws a view into a Bitmap and writes it as a JPEG into the app's own Pictures folder,
 * which the FileProvider's external-files-path "Pictures" covers.
 */
public class ScreenshotUtils {
    private static final String TAG = "ScreenshotUtils";

    /**
     * Returns null when the view has not been laid out yet; the callers toast on null.
     */
    public static Bitmap getScreenShot(View v) {
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so parts without a background come out white rather than black.
        canvas.drawColor(Color.WHITE);
        v.draw(canvas);
        return bitmap;
    }

    public static File getMainDirectoryName(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Screenshots");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Overwrites dir/fileName. The file is returned even if writing failed, because the callers
     * share it without a null check.
     */
    public static File store(Bitmap bm, String fileName, File dir) {
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            Log.e(TAG, "store " + e.getMessage());
        }
        return file;
    }
}
