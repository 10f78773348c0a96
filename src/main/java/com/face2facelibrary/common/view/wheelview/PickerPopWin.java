/*
 * Lays out a full-width white pop-up, with a button bar over a horizontal row of NumberPickers,
 * and leaves the result to subclasses. Subclasses add wheels through wheel and implement
 * onConfirm. 确定 calls onConfirm(null), the centre button calls it with its own text, and the
 * pop-up closes only when onConfirm returns true. 取消 and outside taps close it with no result.
 */
package com.face2facelibrary.common.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The bottom pop-up the pickers share: 取消 | title | optional centre button | 确定, over a row of wheels. */
abstract class PickerPopWin extends PopupWindow {
    protected final Context context;
    protected final LinearLayout wheels;
    protected final TextView title, centre;

    PickerPopWin(Context context) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消"), ok = button("确定");
        // The title is built like a button so it gets the same padding; its weight gives it the
        // spare width between the buttons.
        title = button("");
        centre = button("");
        // The centre button stays hidden until a subclass gives it text.
        centre.setVisibility(View.GONE);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(centre);
        bar.addView(ok);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(bar);
        root.addView(wheels);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set so the PopupWindow can dismiss itself on outside touches.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirm(null)) dismiss();
            }
        });
        centre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirm(centre.getText().toString())) dismiss();
            }
        });
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    protected NumberPicker wheel(int min, int max, int value, String[] labels) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(min);
        // A max below min collapses the wheel to one value instead of an invalid range.
        p.setMaxValue(Math.max(min, max));
        // When labels are given, they must cover all max - min + 1 values; null shows the numbers
        // themselves.
        p.setDisplayedValues(labels);
        // The opening value is clamped into range: 40 on a 1–31 wheel becomes 31.
        p.setValue(Math.max(min, Math.min(max, value)));
        // Wrapping is off, so the first and last values stay at the ends of the wheel.
        p.setWrapSelectorWheel(false);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    /** The picked value is handed on; centreText is the centre button's text when it was used. Return false to stay open. */
    protected abstract boolean onConfirm(String centreText);

    public void showPopWin(Activity activity) {
        // The pop-up is anchored to the activity's decor view and shown at the bottom edge.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    static String two(int n) {
        // Pads one digit to two: 5 gives "05", and 12 stays "12".
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
