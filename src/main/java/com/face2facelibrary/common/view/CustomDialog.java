/*
 * Lays out a title, a message and two equal-width buttons in code, on a transparent window. Every
 * setter returns the dialog so calls can be chained. Clicks go through bind, which hands the
 * button and the dialog to the listener. The listener then decides whether the dialog closes.
 */
package com.face2facelibrary.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app-wide confirm dialog: a title, a message and a left and a right button.
 * Model 1 shows only the right button; 0 and 2 show both. A button without a listener just closes the dialog.
 */
public class CustomDialog extends Dialog {
    private final TextView titleView, messageView;
    private final Button leftBtn, rightBtn;

    public interface DialogListener {
        void doClickButton(Button button, CustomDialog dialog);
    }

    public CustomDialog(Context context) {
        // A theme of 0 lets Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is half the others: 16 dp on the sides and top, 8 dp at the bottom.
        root.setPadding(pad, pad, pad, pad / 2);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        leftBtn = new Button(context);
        rightBtn = new Button(context);
        leftBtn.setText("取消");
        rightBtn.setText("确定");
        // Both buttons get weight 1 and zero width, so each takes half the row. When the left one
        // is GONE, the right one fills the row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(leftBtn, lp);
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
        // The transparent window background leaves only the white root visible.
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Binding with null text and a null listener keeps the "取消" and "确定" labels. Both buttons
        // then dismiss until real listeners are set.
        setLeftBtnListener(null, null);
        setRightBtnListener(null, null);
    }

    public CustomDialog setModel(int model) {
        // Any model other than 1 shows the left button, not only 0 and 2.
        leftBtn.setVisibility(model == 1 ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the title row, so the message moves to the top.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CustomDialog setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    public CustomDialog setContextGravityLeft() {
        messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return this;
    }

    public CustomDialog setLeftBtnListener(String text, DialogListener listener) {
        bind(leftBtn, text, listener);
        return this;
    }

    public CustomDialog setRightBtnListener(String text, DialogListener listener) {
        bind(rightBtn, text, listener);
        return this;
    }

    public CustomDialog setLeftBtnColor(int color) {
        leftBtn.setTextColor(color);
        return this;
    }

    public CustomDialog setRightBtnColor(int color) {
        rightBtn.setTextColor(color);
        return this;
    }

    /**
     * Each call replaces the button's earlier click listener. Null text keeps the current label.
     */
    private void bind(final Button button, String text, final DialogListener listener) {
        if (text != null) button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is set, the dialog stays open unless the listener dismisses it.
                if (listener != null) listener.doClickButton(button, CustomDialog.this);
                else dismiss();
            }
        });
    }

    public Button getLeftButton() {
        return leftBtn;
    }

    public Button getRightButton() {
        return rightBtn;
    }
}
