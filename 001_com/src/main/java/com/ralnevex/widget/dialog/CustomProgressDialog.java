package com.ralnevex.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.TextView;

/**
 * The loading dialog of the screens: a spinner with an optional message whose colour can be set.
 */
public class CustomProgressDialog extends ProgressDialog {

    private Integer txtColor;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        setIndeterminate(true);
    }

    /** The colour of the message text. */
    public void setTxtColor(int color) {
        txtColor = color;
        applyTxtColor();
    }

    @Override
    public void onStart() {
        super.onStart();
        applyTxtColor();
    }

    private void applyTxtColor() {
        if (txtColor == null) {
            return;
        }
        TextView message = findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(txtColor);
        }
    }
}
