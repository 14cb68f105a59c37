/*
 * A Robolectric test of the Room Painter flood fill. It builds a 200×100 picture whose left part
 * has the wall colour and whose columns from x 120 onward have the sofa colour, and hands it over
 * through MainActivity.bitmap. It then picks the third palette colour and taps a wall point. It
 * checks that the wall's far corners took the paint and that the sofa's pixels kept their colour.
 */
package com.talriren.kaleidoscope.ikolor.roomPaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomPainterTest {
    private static final int WALL = Color.rgb(230, 225, 215);
    private static final int SOFA = Color.rgb(40, 50, 110);

    /** Tile → Room Painter: a picked palette colour fills the tapped wall and leaves the sofa. */
    @Test
    public void tapPaintsTheTappedAreaOnly() {
        AppTest.grantStorage();
        Bitmap room = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        room.eraseColor(WALL);
        for (int x = 120; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                room.setPixel(x, y, SOFA);
            }
        }
        // Set before startMain, so the painter is opened on this picture.
        MainActivity.bitmap = room;
        MainActivity activity = AppTest.startMain();
        AppTest.click(activity, R.id.ll_live_view);

        LinearLayout colours = activity.findViewById(R.id.ll_palette_colors);
        colours.getChildAt(2).performClick();
        int paint = Color.parseColor("#" + new DatabaseHelper(activity).getPaletteColor().get(2).getPalette_html());
        // Guards the test itself: if the picked colour matched the wall, the pixel checks below
        // could pass with nothing painted.
        assertNotEquals(WALL, paint);

        ImageView picture = activity.findViewById(R.id.iv_room_paint);
        float[] wall = {40, 50};
        // (40, 50) is a wall point in bitmap pixels. The image matrix maps it to view coordinates,
        // and the padding is added because touch coordinates start at the view's own edge.
        picture.getImageMatrix().mapPoints(wall);
        long now = SystemClock.uptimeMillis();
        // Only a single ACTION_UP is sent as the tap.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                wall[0] + picture.getPaddingLeft(), wall[1] + picture.getPaddingTop(), 0));

        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // (0, 0) and (119, 99) are opposite corners of the wall area, and (120, 50) and (199, 0)
        // lie on the sofa's edge and far corner.
        assertEquals(paint, shown.getPixel(0, 0));
        assertEquals(paint, shown.getPixel(119, 99));
        assertEquals(SOFA, shown.getPixel(120, 50));
        assertEquals(SOFA, shown.getPixel(199, 0));
    }
}
