/*
 * Robolectric tests of the place-order screen, opened from MainActivity's place-order tile by a
 * newly logged-in user. Each line is added through a dialog fetched with ShadowDialog, where
 * AppTest.pick chooses a colour from typed text and returns its label, and then appears in
 * rv_add_form_data. The form's fields and alerts are reached through OrderColor's static fields.
 * One test places a two-line order and reads it back from the API; the other walks the dialog's
 * and the form's checks in turn and ends with no order on the server.
 */
package com.talriren.kaleidoscope.ikolor.place_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.response.order_list.Detail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {
    /**
     * A line entered in gallons and one entered in square feet are each converted at 250 square
     * feet per gallon and sent as one order.
     */
    @Test
    public void ordersAGallonLineAndASquareFeetLine() throws IOException {
        MainActivity main = AppTest.logIn(AppTest.registerUser(), "secret1");
        AppTest.click(main, R.id.ll_place_order1);

        Dialog add = ShadowDialog.getLatestDialog();
        String first = AppTest.pick(add, "Pale");
        ((TextView) add.findViewById(R.id.et_gallon)).setText("2");
        // Gallons convert to square feet at 250 per gallon, so 2 gallons shows 500.0.
        assertEquals("500.0", ((TextView) add.findViewById(R.id.tv_sq_ft)).getText().toString());
        add.findViewById(R.id.submit).performClick();

        AppTest.click(main, R.id.tv_add);
        add = ShadowDialog.getLatestDialog();
        String second = AppTest.pick(add, "Deep");
        // Clicking the square-feet label switches entry to square feet and derives the gallons
        // instead: 375 / 250 = 1.5.
        add.findViewById(R.id.tv_sq_ft).performClick();
        ((TextView) add.findViewById(R.id.et_sq_ft)).setText("375");
        assertEquals("1.5", ((TextView) add.findViewById(R.id.tv_gal_gel)).getText().toString());
        add.findViewById(R.id.submit).performClick();
        AppTest.idle(500);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_add_form_data)).getAdapter().getItemCount());

        AppTest.click(main, R.id.bt_order);
        AppTest.idleUntil("the order message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_dialog_content) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        String said = ((TextView) message.findViewById(R.id.tv_alert_dialog_content)).getText().toString();
        assertTrue(said, said.matches("Order \\d+ placed with 2 item\\(s\\)"));
        message.findViewById(R.id.tv_ok).performClick();
        // Dismissing the message starts MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        List<Detail> lines = AppTest.api().doListOrder(AppTest.pref("token")).execute().body().getMyorder().get(0).getDetail();
        // The gallon line stores the derived feet as 500.0 and the typed 2 gallons; the feet line
        // keeps the typed 375 and the derived 1.5.
        assertEquals(first + " 500.0 2", AppTest.line(lines.get(0)));
        assertEquals(second + " 375 1.5", AppTest.line(lines.get(1)));
    }

    /**
     * The dialog refuses incomplete lines, and the form refuses missing details and then an order
     * with no lines, so nothing reaches the server.
     */
    @Test
    public void lineAndFormChecksStopAnOrderWithNoLines() throws IOException {
        MainActivity main = AppTest.logIn(AppTest.registerUser(), "secret1");
        AppTest.click(main, R.id.ll_place_order1);

        Dialog add = ShadowDialog.getLatestDialog();
        // The dialog checks in this order: colour, gallons, then whether the typed text names a
        // listed palette colour; each submit returns the message for the first item still missing.
        assertEquals("Please Select Color", submit(add));
        ((TextView) add.findViewById(R.id.ac_color_name)).setText("Pale");
        assertEquals("Please Enter Gallon", submit(add));
        ((TextView) add.findViewById(R.id.et_gallon)).setText("1");
        assertEquals("Please Select Palette Color", submit(add));
        AppTest.pick(add, "Pale");
        submit(add);
        RecyclerView lines = main.findViewById(R.id.rv_add_form_data);
        // The valid line shows as one row; its minus button removes it, leaving the form with no
        // lines.
        AppTest.idleUntil("the line row", () -> lines.getChildCount() == 1);
        lines.getChildAt(0).findViewById(R.id.tv_minus).performClick();
        assertEquals(0, lines.getAdapter().getItemCount());

        OrderColor.input_user.setText("");
        // An empty name, an empty e-mail, an address like asha@mail and an empty mobile each show
        // their own alert.
        assertEquals("Enter User Name", order(main, OrderColor.tv_user_alert));
        OrderColor.input_user.setText("Asha");
        // Typing a name hides the user alert without another click.
        assertEquals(View.GONE, OrderColor.tv_user_alert.getVisibility());
        OrderColor.input_email.setText("");
        assertEquals("Enter Mail ID", order(main, OrderColor.tv_email_alert));
        OrderColor.input_email.setText("asha@mail");
        assertEquals("Enter Valid Mail ID", order(main, OrderColor.tv_email_alert));
        OrderColor.input_email.setText("Asha.K@Mail-2.co.in");
        OrderColor.input_mobile.setText("");
        assertEquals("Enter Mobile Number", order(main, OrderColor.tv_mobile_alert));
        OrderColor.input_mobile.setText("9000000001");
        AppTest.click(main, R.id.bt_order);
        // With every field valid, the empty line list is refused with a toast, and the server then
        // reports no orders for this user.
        assertEquals("Please Add Color Items", ShadowToast.getTextOfLatestToast());
        assertEquals("No orders yet", AppTest.api().doListOrder(AppTest.pref("token")).execute().body().getMessage());
    }

    /** Clicks Order and returns the shown alert's text. */
    private static String order(MainActivity main, TextView alert) {
        AppTest.click(main, R.id.bt_order);
        // The alert must be visible, so a click that passes this check fails the test here.
        assertEquals(View.VISIBLE, alert.getVisibility());
        return alert.getText().toString();
    }

    /** Clicks the add-line dialog's submit and returns the toast it showed, if any. */
    private static String submit(Dialog add) {
        // Resetting clears earlier toasts, so a submit that shows none returns null rather than an
        // old message.
        ShadowToast.reset();
        add.findViewById(R.id.submit).performClick();
        AppTest.idle(100);
        return ShadowToast.getTextOfLatestToast();
    }
}
