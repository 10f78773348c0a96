/*
 * Shows a spinner and a message side by side on white, built in code. Touching outside does not
 * close it, while cancelling otherwise follows the Dialog defaults.
 */
package com.face2facelibrary.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal spinner with a message. */
public class IProgressDialog extends Dialog {
    private final TextView messageView;

    public IProgressDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        root.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // The left padding separates the text from the spinner.
        messageView.setPadding(pad, 0, 0, 0);
        root.addView(messageView);
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
