/*
 * A builder-style dialog: setTitle and the two button setters store their values and return the
 * dialog, and onCreate applies them when it is first shown. One click handler serves both buttons
 * and picks the listener by view id.
 */
package com.welvatro.waimaistaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;

/**
 * A question with two buttons: the negative one confirms, the positive one closes. Either button
 * runs its listener, if any, and closes the dialog.
 */
public class RejectReceivingDialog extends Dialog implements View.OnClickListener {
    private String title;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public RejectReceivingDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reject_receiving);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        findViewById(R.id.dialog_ok).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    /**
     * Takes a String, so it overloads Dialog's setTitle rather than overriding it and leaves the
     * window title unchanged.
     */
    public RejectReceivingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public RejectReceivingDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public RejectReceivingDialog setPositiveButton(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = v.getId() == R.id.dialog_ok ? negativeListener : positiveListener;
        if (listener != null) {
            listener.onClick(v);
        }
        // The listener runs before dismiss, so it can still read the dialog's views.
        dismiss();
    }
}
