package com.face2facelibrary.common.view;

import android.content.Context;
import android.text.TextUtils;

import org.joda.time.LocalDate;

import java.util.List;

/** The multi-date calendar of the daily log: only days from start to end ("yyyy-MM-dd"; an empty end means open). */
public class LogMultipleSelectDateDialog extends MultipleSelectDateDialog {
    public LogMultipleSelectDateDialog(Context context, List<LocalDate> selectedDates, String start, String end) {
        super(context, selectedDates);
        minDate = TextUtils.isEmpty(start) ? null : LocalDate.parse(start.substring(0, Math.min(10, start.length())));
        maxDate = TextUtils.isEmpty(end) ? null : LocalDate.parse(end.substring(0, Math.min(10, end.length())));
        for (int i = selected.size() - 1; i >= 0; i--) if (!selectable(selected.get(i))) selected.remove(i);
        refresh();
    }

    /** The message shown when "确定" is tapped with no day picked. */
    public void setEmptyRemindString(String remind) {
        emptyRemind = remind;
    }
}
