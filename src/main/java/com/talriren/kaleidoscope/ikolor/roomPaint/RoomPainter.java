/*
 * Lets the user recolour a room picture. onCreateView builds a working bitmap once per fragment
 * instance, adds one swatch per stored palette colour and listens for touches. A swatch click sets
 * selectedColor, and a lifted touch goes to onPaint, which turns view coordinates into bitmap
 * pixels and hands them to floodFill, which rewrites paintBitmap in place.
 */
package com.talriren.kaleidoscope.ikolor.roomPaint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Room Painter" screen. It shows the last photo
 * (MainActivity.bitmap), or a stock room scene when there is none, with the palette colours
 * below; a tap on the picture fills the connected area of like colour with the chosen colour.
 */
public class RoomPainter extends Fragment {
    public static final String TAG = "RoomPainter";
    /**
     * Static, so the last onResume or onPause of any instance decides its value; it starts true.
     */
    public static boolean backPress = true;
    /** Largest difference of any channel (0-255) that still counts as the same colour. */
    static final int TOLERANCE = 40;
    /** Long side of the working copy, as MainActivity scales camera photos. */
    static final int MAX_SIDE = 1024;
    View view;
    ImageView iv_room_paint;
    TextView tv_selected_color;
    LinearLayout ll_palette_colors;
    /**
     * Kept for the life of the fragment instance, so earlier fills survive when the same instance
     * builds a new view.
     */
    Bitmap paintBitmap;
    Integer selectedColor;
    List<ColorPalette_DB> dbPalette_Color = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.room_painter, container, false);
        iv_room_paint = view.findViewById(R.id.iv_room_paint);
        tv_selected_color = view.findViewById(R.id.tv_selected_color);
        ll_palette_colors = view.findViewById(R.id.ll_palette_colors);

        if (paintBitmap == null) {
            paintBitmap = workingCopy(MainActivity.bitmap);
        }
        iv_room_paint.setImageBitmap(paintBitmap);

        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        dbPalette_Color = databaseHelper.getPaletteColor();
        for (int i = 0; i < dbPalette_Color.size(); i++) {
            final ColorPalette_DB palette = dbPalette_Color.get(i);
            // Palette text is hex digits without '#', e.g. FF8800 becomes #FF8800; text that
            // parseColor can't read throws IllegalArgumentException.
            final int color = Color.parseColor("#" + palette.getPalette_html());
            View swatch = inflater.inflate(R.layout.room_painter_color, ll_palette_colors, false);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                tv_selected_color.setText(palette.getPalette_name() + " " + palette.getPalette_code());
                // For the text colour below, #FF8800 sums 255+136+0 = 391, above 384 (about half
                // of 765), so it gets black text.
                tv_selected_color.setBackgroundColor(color);
                // Dark text on light colours, light text on dark ones.
                tv_selected_color.setTextColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384
                        ? Color.BLACK : Color.WHITE);
            });
            ll_palette_colors.addView(swatch);
        }

        // Returning true consumes every event of the gesture; only ACTION_UP paints, so a drag
        // fills once, where the finger lifts.
        iv_room_paint.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onPaint(event.getX(), event.getY());
            }
            return true;
        });
        return view;
    }

    /** A mutable ARGB copy, no longer than MAX_SIDE on its long side. */
    private Bitmap workingCopy(Bitmap source) {
        if (source == null) {
            Drawable scene = ContextCompat.getDrawable(getActivity(), R.drawable.stockscene_living_room_livingroom1_transparent);
            // A drawable without an intrinsic size reports -1, so the scene falls back to 1024 by
            // 768 (MAX_SIDE * 3 / 4).
            int w = scene.getIntrinsicWidth() > 0 ? scene.getIntrinsicWidth() : MAX_SIDE;
            int h = scene.getIntrinsicHeight() > 0 ? scene.getIntrinsicHeight() : MAX_SIDE * 3 / 4;
            source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            scene.setBounds(0, 0, w, h);
            scene.draw(canvas);
        }
        int longSide = Math.max(source.getWidth(), source.getHeight());
        if (longSide > MAX_SIDE) {
            // For a 4000x3000 photo, scale is 1024/4000 = 0.256, giving 1024x768; Math.max(1, ...)
            // keeps a 3000x1 strip from rounding to zero height.
            float scale = (float) MAX_SIDE / longSide;
            source = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);
        }
        // Always a fresh mutable copy, so fills never touch MainActivity.bitmap or the scene drawn
        // above.
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** Maps the touch from view to bitmap coordinates and fills around that pixel. */
    private void onPaint(float x, float y) {
        if (selectedColor == null) {
            Toast.makeText(getActivity(), "Please Select Color", Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels into the view's padded content area, so the touch
        // first loses the padding and then goes through the inverse.
        iv_room_paint.getImageMatrix().invert(inverse);
        float[] point = {x - iv_room_paint.getPaddingLeft(), y - iv_room_paint.getPaddingTop()};
        inverse.mapPoints(point);
        int px = (int) point[0];
        int py = (int) point[1];
        if (px < 0 || py < 0 || px >= paintBitmap.getWidth() || py >= paintBitmap.getHeight()) {
            return;
        }
        floodFill(paintBitmap, px, py, selectedColor);
        iv_room_paint.invalidate();
    }

    /** Fills the 4-connected area whose pixels are within TOLERANCE of the pixel at (x, y). */
    static void floodFill(Bitmap bitmap, int x, int y, int newColor) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Every comparison uses this original colour, not a neighbour's, so a slow gradient stops
        // at TOLERANCE from the tapped pixel instead of creeping on.
        int target = pixels[y * w + x];
        // Marks pushed pixels; without it, a new colour within TOLERANCE of the target would be
        // filled again forever.
        boolean[] seen = new boolean[w * h];
        // Each pixel is pushed at most once, so the stack never needs more than w * h places.
        int[] stack = new int[w * h];
        int top = 0;
        // Pixels are indexed p = y * w + x: with w = 90, (5, 2) is 185, and 185 % 90 = 5 and 185 /
        // 90 = 2 recover it.
        stack[top++] = y * w + x;
        seen[y * w + x] = true;
        while (top > 0) {
            int p = stack[--top];
            pixels[p] = newColor;
            int px = p % w;
            int py = p / w;
            // The px and py checks stop p - 1 at column 0 from wrapping to the previous row's end,
            // and p - w or p + w from leaving the array. like() only ever sees unseen pixels,
            // which still hold their original colour.
            if (px > 0 && !seen[p - 1] && like(pixels[p - 1], target)) {
                seen[p - 1] = true;
                stack[top++] = p - 1;
            }
            if (px < w - 1 && !seen[p + 1] && like(pixels[p + 1], target)) {
                seen[p + 1] = true;
                stack[top++] = p + 1;
            }
            if (py > 0 && !seen[p - w] && like(pixels[p - w], target)) {
                seen[p - w] = true;
                stack[top++] = p - w;
            }
            if (py < h - 1 && !seen[p + w] && like(pixels[p + w], target)) {
                seen[p + w] = true;
                stack[top++] = p + w;
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Alpha counts too, so a fully transparent pixel never matches an opaque one; the stripes
     * (220,20,20) and (20,140,25) differ by 200 in red and stay apart.
     */
    private static boolean like(int a, int b) {
        return Math.abs(Color.alpha(a) - Color.alpha(b)) <= TOLERANCE
                && Math.abs(Color.red(a) - Color.red(b)) <= TOLERANCE
                && Math.abs(Color.green(a) - Color.green(b)) <= TOLERANCE
                && Math.abs(Color.blue(a) - Color.blue(b)) <= TOLERANCE;
    }

    @Override
    public void onPause() {
        super.onPause();
        backPress = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        backPress = false;
    }
}
