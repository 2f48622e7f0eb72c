package com.welvatro.waimaistaff.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows a short message at the bottom of the screen, first putting away the keyboard of the focus view.
 */
public class SnackUtils {

    public static void show(View anchor, String text, View focus) {
        // With no focus view the keyboard is left as it is.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // A null text shows an empty message.
        Snackbar.make(anchor, text == null ? "" : text, Snackbar.LENGTH_SHORT).show();
    }
}
