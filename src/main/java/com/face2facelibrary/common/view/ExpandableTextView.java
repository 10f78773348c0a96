/*
 * Stacks a content TextView above a blue state label. apply caps the content at maxLine lines
 * while collapsed. After the content has been laid out, it decides whether to show the label and
 * which text it carries. In lists, a shared SparseBooleanArray keyed by position keeps each row's
 * state across view reuse.
 */
package com.face2facelibrary.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Text cut to a few lines, with a "全文"/"收起" label that expands and collapses it. */
public class ExpandableTextView extends LinearLayout {
    private final TextView content, state;
    private int maxLine = 3;
    private boolean collapsed = true;
    /**
     * Set only by the three-argument setText. While it is null, the state lives in this view
     * alone.
     */
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new TextView(context);
        state = new TextView(context);
        state.setTextColor(0xFF3CA0F5);
        addView(content);
        addView(state);
        state.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                // Writes the new state back to the shared array, so a recycled view gets it back
                // through setText.
                if (collapsedStatus != null) collapsedStatus.put(position, collapsed);
                apply();
            }
        });
    }

    private void apply() {
        content.setMaxLines(collapsed ? maxLine : Integer.MAX_VALUE);
        // Posting waits for layout, because getLineCount returns 0 before the text has a layout.
        content.post(new Runnable() {
            @Override
            public void run() {
                boolean longer = content.getLineCount() > maxLine;
                // The label shows when the measured line count exceeds maxLine or the text is
                // expanded, so an expanded text can always be collapsed again.
                state.setVisibility(longer || !collapsed ? VISIBLE : GONE);
                state.setText(collapsed ? "全文" : "收起");
            }
        });
    }

    public void setText(CharSequence text) {
        content.setText(text);
        apply();
    }

    public void setText(String text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // A position not yet in the array starts collapsed. Reading the state before setText means
        // apply uses this row's state and not the state left by the recycled view.
        collapsed = collapsedStatus.get(position, true);
        setText(text);
    }

    public CharSequence getText() {
        return content.getText();
    }

    /** Measures again after the text changed while the view was hidden. */
    public void setExpandableRequestLayout() {
        apply();
        requestLayout();
    }

    /**
     * The new limit is applied at once, with the label rechecked.
     */
    public void setMaxline(int maxLine) {
        this.maxLine = maxLine;
        apply();
    }

    public void setmStateTvSize(int sp) {
        state.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setmTvTextSize(int sp) {
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }
}
