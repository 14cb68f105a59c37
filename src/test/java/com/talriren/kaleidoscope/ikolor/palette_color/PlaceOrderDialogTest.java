/*
 * Robolectric test of ordering from the palette screen as a logged-in user. The first grid colour
 * is opened, saved and ordered through PlaceOrderDialog, once by square feet and once as a saved
 * colour by gallons. The add-line dialog is fetched with ShadowDialog and filled in by hand, and
 * the order form is reached through the root view of PlaceOrderDialog's static input_user field.
 * After the order is placed, its lines are read back from the API with the stored token and
 * compared with what was entered.
 */
package com.talriren.kaleidoscope.ikolor.palette_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.databaseHelpher.DatabaseHelper;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;
import com.talriren.kaleidoscope.ikolor.response.order_list.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderDialogTest {
    @Test
    public void ordersTheViewedColourBySquareFeetAndASavedColourByGallons() throws IOException {
        MainActivity main = AppTest.logIn(AppTest.registerUser(), "secret1");
        AppTest.click(main, R.id.ll_palette1);
        RecyclerView grid = main.findViewById(R.id.rv_slt_clr);
        // The test waits for the grid's rows to be laid out before tapping the first child.
        AppTest.idleUntil("the palette grid", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        AppTest.click(main, R.id.iv_check);
        AppTest.idleUntil("the colour's details", () -> main.findViewById(R.id.tv_order_color) != null);
        // The colour is saved before ordering so that it can be found under saved colours for the
        // second line.
        AppTest.click(main, R.id.tv_folder);
        AppTest.click(main, R.id.tv_order_color);

        Dialog add = ShadowDialog.getLatestDialog();
        ColorPalette_DB viewed = new DatabaseHelper(main).getPaletteColor().get(0);
        String colour = viewed.getPalette_name() + " " + viewed.getPalette_code();
        // The dialog opens with the viewed colour filled in, written as its name, a space and its
        // code.
        assertEquals(colour, ((TextView) add.findViewById(R.id.ac_color_name)).getText().toString());
        add.findViewById(R.id.tv_sq_ft).performClick();
        ((TextView) add.findViewById(R.id.et_sq_ft)).setText("500");
        // Square feet convert to gallons at 250 per gallon, so 500 gives 2.0.
        assertEquals("2.0", ((TextView) add.findViewById(R.id.tv_gal_gel)).getText().toString());
        add.findViewById(R.id.submit).performClick();
        AppTest.idle(500);
        assertFalse(add.isShowing());

        // The order form has no direct handle here, so its buttons are looked up from the root
        // view of its user field.
        View order = PlaceOrderDialog.input_user.getRootView();
        order.findViewById(R.id.tv_add).performClick();
        AppTest.idle(500);
        add = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.tv_saved_colors).performClick();
        // Typing the colour's name into the saved-colour field must give one suggestion, the
        // colour saved above.
        AutoCompleteTextView field = AppTest.suggest(add, viewed.getPalette_name());
        assertEquals(1, field.getAdapter().getCount());
        assertEquals(colour, AppTest.pickFirst(field));
        ((TextView) add.findViewById(R.id.et_gallon)).setText("1");
        add.findViewById(R.id.submit).performClick();
        AppTest.idle(500);

        // The user field is pre-filled with the logged-in name; only the e-mail is set before
        // ordering.
        assertEquals("Asha", PlaceOrderDialog.input_user.getText().toString());
        PlaceOrderDialog.input_email.setText("Asha.K@Mail-2.co.in");
        order.findViewById(R.id.bt_order).performClick();
        AppTest.idleUntil("the order message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_content) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        String said = ((TextView) message.findViewById(R.id.tv_alert_dialog_content)).getText().toString();
        // The message must carry a numeric order id and the count of two lines.
        assertTrue(said, said.matches("Order \\d+ placed with 2 item\\(s\\)"));
        message.findViewById(R.id.tv_ok).performClick();
        AppTest.idle(500);
        // Closing the message also closes the order form.
        assertFalse(order.isShown());

        List<Detail> lines = AppTest.api().doListOrder(AppTest.pref("token")).execute().body().getMyorder().get(0).getDetail();
        // line renders a detail as colour, square feet and gallons; the gallon line shows 1 gallon
        // as 250.0 square feet, the same rate as 500 to 2.0.
        assertEquals(colour + " 500 2.0", AppTest.line(lines.get(0)));
        assertEquals(colour + " 250.0 1", AppTest.line(lines.get(1)));
    }
}
