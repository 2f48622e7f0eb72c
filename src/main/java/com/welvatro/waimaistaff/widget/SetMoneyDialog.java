/*
 * Keeps a listener for the confirm button and exposes the amount field publicly, so that listener
 * can read the entered text before the dialog closes.
 */
package com.welvatro.waimaistaff.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welvatro.waimaistaff.R;

/**
 * Asks for the total of a buy order; the negative button submits it.
 */
public class SetMoneyDialog extends Dialog {
    public EditText inputMoney;
    private View.OnClickListener negativeListener;

    public SetMoneyDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_money);
        // Set only in onCreate, so inputMoney stays null until the dialog has been shown.
        inputMoney = (EditText) findViewById(R.id.input_money);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog_ok button runs the listener set through setNegativeButton and then
                // closes; without a listener it just closes.
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                dismiss();
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public SetMoneyDialog setNegativeButton(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }
}
