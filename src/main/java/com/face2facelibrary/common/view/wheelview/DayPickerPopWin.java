/*
 * Builds a three-wheel date picker on the shared pop-up. The Builder gathers a year range, an
 * opening date and options, and the constructor turns them into year, month and day NumberPickers.
 * A change listener on the year and month wheels resets the day wheel's maximum to that month's
 * length, and it also runs once at construction. On confirm, onConfirm can reject dates before
 * today; otherwise it passes the numbers, the padded "yyyy-MM-dd" text and the centre button's
 * text to the listener.
 */
package com.face2facelibrary.common.view.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.Calendar;

/** A year / month / day picker; "yyyy-MM-dd" is handed to the listener. */
public class DayPickerPopWin extends PickerPopWin {
    public interface OnDatePickedListener {
        /** extra: the centre button's text when that button was used, else "". */
        void onDatePickCompleted(int year, int month, int day, String dateDesc, String extra);
    }

    private final NumberPicker year, month, day;
    private final OnDatePickedListener listener;

    private DayPickerPopWin(final Builder b) {
        super(b.context);
        listener = b.listener;
        setCentreBtn(b.textCentre);
        Calendar now = Calendar.getInstance();
        // With currentValidate the earliest year becomes the current one, so a minYear of 1900
        // moves up to the year it is now.
        int minYear = b.currentValidate ? Math.max(b.minYear, now.get(Calendar.YEAR)) : b.minYear;
        // maxYear is raised to minYear when it is lower, so the year wheel holds at least one
        // value; wheel clamps the opening year into this range.
        year = wheel(minYear, Math.max(minYear, b.maxYear), b.year, null);
        month = wheel(1, 12, b.month, null);
        // The day wheel starts at 31 days; the fix listener below trims it to the opening month.
        day = wheel(1, 31, b.day, null);
        NumberPicker.OnValueChangeListener fix = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // Day 1 keeps the Calendar from rolling into the next month before the month
                // length is read.
                c.set(year.getValue(), month.getValue() - 1, 1);
                // In a non-leap year, month 2 gives 28, and NumberPicker pulls a selected day of
                // 30 down to 28.
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fix);
        month.setOnValueChangedListener(fix);
        // This runs once, so the opening day range fits the opening month.
        fix.onValueChange(year, 0, 0);
        this.currentValidate = b.currentValidate;
    }

    private final boolean currentValidate;

    /** 1 uses a larger text in the title bar. */
    public void setSizeSwith(int size) {
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size == 1 ? 17 : 15);
    }

    /** Shows a centre button; picking through it hands its text to the listener as extra. */
    public void setCentreBtn(String text) {
        centre.setText(text);
        // Empty or null text hides the button, so the only way to confirm is 确定.
        centre.setVisibility(TextUtils.isEmpty(text) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    public String getDate() {
        // Month and day are zero-padded, so for four-digit years the string compares in date
        // order, which onConfirm relies on.
        return year.getValue() + "-" + two(month.getValue()) + "-" + two(day.getValue());
    }

    @Override
    protected boolean onConfirm(String centreText) {
        // Only 确定 (centreText null) is checked; the centre button passes any date.
        if (currentValidate && centreText == null) {
            Calendar c = Calendar.getInstance();
            // Today is built in the same padded form, so compareTo orders the two strings as
            // dates.
            String today = c.get(Calendar.YEAR) + "-" + two(c.get(Calendar.MONTH) + 1) + "-" + two(c.get(Calendar.DAY_OF_MONTH));
            if (getDate().compareTo(today) < 0) {
                android.widget.Toast.makeText(context, "请选择今天或以后的日期", android.widget.Toast.LENGTH_SHORT).show();
                // Returning false keeps the pop-up open after the toast.
                return false;
            }
        }
        if (listener != null)
            listener.onDatePickCompleted(year.getValue(), month.getValue(), day.getValue(), getDate(), centreText == null ? "" : centreText);
        return true;
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textCentre = "";
        /**
         * year, month and day default to today in the constructor, with month counted from 1.
         */
        private int minYear = 1900, maxYear = 2100, year, month, day;
        private boolean currentValidate;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        /** The centre button's text (none when empty); picking through it hands this text on. */
        public Builder textCentre(String text) {
            textCentre = text;
            return this;
        }

        public Builder minYear(int y) {
            minYear = y;
            return this;
        }

        public Builder maxYear(int y) {
            maxYear = y;
            return this;
        }

        /** Only today or later can be picked. */
        public Builder setCurrentValidate(boolean validate) {
            currentValidate = validate;
            return this;
        }

        /** Opens at this date ("yyyy-MM-dd"). */
        public Builder dateChose(String date) {
            // Null or fewer than 10 characters keeps the current opening date. A non-numeric field
            // stops parsing there, and any fields before it stay changed.
            if (!TextUtils.isEmpty(date) && date.length() >= 10) {
                try {
                    year = Integer.parseInt(date.substring(0, 4));
                    // Substrings 5–7 and 8–10 skip the separators of "yyyy-MM-dd".
                    month = Integer.parseInt(date.substring(5, 7));
                    day = Integer.parseInt(date.substring(8, 10));
                } catch (NumberFormatException ignored) {
                }
            }
            return this;
        }

        /** Opens at this date-time ("yyyy-MM-dd HH:mm:ss"). */
        public Builder initDateTime(String dateTime) {
            // Only the leading date part is read; the time is ignored.
            return dateChose(dateTime);
        }

        public DayPickerPopWin build() {
            return new DayPickerPopWin(this);
        }
    }
}
