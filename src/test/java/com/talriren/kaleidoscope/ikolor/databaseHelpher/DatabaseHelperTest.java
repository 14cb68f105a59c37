/*
 * Checks DatabaseHelper's palette cache in one round trip: a fresh helper reads an empty list, two
 * saved rows read back with their fields intact, deleteAll clears them, and a later save is stored
 * again.
 */
package com.talriren.kaleidoscope.ikolor.databaseHelpher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Every field is stored as a string; each channel goes through "" + r, so 58 is saved and read
     * back as "58". The three finish values are the same for every row.
     */
    private static ColorPalette_DB colour(String code, String name, String hex, int r, int g, int b) {
        ColorPalette_DB row = new ColorPalette_DB();
        row.setPalette_code(code);
        row.setPalette_name(name);
        row.setPalette_html(hex);
        row.setPalette_r("" + r);
        row.setPalette_g("" + g);
        row.setPalette_b("" + b);
        row.setRough("250");
        row.setSemi("300");
        row.setSemi_smooth("350");
        return row;
    }

    @Test
    public void paletteCacheStoresReadsAndEmpties() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.getPaletteColor().isEmpty());

        db.save_palette_color(colour("P001", "Snow", "FFFAFA", 255, 250, 250));
        db.save_palette_color(colour("P002", "Brick", "8B3A2B", 139, 58, 43));
        List<ColorPalette_DB> rows = db.getPaletteColor();
        assertEquals(2, rows.size());
        // The test does not assume a read order, so it finds the Brick row by its code.
        ColorPalette_DB brick = rows.get(0).getPalette_code().equals("P002") ? rows.get(0) : rows.get(1);
        assertEquals("Brick", brick.getPalette_name());
        assertEquals("8B3A2B", brick.getPalette_html());
        assertEquals("58", brick.getPalette_g());
        assertEquals("300", brick.getSemi());

        // After clearing, the next save must still work and be the only row.
        db.deleteAll();
        assertTrue(db.getPaletteColor().isEmpty());
        db.save_palette_color(colour("P003", "Moss", "8A9A5B", 138, 154, 91));
        assertEquals(1, db.getPaletteColor().size());
    }
}
