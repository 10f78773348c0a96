/*
 * Lets the user pick an hour and a minute on two wheels and reports the pair on confirm. The
 * Builder gathers the context, title text, listener and optional filter. build() calls the private
 * constructor, which creates the wheels and sets them to the current time. On confirm, onConfirm
 * reads both wheels, consults the filter and then calls the listener.
 */
package com.face2facelibrary.common.view.wheelview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.NumberPicker;

import java.util.Calendar;

/** An hour : minute picker; "HH:mm" is handed on unless the filter refuses the pick. */
public class TimePickerPopWin extends PickerPopWin {
    public interface OnDatePickedListener {
        /**
         * dateDesc is two(hour) + ":" + two(minute). It is sent only after the filter, if there is
         * one, has accepted the pick.
         */
        void onDatePickCompleted(int hour, int minute, String dateDesc);
    }

    /** Returns false to refuse a pick (the picker then stays open). */
    public interface InterFliter {
        boolean filterPick(int hour, int minute);
    }

    private final NumberPicker hour, minute;
    private final Builder b;

    private TimePickerPopWin(Builder b) {
        super(b.context);
        this.b = b;
        title.setText(b.textCenter);
        hour = wheel(0, 23, 0, null);
        minute = wheel(0, 59, 0, null);
        // Must come after both wheels exist, because it sets their values.
        setCurrentTime();
    }

    public void setCurrentTime() {
        Calendar c = Calendar.getInstance();
        hour.setValue(c.get(Calendar.HOUR_OF_DAY));
        minute.setValue(c.get(Calendar.MINUTE));
    }

    /** Opens at "HH:mm"; an empty or unreadable text opens at now. */
    public void setCurrentTime(String time) {
        // A text without a colon, such as "930", falls back to the current time.
        if (TextUtils.isEmpty(time) || !time.contains(":")) {
            setCurrentTime();
            return;
        }
        try {
            String[] p = time.trim().split(":");
            // Example: "10:" splits into one part, so p[1] throws. The exception is caught and
            // both wheels go to the current time, which overwrites the hour just set.
            hour.setValue(Integer.parseInt(p[0].trim()));
            minute.setValue(Integer.parseInt(p[1].trim()));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            setCurrentTime();
        }
    }

    /** hour:minute moved on by addHours, kept within the same day (at most 23:59). */
    public String getNewTime(int hour, int minute, int addHours) {
        // Uses its parameters, which shadow the wheel fields, and never reads the wheels. Example:
        // 22:30 with 3 gives 25, so the result is "23:59". 10:15 with 2 gives "12:15".
        int h = hour + addHours;
        if (h > 23) return "23:59";
        return two(h) + ":" + two(minute);
    }

    @Override
    protected boolean onConfirm(String centreText) {
        int h = hour.getValue(), m = minute.getValue();
        // A null filter accepts every pick.
        if (b.filter != null && !b.filter.filterPick(h, m)) return false;
        if (b.listener != null) b.listener.onDatePickCompleted(h, m, two(h) + ":" + two(m));
        return true;
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textCenter = "";
        private InterFliter filter;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder textCenter(String text) {
            textCenter = text;
            return this;
        }

        public Builder fliter(InterFliter filter) {
            this.filter = filter;
            return this;
        }

        public TimePickerPopWin build() {
            return new TimePickerPopWin(this);
        }
    }
}
