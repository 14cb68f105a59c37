/*
 * Tests of the Color Charts screen opened from its home tile. A logged-in user gets four chart
 * rows from the server, each with an image, and a tapped row opens its PDF URL in an ACTION_VIEW
 * intent. A guest is refused by the server and sees five built-in rows that link to a fixed PDF
 * address.
 */
package com.talriren.kaleidoscope.ikolor.colorCharts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ColorChartsTest {
    @Test
    public void chartsFromTheServerOpenTheirPdf() throws IOException {
        MainActivity main = AppTest.logIn(AppTest.registerUser(), "secret1");
        AppTest.click(main, R.id.ll_color_charts_);
        RecyclerView list = main.findViewById(R.id.rv_list_of_category);
        // Waits for exactly four rows, the number the server returns for a logged-in user.
        AppTest.idleUntil("the chart rows", () -> list.getChildCount() == 4);
        assertEquals("Wood Stains", title(list, 1));
        ImageView image = list.getChildAt(1).findViewById(R.id.pdfView);
        // The image counts as loaded once its centre pixel has this colour.
        AppTest.idleUntil("the chart's image", () -> AppTest.centre(image) == 0xFF784628);

        list.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The URL is built from the running server's port and the chart's file path.
        assertEquals("http://127.0.0.1:" + AppTest.server().port() + "/files/chart-stains.pdf", open.getDataString());
        // An exact match, so FLAG_ACTIVITY_NO_HISTORY must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, open.getFlags());
    }

    @Test
    public void aGuestIsRefusedByTheServerAndGetsTheBuiltInCharts() {
        MainActivity main = AppTest.startMain();
        AppTest.click(main, R.id.ll_color_charts_);
        RecyclerView list = main.findViewById(R.id.rv_list_of_category);
        // Five rows, the built-in list, instead of the server's four.
        AppTest.idleUntil("the chart rows", () -> list.getChildCount() == 5);
        assertEquals("KOLOR KOORDINATES", title(list, 4));
        list.getChildAt(4).performClick();
        assertEquals("https://www.paint-charts.example/pdf/kolor-koordinates.pdf",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * row is a zero-based child index, so row 1 is the second chart.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_color_name)).getText().toString();
    }
}
