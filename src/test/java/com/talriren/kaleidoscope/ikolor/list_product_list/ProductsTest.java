/*
 * Walks the product list and details screens against a local test server reached through
 * AppTest.server(). The first two tests open the products list from MainActivity and wait for its
 * four rows and their thumbnails. They then build DetailsPageActivity from the intent the row
 * click started, to check the image slider and the MSDS and TDS document rows. The last test
 * points the API base address, through the ikolor.api.url system property, first at a wrong path
 * and then at a port with no answer. It checks that each failure gives its own toast.
 */
package com.talriren.kaleidoscope.ikolor.list_product_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.talriren.kaleidoscope.ikolor.AppTest;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.circle_indicator.ColorPointHintView;
import com.talriren.kaleidoscope.ikolor.circle_indicator.RollPagerView;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    @Test
    public void productsListOpensDetailsWithSliderAndPdfLinks() {
        MainActivity main = AppTest.startMain();
        AppTest.click(main, R.id.ll_products_);
        RecyclerView list = main.findViewById(R.id.rv_list_of_category);
        // The rows arrive asynchronously, so the test waits for exactly four children.
        AppTest.idleUntil("the product rows", () -> list.getChildCount() == 4);
        View row = list.getChildAt(1);
        assertEquals("Exterior Weather Coat", ((TextView) row.findViewById(R.id.tv_header_name)).getText().toString());
        assertEquals("Weather-proof acrylic coat for outside walls.",
                ((TextView) row.findViewById(R.id.tv_description)).getText().toString().trim());
        ImageView thumb = row.findViewById(R.id.iv_products);
        // The thumbnail is the product's first image, checked by the colour at its centre once
        // loading finishes.
        AppTest.idleUntil("the first image as thumbnail", () -> AppTest.centre(thumb) == 0xFFC8965A);

        row.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailsPageActivity.class.getName(), details.getComponent().getClassName());
        // The started intent is only recorded, so the details page is built from it by hand.
        DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class, details).setup().get();
        AppTest.idle(500);
        assertEquals("Exterior Weather Coat", ((TextView) page.findViewById(R.id.tv_header_name)).getText().toString());
        // The colour text is trimmed before the compare.
        assertEquals("Sand, Tan, Off White", ((TextView) page.findViewById(R.id.tv_color_details)).getText().toString().trim());
        RollPagerView slider = page.findViewById(R.id.rollPagerView);
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        // The adapter holds two pages, one for each product image.
        assertEquals(2, pager.getAdapter().getCount());
        // Each page is added in front of those before it.
        AppTest.idleUntil("the product's two images in the slider", () -> pager.getChildCount() == 2
                && AppTest.centre(pager.getChildAt(1).findViewById(R.id.image)) == 0xFFC8965A
                && AppTest.centre(pager.getChildAt(0).findViewById(R.id.image)) == 0xFF966E46);
        // The view after the pager inside the slider is the dot indicator.
        assertTrue(slider.getChildAt(1) instanceof ColorPointHintView);

        // Document links are expected under /files/ on the same local server port.
        String files = "http://127.0.0.1:" + AppTest.server().port() + "/files/";
        RecyclerView msds = page.findViewById(R.id.tv_msda);
        AppTest.idleUntil("the MSDS row", () -> msds.getChildCount() == 1);
        msds.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's texts, read from its window in view order, are the question followed by the
        // two choices.
        assertEquals("[Do you Save or View the pdf, Download, View]",
                AppTest.texts(dialog.getWindow().getDecorView()).toString());
        // tv_ok opens the MSDS file with an ACTION_VIEW intent on its url.
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(files + "weathercoat-msds.pdf", view.getDataString());

        RecyclerView tds = page.findViewById(R.id.tv_tds);
        tds.getChildAt(0).performClick();
        // tv_cancel in the TDS dialog queues one DownloadManager request for the TDS url. The file
        // is saved in the VIVO external files folder under the product name with a .pdf suffix.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) page.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(files + "weathercoat-tds.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals(page.getExternalFilesDir("VIVO") + "/Exterior Weather Coat.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getDestination().getPath());
    }

    @Test
    public void aProductWithoutImagesShowsTheLoaderIconAndNoSlider() {
        MainActivity main = AppTest.startMain();
        AppTest.click(main, R.id.ll_products_);
        RecyclerView list = main.findViewById(R.id.rv_list_of_category);
        AppTest.idleUntil("the product rows", () -> list.getChildCount() == 4);
        View row = list.getChildAt(3);
        assertEquals("Wall Primer", ((TextView) row.findViewById(R.id.tv_header_name)).getText().toString());
        // With no images, the thumbnail shows the loader icon, which has a grey centre.
        AppTest.idleUntil("the loader icon as thumbnail", () -> AppTest.centre(row.findViewById(R.id.iv_products)) == 0xFF9E9E9E);
        row.performClick();
        DetailsPageActivity page = Robolectric.buildActivity(DetailsPageActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The slider card is gone, and the page has no MSDS row and one TDS row.
        assertEquals(View.GONE, page.findViewById(R.id.cv_details11).getVisibility());
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.tv_msda)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.tv_tds)).getAdapter().getItemCount());
    }

    @Test
    public void productListFailuresAreToldApart() {
        MainActivity main = AppTest.startMain();
        // A path the server does not serve gives an answer that the app reports as a server error.
        System.setProperty("ikolor.api.url", "http://127.0.0.1:" + AppTest.server().port() + "/gone/");
        AppTest.click(main, R.id.ll_products_);
        AppTest.idleUntil("the answer to a wrong address", () -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
        main.onBackPressed();
        // Port 1 gives no answer, which the app reports as a network or server error.
        System.setProperty("ikolor.api.url", "http://127.0.0.1:1/");
        AppTest.click(main, R.id.ll_products_);
        AppTest.idleUntil("no answer", () -> "Network or Server Error".equals(ShadowToast.getTextOfLatestToast()));
        // An answer that comes after the activity is gone is dropped.
        main.onBackPressed();
        // A new request starts and the activity is recreated before the answer comes. The test
        // waits until the OkHttp dispatcher has no running calls, then idles, and passes if the
        // late answer is dropped without a failure.
        main.findViewById(R.id.ll_products_).performClick();
        main.recreate();
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        AppTest.idleUntil("the answer", () -> calls.runningCallsCount() == 0);
        AppTest.idle(500);
    }
}
