/*
 * Small checks for text input, plus an activity finish that accepts null.
 */
package com.elnonix.gametv.util;

import android.app.Activity;
import android.util.Patterns;

public class Utils {
    public static boolean isNullOrEmpty(String value) {
        // Whitespace alone counts as empty, so "  " gives true.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the length of value lies between min and max, both included.
     */
    public static boolean checkLength(String value, int min, int max) {
        // Both bounds are inclusive: with min 6 and max 20, texts of 6 and 20 characters pass, 5
        // and 21 fail, and null fails.
        return value != null && value.length() >= min && value.length() <= max;
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
