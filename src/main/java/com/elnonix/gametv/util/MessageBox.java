/*
 * Shows the message as a short toast from the given context.
 */
package com.elnonix.gametv.util;

import android.content.Context;
import android.widget.Toast;

public class MessageBox {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
