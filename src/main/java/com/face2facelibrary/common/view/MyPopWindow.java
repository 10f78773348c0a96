/*
 * Builds a full-width white pop-up of three stacked, centred text rows, in the order first,
 * second, cancel, and sends every row's tap through one shared listener. The constructor creates
 * the rows through row, which also wires their click handling, and setMessage then fills the rows
 * and hides any whose text is null. Showing the window is left to the caller, through the
 * PopupWindow show methods.
 */
package com.face2facelibrary.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.face2facelibrary.R;

/** A bottom pop-up with up to two actions (ids pop_xi, pop_two) and a cancel row (pop_no); every tap reaches the listener. */
public class MyPopWindow extends PopupWindow {
    private final TextView first, second, cancel;

    public MyPopWindow(Activity context, final View.OnClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        first = row(root, R.id.pop_xi, listener);
        second = row(root, R.id.pop_two, listener);
        cancel = row(root, R.id.pop_no, listener);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background together with outside-touchable lets a tap outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView row(LinearLayout root, int id, final View.OnClickListener listener) {
        TextView tv = new TextView(root.getContext());
        // The 14 dp padding is converted to pixels, so at density 2.0 each side gets 28 px.
        int pad = (int) (14 * root.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setId(id);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed before the listener runs. A null listener turns every
                // row into a plain close button.
                dismiss();
                if (listener != null) listener.onClick(v);
            }
        });
        root.addView(tv);
        return tv;
    }

    public void setMessage(String firstText, String secondText, String cancelText) {
        set(first, firstText);
        set(second, secondText);
        set(cancel, cancelText);
    }

    private static void set(TextView tv, String text) {
        tv.setText(text);
        // A null text hides the row with GONE, so it takes no space. Any non-null text shows the
        // row.
        tv.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
