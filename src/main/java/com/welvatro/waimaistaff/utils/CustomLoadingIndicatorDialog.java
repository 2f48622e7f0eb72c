/*
 * Keeps at most one busy dialog app-wide in a static field. Showing a new one first dismisses any
 * earlier one, and dismiss may be called when nothing is showing.
 */
package com.welvatro.waimaistaff.utils;

import android.app.Dialog;
import android.content.Context;

import com.wang.avi.AVLoadingIndicatorView;
import com.welvatro.waimaistaff.R;

/**
 * The busy indicator shown over a screen while a request runs.
 */
public class CustomLoadingIndicatorDialog {
    private static Dialog dialog;

    public static void showProgressDialog(Context context) {
        dismiss();
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(new AVLoadingIndicatorView(context));
        // Outside touches do not close it; it stays until dismiss or the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
