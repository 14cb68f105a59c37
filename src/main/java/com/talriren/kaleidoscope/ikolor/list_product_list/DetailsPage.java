package com.talriren.kaleidoscope.ikolor.list_product_list;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;

/**
 * Shows a product PDF from the "product_pdf_url" extra both inside the web view and through an
 * external viewer.
 */
public class DetailsPage extends AppCompatActivity {

    public static final String TAG = "DetailsPage";
    TextView tv_header_name, tv_description, tv_color_details, tv_back_icon;
    ScrollView sv_full_details;
    WebView wv_full_details;
    SweetAlertDialog progressDialog;
    String pdf_url = "";

    Handler handler = new Handler();
    /**
     * Milliseconds before the first dialog is dismissed, even if the page has not finished
     * loading.
     */
    long delayTime = 3000;

    //Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_product);
        this.pdf_url = getIntent().getStringExtra("product_pdf_url");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume only: returning from the external viewer must not open it again.
        if (progressDialog == null) {
            onCallId();
        }
    }


    private void onCallId() {
        this.pdf_url = getIntent().getStringExtra("product_pdf_url");
        Log.e(TAG, "pdf_urlpdf_urlpdf_url " + pdf_url);

        //ProgressBar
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

        // The in-app load is queued before the external viewer starts; with no installed app for
        // the URI, the web view alone shows the PDF.
        onCallPDF(pdf_url);
        onCallPDF1(pdf_url);
    }

    //Opens the PDF in an external viewer
    private void onCallPDF1(String pdfURL) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(pdfURL));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no PDF viewer " + e);
        }
    }


    private void onCallPDF(String pdfURL) {

        //Delay code here
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //Below code will be performed after time delay
                onDismiss();
                wv_full_details.setVisibility(View.VISIBLE);
            }
        }, delayTime);


        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setTitle(getString(R.string.app_name));
        pDialog.setMessage("Loading...");
        pDialog.setIcon(getResources().getDrawable(R.mipmap.loader_icon));
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        // initialize web view
        WebView mWebView = findViewById(R.id.wv_full_details);
        WebSettings webSettings = wv_full_details.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // enable java script on web view
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            //show the dialog
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                pDialog.show();


            }

            ///hide the dialogue
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                pDialog.dismiss();
                onDismiss();
            }
        });

        // The PDF URL is encoded into the viewer's url parameter; a null extra becomes the text
        // "null".
        String pdfUrl = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(pdfURL);

        mWebView.loadUrl(pdfUrl);
    }


    private void onDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
