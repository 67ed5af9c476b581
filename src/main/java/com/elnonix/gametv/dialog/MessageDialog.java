package com.elnonix.gametv.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a server's refusal: its code as the title and its message.
 */
public class MessageDialog {
    private final Context context;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void showDialog(int code, String message) {
        new AlertDialog.Builder(context).setTitle(String.valueOf(code)).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
