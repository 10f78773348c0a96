/*
 * Builds a segmented tab bar: setTabData fills an inner LinearLayout with equal-width TextViews,
 * one per title, and the outer FrameLayout draws a rounded stroke around them. The selected index
 * lives in current, and setCurrentTab repaints every tab from it. Each style setter therefore
 * stores its value and calls setCurrentTab(current) to apply it. A tap on a tab selects it and
 * calls onTabSelect, or calls onTabReselect if that tab was already selected. Tabs are rebuilt on
 * every setTabData, which also pulls current back inside the new titles' range.
 */
package com.face2facelibrary.common.view.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.face2facelibrary.common.view.tablayout.listener.OnTabSelectListener;

/** A segmented control: a row of tabs in a rounded frame, one of them selected. */
public class SegmentTabLayout extends FrameLayout {
    private final LinearLayout tabs;
    /**
     * Colours are ARGB ints. The selected tab gets indicatorColor as its fill and selectColor as
     * its text; the other tabs get unselectColor text on no fill.
     */
    private int current, indicatorColor = 0xFF3CA0F5, selectColor = 0xFFFFFFFF, unselectColor = 0xFF3CA0F5;
    private float textSize = 14;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The frame stroke starts in the indicator colour; setIndicatorColor does not redraw it,
        // so changing the stroke needs setBarStrokeColor.
        setBarStrokeColor(indicatorColor);
    }

    public void setTabData(String[] titles) {
        tabs.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // This is copied per iteration, so each click listener keeps its own index.
            final int pos = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(titles[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the selected tab only reports a reselect; nothing is repainted.
                    if (pos == current) {
                        if (listener != null) listener.onTabReselect(pos);
                        return;
                    }
                    setCurrentTab(pos);
                    if (listener != null) listener.onTabSelect(pos);
                }
            });
            // Zero width with weight 1 splits the bar's width evenly between the tabs.
            tabs.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps current into the new range: current 3 with two titles becomes 1, and with no
        // titles it becomes 0 and there is nothing to paint.
        setCurrentTab(Math.min(current, Math.max(0, titles.length - 1)));
    }

    /** Shows the tabs and selects currentTab (the flag is kept for callers). */
    public void setTabData(String[] titles, boolean smooth, int currentTab) {
        // This is set before the tabs are built, so the clamp in setTabData also applies to
        // currentTab.
        current = currentTab;
        setTabData(titles);
    }

    public void updateTabText(String[] titles) {
        // Stops at the shorter of titles and existing tabs: extra titles are ignored, and extra
        // tabs keep their old text.
        for (int i = 0; i < titles.length && i < tabs.getChildCount(); i++) ((TextView) tabs.getChildAt(i)).setText(titles[i]);
    }

    public void setCurrentTab(int position) {
        // position is stored without a range check; an index beyond the tabs leaves every tab
        // painted as unselected.
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tv = (TextView) tabs.getChildAt(i);
            // The size is in sp, the TextView default unit.
            tv.setTextSize(textSize);
            tv.setTextColor(i == position ? selectColor : unselectColor);
            tv.setBackgroundColor(i == position ? indicatorColor : 0);
        }
    }

    public int getCurrentTab() {
        return current;
    }

    public int getTabCount() {
        return tabs.getChildCount();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        setCurrentTab(current);
    }

    public void setBarStrokeColor(int color) {
        GradientDrawable frame = new GradientDrawable();
        // The stroke is one density unit wide, so 1px at density 1.0 and 3px at 3.0; the corners
        // are 4 density units.
        frame.setStroke((int) getResources().getDisplayMetrics().density, color);
        frame.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(frame);
    }

    public void setTextSelectColor(int color) {
        selectColor = color;
        setCurrentTab(current);
    }

    public void setTextUnselectColor(int color) {
        unselectColor = color;
        setCurrentTab(current);
    }

    public void setTextsize(float sp) {
        textSize = sp;
        setCurrentTab(current);
    }
}
