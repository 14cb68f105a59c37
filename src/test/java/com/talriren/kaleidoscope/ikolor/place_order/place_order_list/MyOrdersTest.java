/*
 * Robolectric tests of the My Orders screen reached from the navigation drawer. The first test
 * registers and logs in a user, then creates an order and its two paint lines through the API. It
 * checks the order card's texts and the lines shown in the card's detail dialog. The second test
 * checks that a user with no orders gets the alert text instead of a list. Both tests reach the
 * screen through openMyOrders, and line builds one paint line object.
 */
package com.talriren.kaleidoscope.ikolor.place_order.place_order_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {
    @Test
    public void listsTheUsersOrderAndItsLines() throws IOException {
        String mobile = AppTest.registerUser();
        MainActivity main = AppTest.logIn(mobile, "secret1");
        ApiInterface api = AppTest.api();
        String token = AppTest.pref("token");
        // doOrderProfile has to run first because it returns the order id that the details call
        // below refers to. Its name, mail and mobile are also texts the card must show.
        String orderId = api.doOrderProfile(token, "Asha", "asha@mail.com", mobile).execute().body().getOrderid();
        JsonObject order = new JsonObject();
        order.add("paintdata", new JsonArray());
        // The last argument is 0 here and 1 for the final line.
        order.getAsJsonArray("paintdata").add(line("Pale Red 1001", "500.0", "2", 0));
        order.getAsJsonArray("paintdata").add(line("Deep Red 1055", "375", "1.5", 1));
        order.addProperty("ordid", orderId);
        order.addProperty("accesskey", token);
        // The response is not checked here. A failed post shows up later as a card that never
        // appears or a detail list that never reaches two rows.
        api.doOrderDetails(order).execute();

        RecyclerView list = openMyOrders(main);
        // The list fills only after the server answers, so the test waits for one bound card
        // instead of asserting straight away.
        AppTest.idleUntil("the order card", () -> list.getChildCount() == 1);
        View card = list.getChildAt(0);
        // The card's texts are used as the failure message, so a miss prints everything the card
        // displayed. containsAll ignores their order and any extra texts.
        assertTrue(AppTest.texts(card).toString(),
                AppTest.texts(card).containsAll(Arrays.asList(orderId, "Asha", "asha@mail.com", mobile, "2")));

        card.findViewById(R.id.cv_view_details).performClick();
        AppTest.idle(500);
        // The detail view is a Dialog, taken as the latest one shown after the click and the idle.
        Dialog details = ShadowDialog.getLatestDialog();
        RecyclerView lines = details.findViewById(R.id.rv_list_order);
        AppTest.idleUntil("the order's lines", () -> lines.getChildCount() == 2);
        // Each line row shows the colour and then the gallons, so "500.0" and "375", the square
        // feet that were sent, are not expected among its texts.
        assertEquals("[Pale Red 1001, 2]", AppTest.texts(lines.getChildAt(0)).toString());
        assertEquals("[Deep Red 1055, 1.5]", AppTest.texts(lines.getChildAt(1)).toString());
    }

    @Test
    public void aUserWithNoOrdersSeesTheServersMessage() throws IOException {
        MainActivity main = AppTest.logIn(AppTest.registerUser(), "secret1");
        openMyOrders(main);
        TextView alert = main.findViewById(R.id.tv_alert);
        // The alert only turns visible once the server's answer has been handled, so the test
        // waits for that before reading its text.
        AppTest.idleUntil("the server's answer", () -> alert.getVisibility() == View.VISIBLE);
        assertEquals("No orders yet", alert.getText().toString());
    }

    private static JsonObject line(String color, String sqft, String gallon, int last) {
        JsonObject o = new JsonObject();
        o.addProperty("color", color);
        o.addProperty("sqft", sqft);
        o.addProperty("gallon", gallon);
        o.addProperty("last", last);
        return o;
    }

    private static RecyclerView openMyOrders(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppTest.idle(500);
        AppTest.click(main, R.id.ll_my_order_colors);
        // This list is looked up in the activity. The detail dialog holds its own list under the
        // same id and is searched separately.
        return main.findViewById(R.id.rv_list_order);
    }
}
