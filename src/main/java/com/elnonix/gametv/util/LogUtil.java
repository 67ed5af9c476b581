/*
 * Debug logging that writes a null message as the text "null".
 */
package com.elnonix.gametv.util;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
