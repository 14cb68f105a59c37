package com.talriren.kaleidoscope.ikolor.sharedPref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static String helpers over the app's one SharedPreferences file. A key that is not set
 * reads back as "".
 */
public class SharedPreference {

    private static final String PREFS_NAME = "ikolor_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void removeDefaults(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }
}
