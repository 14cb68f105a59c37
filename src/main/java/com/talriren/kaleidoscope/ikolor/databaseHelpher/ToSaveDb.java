/*
 * Builds one colour set record from stored preference values and inserts it through
 * DatabaseHelper. toSaved reads five keys with SharedPreference.getDefaults, puts four into the
 * slot-1 fields and the fifth into color2, and leaves the other slots null. Each call adds a new
 * row, even when the values repeat.
 */
package com.talriren.kaleidoscope.ikolor.databaseHelpher;

import android.content.Context;

import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

public class ToSaveDb  {
    private static DatabaseHelper databaseHelper;
    private static ImageColorView imageColorView;

    public static void toSaved(Context context) {
        // Both static fields are replaced on every call, so no record or helper carries over from
        // an earlier call.
        databaseHelper = new DatabaseHelper(context);

        imageColorView = new ImageColorView();
        imageColorView.setColor1(SharedPreference
                .getDefaults(context, "getColorCode"));

        imageColorView.setColor1_grb(SharedPreference
                .getDefaults(context, "getColorCodeName"));

        imageColorView.setColor1_sw(SharedPreference
                .getDefaults(context, "getColorNumber"));

        imageColorView.setColor1_name(SharedPreference
                .getDefaults(context, "getColorRelatedNo"));

        imageColorView.setColor2(SharedPreference
                .getDefaults(context, "getImage"));
        databaseHelper.imageColorView(imageColorView);
    }

}
