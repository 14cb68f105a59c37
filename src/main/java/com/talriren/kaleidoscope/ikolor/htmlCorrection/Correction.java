/*
 * Converts an HTML string to plain text through Android's Html.fromHtml and converts an empty
 * input instead if that throws.
 */
package com.talriren.kaleidoscope.ikolor.htmlCorrection;

import android.text.Html;

public class Correction {

    //HTML Tag Correction.
    public static String stripHtml(String html) {
        String strHtml = "";
        try {
            strHtml = Html.fromHtml(html).toString();

        } catch (Exception ex) {
            strHtml = Html.fromHtml("").toString();
        }

        return strHtml;
    }
}
