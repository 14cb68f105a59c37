/*
 * Robolectric tests of the room calculator. Each wall is added through a dialog where the user
 * picks a palette or saved colour and a surface (rough, semi or smooth), then gives either width
 * and height or gallons. The screen lists the walls, sums their gallons, numbers the next wall and
 * copies the total to the clipboard. The second test walks through the validation toasts in the
 * order the dialog raises them, and checks that no wall is added while a field is missing or holds
 * only a decimal point.
 */
package com.talriren.kaleidoscope.ikolor.roomCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.ToSaveDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoomCalculatorTest {
    // Coverage comes from the last palette row (Chocolate: rough 230, semi 300, smooth 350 sq ft a gallon).
    @Test
    public void wallsOfPaletteAndSavedColoursAddUpAndTheTotalIsCopied() {
        MainActivity main = AppTest.startMain();
        // The saved colours are written to prefs first, because ToSaveDb.toSaved stores what those
        // prefs hold at the time it is called. That is how Chocolate 1106 ends up in the
        // saved-colours list picked below.
        AppTest.pref("getColorCodeName", "Sky Blue,Chocolate");
        AppTest.pref("getColorRelatedNo", "1042,1106");
        ToSaveDb.toSaved(AppTest.app());
        AppTest.click(main, R.id.ll_room_cal1);
        assertEquals("Add Wall 1", text(main, R.id.tv_add));

        Dialog wall = addWall(main);
        String palette = AppTest.pick(wall, "Pale Red");
        // A palette entry is the name followed by a space and more text. The full entry is kept so
        // it can be compared with the first list row later.
        assertTrue(palette, palette.startsWith("Pale Red "));
        wall.findViewById(R.id.rb_smooth).performClick();
        ((EditText) wall.findViewById(R.id.et_sq_ft)).setText("10");
        ((EditText) wall.findViewById(R.id.et_sq_ft_height)).setText("8");
        // Width 10 times height 8 gives 80.0 square feet.
        assertEquals("80.0", text(wall, R.id.tv_total_sq_ft));
        // 80 square feet at 350 (smooth) gives 80 / 350 = 0.228571..., which reads "0.22857143" as
        // a float.
        assertEquals("0.22857143", text(wall, R.id.tv_gal_gel));
        wall.findViewById(R.id.submit).performClick();
        AppTest.idle(500);

        wall = addWall(main);
        wall.findViewById(R.id.tv_saved_colors).performClick();
        assertEquals("Chocolate 1106", AppTest.pick(wall, "Choc"));
        // Tapping the gallons label switches the dialog to gallon entry, and the square feet are
        // then worked out from the gallons.
        wall.findViewById(R.id.tv_gal_gel).performClick();
        ((EditText) wall.findViewById(R.id.et_gallon)).setText("2");
        // A surface chosen after the gallons keeps the gallons field and works them out again.
        wall.findViewById(R.id.rb_semi).performClick();
        assertEquals(View.VISIBLE, wall.findViewById(R.id.et_gallon).getVisibility());
        // 2 gallons at 300 (semi) gives 2 × 300 = 600.0 square feet.
        assertEquals("600.0", text(wall, R.id.tv_sq_ft));
        wall.findViewById(R.id.submit).performClick();
        AppTest.idle(500);

        RecyclerView rows = main.findViewById(R.id.rv_add_form_data);
        // A row's first three texts are the colour, then "square feet/\ngallons", then the
        // surface. Any later views in the row are ignored.
        assertEquals("[" + palette + ", 80.0/\n0.22857143, Smooth]", AppTest.texts(rows.getChildAt(0)).subList(0, 3).toString());
        assertEquals("[Chocolate 1106, 600.0/\n2, Semi]", AppTest.texts(rows.getChildAt(1)).subList(0, 3).toString());
        // 0.22857143 + 2 summed as floats reads "2.2285714".
        assertEquals("2.2285714", text(main, R.id.tv_total_gallon));
        // Two walls have been added, so the next one is numbered 3.
        assertEquals("Add Wall 3", text(main, R.id.tv_add));
        AppTest.click(main, R.id.tv_copy);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("2.2285714", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // More walls than the screen holds, then the list scrolled down and back: the total is still every wall's.
        float sum = 0.22857143f + 2f;
        // Walls 3 to 14 add twelve more walls of 1.5 gallons each, so the expected total grows by
        // 18 to about 20.23. Summing as floats means "" + sum is a float's text, not a double's.
        for (int wallNo = 3; wallNo <= 14; wallNo++) {
            wall = addWall(main);
            AppTest.pick(wall, "Pale Red");
            wall.findViewById(R.id.rb_rough).performClick();
            wall.findViewById(R.id.tv_gal_gel).performClick();
            ((EditText) wall.findViewById(R.id.et_gallon)).setText("1.5");
            wall.findViewById(R.id.submit).performClick();
            AppTest.idle(500);
            sum += 1.5f;
        }
        View list = (View) rows.getParent();
        // The list has to be taller than the parent that scrolls it. Otherwise the scroll below
        // would not move any row off screen, and the total check would prove nothing.
        assertTrue(rows.getHeight() > list.getHeight());
        list.scrollTo(0, rows.getHeight());
        AppTest.idle(500);
        list.scrollTo(0, 0);
        AppTest.idle(500);
        // After scrolling to the end and back, the total must still count every wall, including
        // those whose rows were off screen.
        assertEquals("" + sum, text(main, R.id.tv_total_gallon));
        assertEquals("Add Wall 15", text(main, R.id.tv_add));
        // "Add Wall 15" must still fit on one line.
        assertEquals(1, ((TextView) main.findViewById(R.id.tv_add)).getLineCount());
    }

    @Test
    public void aMissingFieldIsToldAndNothingIsCopiedBeforeAWall() {
        MainActivity main = AppTest.startMain();
        AppTest.click(main, R.id.ll_room_cal1);
        // Copying before any wall has been added gives a toast and no clip.
        AppTest.click(main, R.id.tv_copy);
        assertEquals("Please Add Color and Copy", ShadowToast.getTextOfLatestToast());

        Dialog wall = addWall(main);
        wall.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Palette Color", ShadowToast.getTextOfLatestToast());
        ((AutoCompleteTextView) wall.findViewById(R.id.ac_color_name)).setText("Pale Red");
        wall.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Square fit", ShadowToast.getTextOfLatestToast());
        ((EditText) wall.findViewById(R.id.et_sq_ft)).setText("10");
        wall.findViewById(R.id.submit).performClick();
        assertEquals("Please Select Color", ShadowToast.getTextOfLatestToast());
        // A failed submit leaves the dialog open.
        assertTrue(wall.isShowing());

        // Gallons, or a width, that are only a decimal point are no figure to add a wall with.
        AppTest.pick(wall, "Pale Red");
        wall.findViewById(R.id.tv_gal_gel).performClick();
        ((EditText) wall.findViewById(R.id.et_gallon)).setText("1");
        ((EditText) wall.findViewById(R.id.et_gallon)).setText(".");
        ShadowToast.reset();
        wall.findViewById(R.id.submit).performClick();
        // A lone decimal point in the gallons field gives the same toast as a missing width.
        assertEquals("Please Enter Square fit", ShadowToast.getTextOfLatestToast());
        // The dialog is closed and a fresh one opened, so the width field is tested without the
        // gallons value left over.
        wall.findViewById(R.id.tv_close_icon).performClick();
        wall = addWall(main);
        AppTest.pick(wall, "Pale Red");
        ((EditText) wall.findViewById(R.id.et_sq_ft)).setText(".");
        ShadowToast.reset();
        wall.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter Square fit", ShadowToast.getTextOfLatestToast());
        AppTest.idle(500);
        // Neither failed submit added a wall, so the button still offers wall 1.
        assertEquals("Add Wall 1", text(main, R.id.tv_add));
    }

    /**
     * Relies on the click opening the dialog synchronously, since the latest dialog is read
     * straight after it.
     */
    private static Dialog addWall(MainActivity main) {
        AppTest.click(main, R.id.tv_add);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
