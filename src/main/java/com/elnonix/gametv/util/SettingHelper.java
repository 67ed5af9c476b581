/*
 * Reads and writes string settings in one private SharedPreferences file.
 */
package com.elnonix.gametv.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences.
 */
public class SettingHelper {
    private static final String NAME = "gametv_setting";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back when the key was never stored.
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, while later reads in this process already see
        // the new value.
        preferences(context).edit().putString(key, value).apply();
    }
}
