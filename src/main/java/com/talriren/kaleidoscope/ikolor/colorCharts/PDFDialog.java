/*
 * Builds and shows a dialog holding a WebView, with a non-cancelable progress dialog on top until
 * the WebView reports a finished page. All setup runs in the constructor, so creating a PDFDialog
 * displays it. wv_full_details is package-visible so other code in this package can load content
 * into it.
 */
package com.talriren.kaleidoscope.ikolor.colorCharts;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIcon;

public class PDFDialog {

    private Activity activity;
    private View view;
    WebView wv_full_details;
    private AlertDialog eventGallery;
    private TextView tv_back_icon;
    SweetAlertDialog progressDialog;

    public PDFDialog(Activity activity) {
        this.activity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,R.style.BottomDialogs);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        view = layoutInflater.inflate(R.layout.pdf_dialog, null);

        // Shown before the content dialog is created; because it is not cancelable, only
        // onPageFinished closes it.
        progressDialog = new SweetAlertDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.show();

        tv_back_icon = view.findViewById(R.id.tv_back_icon);
        wv_full_details = view.findViewById(R.id.wv_full_details);

        WebSettings ws = wv_full_details.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccessFromFileURLs(true);
        ws.setAllowUniversalAccessFromFileURLs(true);
        ws.setBuiltInZoomControls(true);
        wv_full_details.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_full_details.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_full_details.getSettings().setJavaScriptEnabled(true);
        wv_full_details.setVerticalScrollBarEnabled(true);

        // This fixed string replaces the WebView's default user agent for every request from this
        // view.
        String user_agent = "Mozilla/5.0 (Linux; Android 4.1.1; HTC One X Build/JRO03C) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/26.0.1410.58 Mobile Safari/537.31";
        wv_full_details.getSettings().setUserAgentString(user_agent);
        wv_full_details.setWebViewClient(new WebViewClient() {
            // Keep the WebView on the current page
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the navigation as handled, and nothing here loads the URL,
                // so tapped links go nowhere.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The guard stops a repeated onPageFinished call from dismissing a dialog that is
                // already closed.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });

        tv_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // eventGallery is assigned only after this listener is set, but the icon can be
                // tapped only once the dialog is showing, and by then the field holds it.
                eventGallery.dismiss();
            }
        });
        ImageIcon.imageLogo2.apply(activity, tv_back_icon);
        // Cancelable, so the back key also closes the dialog besides the back icon.
        builder.setView(view).setCancelable(true);
        eventGallery = builder.create();
        eventGallery.show();
        eventGallery.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }
}
