/*
 * Shows one wheel whose labels are String.valueOf of each list item, opening at initIndex clamped
 * to the list. On confirm, the wheel's value picks the item. Its text goes to the listener the
 * Builder was made with: OnDatePickedListener gets the text, and OnPickedListener gets the index
 * and the text.
 */
package com.face2facelibrary.common.view.wheelview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A one-wheel picker over a list (each item shown by its text). */
public class SinglePickerPopWin<T> extends PickerPopWin {
    public interface OnDatePickedListener {
        void onDatePickCompleted(String selected);
    }

    public interface OnPickedListener {
        void onDatePickCompleted(int position, String selected);
    }

    private final Builder<T> b;
    private final NumberPicker wheel;

    private SinglePickerPopWin(Builder<T> b) {
        super(b.context);
        this.b = b;
        // There is always at least one label, so the wheel has a valid range; an empty list shows
        // a single blank entry.
        String[] labels = new String[Math.max(1, b.data.size())];
        labels[0] = "";
        for (int i = 0; i < b.data.size(); i++) labels[i] = String.valueOf(b.data.get(i));
        wheel = wheel(0, labels.length - 1, b.initIndex, labels);
    }

    @Override
    protected boolean onConfirm(String centreText) {
        // An empty list has nothing to report, but the pop-up still closes.
        if (b.data.isEmpty()) return true;
        int pos = wheel.getValue();
        String text = String.valueOf(b.data.get(pos));
        if (b.onDatePicked != null) b.onDatePicked.onDatePickCompleted(text);
        if (b.onPicked != null) b.onPicked.onDatePickCompleted(pos, text);
        return true;
    }

    public static class Builder<T> {
        private final Context context;
        private OnDatePickedListener onDatePicked;
        private OnPickedListener onPicked;
        private List<T> data = new ArrayList<>();
        private int initIndex;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            onDatePicked = listener;
        }

        public Builder(Context context, OnPickedListener listener) {
            this.context = context;
            onPicked = listener;
        }

        public Builder<T> dataList(List<T> list) {
            // The given list is stored as is; null becomes an empty list.
            data = list == null ? new ArrayList<T>() : list;
            return this;
        }

        /**
         * The index is not checked here; wheel clamps it into the list's range.
         */
        public Builder<T> initIndex(int index) {
            initIndex = index;
            return this;
        }

        public SinglePickerPopWin<T> build() {
            return new SinglePickerPopWin<>(this);
        }
    }
}
