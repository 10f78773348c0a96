/*
 * Lays out CheckBoxes in rows of COLUMNS with equal weights and makes them behave as a radio
 * group. The checked index is the only source of truth, and every click resets all boxes from it.
 * addAllMarkReasonsScoreValue drops the old boxes and the selection before building again.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.face2facelibrary.factory.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Dictionary items in rows of three buttons of which one can be checked; items without a value
 * are blank places that fill up the last row.
 */
public class MultiLineRadioGroup extends LinearLayout {
    public static final int COLUMNS = 3;
    /**
     * Positions here match the item list, so index i in callbacks and in getCheckedItems means
     * items.get(i).
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    /**
     * -1 means nothing is checked.
     */
    private int checked = -1;
    private OnCheckedChangedListener onCheckedChangedListener;
    private OnNotifyViewListener onNotifyViewListener;

    public interface OnCheckedChangedListener {
        void onItemChecked(MultiLineRadioGroup group, int index, boolean checked);
    }

    public interface OnNotifyViewListener {
        void onNotifyView(int margins);
    }

    public MultiLineRadioGroup(Context context) {
        this(context, null);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addAllMarkReasonsScoreValue(List<DictionaryBean> items) {
        removeAllViews();
        boxes.clear();
        checked = -1;
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at each multiple of COLUMNS, so 7 items give rows of 3, 3 and 1.
            // Weights share a row only among the boxes in it, so a lone box takes the whole row.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int index = i;
            final CheckBox box = new CheckBox(getContext());
            String value = items.get(i).getValue();
            box.setText(value);
            // INVISIBLE hides a blank box but keeps its share of the row, and an invisible box
            // receives no touches.
            box.setVisibility(value == null || value.isEmpty() ? INVISIBLE : VISIBLE);
            box.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already flipped its own state when onClick runs, so isChecked
                    // tells whether this click checked or unchecked it.
                    setChecked(index, box.isChecked());
                }
            });
            boxes.add(box);
            row.addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void setChecked(int index, boolean isChecked) {
        // Unchecking the checked box leaves nothing checked. Checking another box unchecks the
        // rest, since all boxes are reset from the single index.
        checked = isChecked ? index : -1;
        for (int i = 0; i < boxes.size(); i++) boxes.get(i).setChecked(i == checked);
        // The listener gets the clicked index even on an uncheck, with the flag false.
        if (onCheckedChangedListener != null) onCheckedChangedListener.onItemChecked(this, index, isChecked);
    }

    public void clearChecked() {
        checked = -1;
        // Unlike a click, this does not notify the listener.
        for (CheckBox b : boxes) b.setChecked(false);
    }

    /** The checked index, or null when nothing is checked. */
    public int[] getCheckedItems() {
        return checked < 0 ? null : new int[]{checked};
    }

    /** The width of one button. */
    public int getItemWidch() {
        // Before the first layout the width is 0, so the screen width is used. A 1080 px screen
        // with 30 px padding on each side gives 340 px per button.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return (w - getPaddingLeft() - getPaddingRight()) / COLUMNS;
    }

    public void setOnCheckChangedListener(OnCheckedChangedListener listener) {
        onCheckedChangedListener = listener;
    }

    public void setOnNotifyViewListener(OnNotifyViewListener listener) {
        onNotifyViewListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires only when the bounds changed, and passes the left padding.
        if (changed && onNotifyViewListener != null) onNotifyViewListener.onNotifyView(getPaddingLeft());
    }
}
