/*
 * Keeps at most one progress dialog in a static field, replacing any dialog already shown.
 */
package com.elnonix.gametv.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a request is out.
 */
public class ProcessDialogCommon {
    private static ProgressDialog dialog;

    public static void showdialog(Context context, boolean cancelable) {
        // Dismisses the previous dialog first, so two never stack and none is left without a
        // reference.
        closeDialog();
        dialog = new ProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
