package com.talriren.kaleidoscope.ikolor.alertDialog;

import android.content.Context;

/**
 * The app's loading spinner, the library's SweetAlertDialog in its progress type.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

    public SweetAlertDialog(Context context) {
        super(context, PROGRESS_TYPE);
    }
}
