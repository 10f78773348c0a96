/*
 * Builds one row of six wheels: year, month and day for a begin date, then the same for an end
 * date, under the Builder's text as title. On confirm, each set is turned into a padded
 * "yyyy-MM-dd" string with the day cut to that month's length. A begin later than the end is
 * refused with a toast; otherwise both strings go to the listener.
 */
package com.face2facelibrary.common.view.wheelview;

import android.content.Context;
import android.widget.NumberPicker;
import android.widget.Toast;

import java.util.Calendar;

/** A begin and end date picker (year / month / day twice); both are handed on as "yyyy-MM-dd". */
public class DayPickerPopWin3 extends PickerPopWin {
    public interface OnDatePickedListener {
        void onDatePickCompleted(String beginTime, String endTime);
    }

    private final NumberPicker[] begin, end;
    private final OnDatePickedListener listener;

    private DayPickerPopWin3(Builder b) {
        super(b.context);
        listener = b.listener;
        title.setText(b.textCentre);
        Calendar c = Calendar.getInstance();
        // Without current, the begin wheels open at 1 January of minYear; the end wheels always
        // open at today.
        if (!b.current) c.set(b.minYear, 0, 1);
        begin = date(b, c);
        end = date(b, Calendar.getInstance());
    }

    private NumberPicker[] date(Builder b, Calendar c) {
        // wheel clamps an opening year outside minYear–maxYear, so today opens at maxYear when
        // maxYear is earlier.
        return new NumberPicker[]{wheel(b.minYear, b.maxYear, c.get(Calendar.YEAR), null),
                wheel(1, 12, c.get(Calendar.MONTH) + 1, null), wheel(1, 31, c.get(Calendar.DAY_OF_MONTH), null)};
    }

    private static String text(NumberPicker[] p) {
        Calendar c = Calendar.getInstance();
        c.set(p[0].getValue(), p[1].getValue() - 1, 1);
        // The day wheels always run to 31, so the day is cut here: 31 in month 4 becomes 30.
        int day = Math.min(p[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return p[0].getValue() + "-" + two(p[1].getValue()) + "-" + two(day);
    }

    @Override
    protected boolean onConfirm(String centreText) {
        String b = text(begin), e = text(end);
        // The padded strings compare in date order, so equal begin and end dates pass.
        if (b.compareTo(e) > 0) {
            Toast.makeText(context, "开始日期不能晚于结束日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (listener != null) listener.onDatePickCompleted(b, e);
        return true;
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String textCentre = "";
        private int minYear = 1900, maxYear = 2100;
        private boolean current;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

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

        /** true: the begin date opens at today; false: at the first day of minYear. */
        public Builder setCurrentValidate(boolean validate) {
            current = validate;
            return this;
        }

        public DayPickerPopWin3 build() {
            return new DayPickerPopWin3(this);
        }
    }
}
