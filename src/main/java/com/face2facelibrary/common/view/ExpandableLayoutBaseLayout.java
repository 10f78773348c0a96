/*
 * Holds an expanded flag that starts false, so the layout is hidden after inflation. Each toggle
 * flips the flag and switches visibility between VISIBLE and GONE with no animation. The
 * listener's hooks are called before and after that switch.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;

/** A layout that shows or hides its content on toggle() and reports it to an ExpandableLayoutListener. */
public class ExpandableLayoutBaseLayout extends LinearLayout {
    private ExpandableLayoutListener listener;
    private boolean expanded;

    public ExpandableLayoutBaseLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayoutBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Applies the starting collapsed state, so children inflated from XML are hidden at first.
        setVisibility(expanded ? VISIBLE : GONE);
    }

    public void toggle() {
        expanded = !expanded;
        if (listener != null) {
            // The pre hooks fire before the visibility change and onOpened or onClosed fire after
            // it, so the listener sees the old state first.
            if (expanded) listener.onPreOpen();
            else listener.onPreClose();
        }
        setVisibility(expanded ? VISIBLE : GONE);
        if (listener != null) {
            if (expanded) listener.onOpened();
            else listener.onClosed();
        }
    }
}
