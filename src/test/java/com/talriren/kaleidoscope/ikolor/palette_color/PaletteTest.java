/*
 * Robolectric tests of the palette screen opened from MainActivity's palette tile. Colours are
 * tapped in a grid and confirmed with the check icon, then shown as a horizontal strip whose items
 * open a details panel. Expected values come from DatabaseHelper's palette rows, read after
 * startMain, with grid position n compared with row n. The tests cover saving the picked set,
 * keeping an opened colour across scrolling and a restart, and the coordinating view of a colour
 * whose stored html value is not a valid colour. swatch reads a strip item's background colour.
 */
package com.talriren.kaleidoscope.ikolor.palette_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ImageColorView;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest {
    /** Tile → pick two grid colours → confirm → strip → details of each → Save stores the set. */
    @Test
    public void pickedColoursMakeAStripWhoseDetailsSaveTheSet() {
        MainActivity activity = AppTest.startMain();
        // The palette rows are taken in the grid's order, so rows 3 and 1 describe the colours
        // tapped at positions 3 and 1.
        List<ColorPalette_DB> palette = new DatabaseHelper(activity).getPaletteColor();
        ColorPalette_DB first = palette.get(3);
        ColorPalette_DB second = palette.get(1);

        AppTest.click(activity, R.id.ll_palette1);
        RecyclerView grid = activity.findViewById(R.id.rv_slt_clr);
        // The check icon stays hidden until a colour has been picked.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_check).getVisibility());
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // A short idle lets the taps reveal the check icon before it is clicked.
        AppTest.idle(200);
        AppTest.click(activity, R.id.iv_check);

        // The strip holds the two colours in tap order, and the first one's details are open.
        View format = activity.findViewById(R.id.ll_view_format);
        RecyclerView strip = format.findViewById(R.id.rv_Colors);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(2, strip.getAdapter().getItemCount());
        // Each swatch is the row's html value with a leading # parsed as a colour; the strip keeps
        // tap order, so position 0 holds row 3, the colour tapped first.
        assertEquals(Color.parseColor("#" + first.getPalette_html()), swatch(strip, 0));
        assertEquals(Color.parseColor("#" + second.getPalette_html()), swatch(strip, 1));
        List<String> details = AppTest.texts(format);
        assertTrue(details.toString(), details.contains("Color Name: " + first.getPalette_name()));

        // Tapping the second strip item opens that colour's details in the same panel.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppTest.idle(500);
        details = AppTest.texts(format);
        assertTrue(details.toString(), details.contains("Color Name: " + second.getPalette_name()));
        assertTrue(details.contains(second.getPalette_code()));
        // The second colour's details replaced the first one's, its open panel included.
        Fragment screen = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaletteColorFragment).findFirst().get();
        // A single child fragment under the palette fragment shows that the new details replaced
        // the old ones instead of being stacked on top of them.
        assertEquals(1, screen.getChildFragmentManager().getFragments().size());

        TextView save = format.findViewById(R.id.tv_folder);
        save.performClick();
        // After saving, the button's text becomes the db_save string.
        assertEquals(activity.getString(R.string.db_save), save.getText().toString());
        List<ImageColorView> saved = new DatabaseHelper(activity).getImageView();
        assertEquals(1, saved.size());
        // The saved row joins each field with commas in strip order: html values each with a
        // leading #, then names in getColor1_grb, then codes in getColor1_name.
        assertEquals("#" + first.getPalette_html() + ",#" + second.getPalette_html(), saved.get(0).getColor1());
        assertEquals(first.getPalette_name() + "," + second.getPalette_name(), saved.get(0).getColor1_grb());
        assertEquals(first.getPalette_code() + "," + second.getPalette_code(), saved.get(0).getColor1_name());
    }

    /** The colour opened from a long strip stays when the strip scrolls back; after a restart, back from home opens the grid. */
    @Test
    public void anOpenedColourStaysAndARestartLeavesTheGrid() {
        MainActivity activity = AppTest.startMain();
        ColorPalette_DB opened = new DatabaseHelper(activity).getPaletteColor().get(2);
        AppTest.click(activity, R.id.ll_palette1);
        RecyclerView grid = activity.findViewById(R.id.rv_slt_clr);
        // Twelve picks make the strip long enough that item 2 leaves the screen when the strip
        // scrolls to item 11.
        for (int i = 0; i < 12; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        AppTest.click(activity, R.id.iv_check);
        RecyclerView strip = activity.findViewById(R.id.rv_Colors);
        strip.findViewHolderForAdapterPosition(2).itemView.performClick();
        strip.scrollToPosition(11);
        AppTest.idle(500);
        // Scrolling back rebinds item 2; its details and the select_color_name preference must
        // still name the colour opened.
        strip.scrollToPosition(0);
        AppTest.idle(500);
        List<String> details = AppTest.texts(activity.findViewById(R.id.ll_view_format));
        assertTrue(details.toString(), details.contains("Color Name: " + opened.getPalette_name()));
        assertEquals(opened.getPalette_name(), AppTest.pref("select_color_name"));

        // The grid again (back would return to the strip), then the app's process ends.
        AppTest.click(activity, R.id.tv_color8);
        // These four static arrays hold the picks between screens; nulling them leaves the next
        // MainActivity nothing in memory, and back from home must then show the grid rather than
        // the strip.
        PaletteColorFragment.arrayColorCode = PaletteColorFragment.arrayColorName = null;
        PaletteColorFragment.arrayColorNumber = PaletteColorFragment.arrayRgb = null;
        MainActivity again = AppTest.startMain();
        again.onBackPressed();
        AppTest.idle(500);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rv_slt_clr).getVisibility());
    }

    /**
     * A colour whose html value cannot be parsed still lists its code in the coordinating view, on
     * a black background.
     */
    @Test
    public void coordinatingColoursOfAColourWithABadCodeShowItOnBlack() {
        MainActivity activity = AppTest.startMain();
        ColorPalette_DB picked = new DatabaseHelper(activity).getPaletteColor().get(3);
        // Row 3's html value becomes "12", which with the leading # gives #12, a form
        // Color.parseColor rejects.
        new DatabaseHelper(activity).getWritableDatabase().execSQL("UPDATE KPC_palette_color_find SET column_palette_html = ? WHERE column_palette_code = ?",
                new Object[]{"12", picked.getPalette_code()});

        AppTest.click(activity, R.id.ll_palette1);
        ((RecyclerView) activity.findViewById(R.id.rv_slt_clr)).findViewHolderForAdapterPosition(3).itemView.performClick();
        AppTest.idle(200);
        AppTest.click(activity, R.id.iv_check);
        AppTest.click(activity, R.id.tv_co_ordinating);
        // The colour's code is shown inside the fl_view_details panel, under the tv_color2 id.
        TextView code = activity.findViewById(R.id.fl_view_details).findViewById(R.id.tv_color2);
        assertEquals(picked.getPalette_code(), code.getText().toString());
        // 0xFF000000 is opaque black, the background expected when the colour value cannot be
        // parsed.
        assertEquals(0xFF000000, ((ColorDrawable) code.getBackground()).getColor());
    }

    private static int swatch(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // the background must be a ColorDrawable, so either case throws here.
        return ((ColorDrawable) strip.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }
}
