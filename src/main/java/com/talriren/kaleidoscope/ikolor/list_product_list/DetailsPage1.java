/*
 * Shows a PDF, whose address arrives as the intent extra product_pdf_url, inside a WebView by
 * loading an online viewer page that embeds it. onCallId reads the extra, shows a non-cancelable
 * SweetAlertDialog, binds views and passes the URL to onCallPDF, which configures the WebView and
 * starts the load. The WebViewClient ties the dialog to loading: it is shown when a page starts
 * and closed through onDismiss when one finishes.
 */
package com.talriren.kaleidoscope.ikolor.list_product_list;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;

public class DetailsPage1 extends AppCompatActivity {

    public static final String TAG = "DetailsPage1";
    TextView tv_header_name, tv_description, tv_color_details, tv_back_icon;
    ScrollView sv_full_details;
    WebView wv_full_details;
    /**
     * Replaced on each onCallId, and the WebViewClient callbacks read this field when they run, so
     * they act on the newest dialog.
     */
    SweetAlertDialog progressDialog;
    /**
     * Reread from the intent in every onCallId, so the value set in onCreate is overwritten before
     * it is used.
     */
    String pdf_url = "";

    //Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_product);

        this.pdf_url = getIntent().getStringExtra("product_pdf_url");


        onCallId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate on a fresh launch too, so setup and page load happen twice
        // then, and every later resume reloads the page.
        onCallId();
    }


    private void onCallId() {
        this.pdf_url = getIntent().getStringExtra("product_pdf_url");
        Log.e(TAG, "pdf_urlpdf_urlpdf_url " + pdf_url);

        //ProgressBar; the one an earlier call showed is closed before it is replaced
        onDismiss();
        // Not cancelable, so it closes only through onDismiss once a page finishes, and it stays
        // up if no load finishes.
        progressDialog = new SweetAlertDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();

        //Bind views
        tv_back_icon = findViewById(R.id.tv_back_icon);
        tv_header_name = findViewById(R.id.tv_header_name);
        tv_description = findViewById(R.id.tv_description);
        tv_color_details = findViewById(R.id.tv_color_details);
        sv_full_details = findViewById(R.id.sv_full_details);
        wv_full_details = findViewById(R.id.wv_full_details);

        //Hide the scroll view, show the web view
        sv_full_details.setVisibility(View.GONE);
        wv_full_details.setVisibility(View.VISIBLE);

        //Icon font setup
        ImageIcon.imageLogo2.apply(this, tv_back_icon);

        //OnClick
        tv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        onCallPDF(pdf_url);
    }


    private void onCallPDF(String pdfURL) {

        WebSettings webSettings = wv_full_details.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);

        // Safe browsing settings exist only from API 26 (O), so older devices skip that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        } else {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        wv_full_details.setWebChromeClient(new WebChromeClient());

        wv_full_details.getSettings().setJavaScriptEnabled(true);
        wv_full_details.getSettings().setLoadWithOverviewMode(true);
        wv_full_details.getSettings().setUseWideViewPort(true);

        wv_full_details.setWebViewClient(new WebViewClient() {

            //show the dialog
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Reuses the current dialog, so a redirect or second page start shows it again
                // after onDismiss has hidden it.
                progressDialog.show();
            }

            ///hide the dialogue
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onDismiss();
            }
        });


        // The PDF URL is encoded into the viewer's url parameter; a null extra becomes the text
        // "null".
        String pdfUrl = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(pdfURL);
        // The client has to be set before this call so the start and finish callbacks of this load
        // reach the dialog.
        wv_full_details.loadUrl(pdfUrl);
    }


    /**
     * Does nothing when no dialog exists yet or it is already hidden; it is called both before a
     * new dialog replaces the old one and when a page finishes.
     */
    private void onDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
