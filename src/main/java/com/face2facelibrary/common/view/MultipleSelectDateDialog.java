/*
 * Keeps the picked days in one list and the shown month as its first day. showMonth rebuilds the
 * whole grid from both on every month step and every toggle. Subclasses set minDate and maxDate
 * and call refresh; selectable then applies these limits both to tapping and to how days are
 * drawn. confirm passes a copy of the list to the listener and dismisses, unless the list is empty
 * and a reminder is set.
 */
package com.face2facelibrary.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

/** A month calendar on which several days are picked (tap to add or remove); "确定" hands them over. */
public class MultipleSelectDateDialog extends Dialog {
    public interface OnMultiSelectDialogListener {
        void onSelectFinish(List<LocalDate> selectedList);
    }

    /**
     * Filled from the constructor argument in its order, and open to subclasses. Duplicates in the
     * argument are kept.
     */
    protected final List<LocalDate> selected = new ArrayList<>();
    /**
     * Inclusive limits; null means no limit on that side.
     */
    protected LocalDate minDate, maxDate;
    /**
     * While this is null, an empty selection is confirmed like any other.
     */
    protected String emptyRemind;
    /**
     * Always the first day of the month on screen.
     */
    private LocalDate month;
    private final TextView monthTitle;
    private final GridLayout grid;
    private OnMultiSelectDialogListener listener;

    public MultipleSelectDateDialog(Context context, List<LocalDate> selectedDates) {
        super(context);
        if (selectedDates != null) selected.addAll(selectedDates);
        // Opens on the month of the first given day, or on the current month when none are given.
        month = (selected.isEmpty() ? LocalDate.now() : selected.get(0)).withDayOfMonth(1);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout head = new LinearLayout(context);
        Button prev = new Button(context), next = new Button(context), ok = new Button(context);
        prev.setText("<");
        next.setText(">");
        ok.setText("确定");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        head.addView(prev);
        head.addView(monthTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        head.addView(next);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        root.addView(head);
        root.addView(grid);
        root.addView(ok);
        setContentView(root);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving a first day by whole months lands on a first day again, so month keeps
                // that rule.
                showMonth(month.minusMonths(1));
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonth(month.plusMonths(1));
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        showMonth(month);
    }

    public void setOnSelectListener(OnMultiSelectDialogListener listener) {
        this.listener = listener;
    }

    public List<LocalDate> getSelected() {
        return selected;
    }

    protected boolean selectable(LocalDate day) {
        // isBefore and isAfter make both limits inclusive, so minDate and maxDate themselves can
        // be picked.
        return (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
    }

    /** Adds or removes a day; days outside the allowed range are ignored. */
    public void toggle(LocalDate day) {
        if (!selectable(day)) return;
        // remove returns false when the day was absent, so one call either adds or removes. The
        // grid is then redrawn to show the change.
        if (!selected.remove(day)) selected.add(day);
        showMonth(month);
    }

    public void confirm() {
        if (selected.isEmpty() && emptyRemind != null) {
            Toast.makeText(getContext(), emptyRemind, Toast.LENGTH_SHORT).show();
            return;
        }
        // The listener gets a copy, so later toggles do not change the list it holds.
        if (listener != null) listener.onSelectFinish(new ArrayList<>(selected));
        dismiss();
    }

    /** Draws the shown month again (after the allowed range changed). */
    protected void refresh() {
        showMonth(month);
    }

    private void showMonth(LocalDate first) {
        month = first;
        monthTitle.setText(first.toString("yyyy-MM"));
        grid.removeAllViews();
        // The header starts on Monday, matching Joda's day-of-week numbers, where Monday is 1 and
        // Sunday is 7.
        String[] week = {"一", "二", "三", "四", "五", "六", "日"};
        for (String w : week) grid.addView(cell(w));
        // Adds blank cells before day 1, so a month starting on a Thursday (4) gets three blanks.
        for (int i = 1; i < first.getDayOfWeek(); i++) grid.addView(cell(""));
        // The number of days in that month, for example 28 or 29 for February.
        int days = first.dayOfMonth().getMaximumValue();
        for (int d = 1; d <= days; d++) {
            final LocalDate day = first.withDayOfMonth(d);
            TextView tv = cell(String.valueOf(d));
            // Out-of-range cells are disabled, so taps on them do not reach the click listener.
            // toggle also checks the range again.
            tv.setEnabled(selectable(day));
            // Light grey marks days out of range, white on blue marks picked days, and black marks
            // the rest.
            tv.setTextColor(!selectable(day) ? Color.LTGRAY : selected.contains(day) ? Color.WHITE : Color.BLACK);
            tv.setBackgroundColor(selected.contains(day) ? 0xFF3CA0F5 : Color.TRANSPARENT);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(day);
                }
            });
            grid.addView(tv);
        }
    }

    private TextView cell(String text) {
        TextView tv = new TextView(getContext());
        // Each cell is a square one ninth of the screen width, so seven columns take about seven
        // ninths of it.
        int w = getContext().getResources().getDisplayMetrics().widthPixels / 9;
        tv.setLayoutParams(new GridLayout.LayoutParams(new ViewGroupParams(w)));
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /**
     * Gives GridLayout.LayoutParams a fixed square size through the MarginLayoutParams
     * constructor.
     */
    private static class ViewGroupParams extends android.view.ViewGroup.MarginLayoutParams {
        ViewGroupParams(int size) {
            super(size, size);
        }
    }
}
