/*
 * getItemOffsets() reserves groupHeight above the first row of each group, divideHeight above
 * other rows, and nothing for rows whose group name is null. onDrawOver() paints a header into
 * that space for each group start and a divider line for the other rows. It also always paints a
 * header for the topmost visible row, pinned to the top and pushed up by the next group's start.
 * All sizes are pixels, and the Builder configures one decoration before build() returns it.
 */
package com.face2facelibrary.common.view.stickyDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header above the first row of each group (and keeps the current group's header stuck at
 * the top), with a divider between the other rows. The optional CustomStickyListener adds a
 * sub-name and a count on the header's right.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {
    public interface CustomStickyListener {
        String getSubGroupName(int position);

        String getLowTotalSum(int position);
    }

    private final GroupListener groupListener;
    private CustomStickyListener customListener;
    /**
     * Default pixel sizes, changed through the Builder.
     */
    private int groupHeight = 80, divideHeight = 1, sideMargin = 20;
    private boolean alignLeft = true;
    private final Paint bg = new Paint(), divide = new Paint(), text = new Paint(Paint.ANTI_ALIAS_FLAG);

    private StickyDecoration(GroupListener listener) {
        groupListener = listener;
        bg.setColor(0xFFF5F5F5);
        divide.setColor(0xFFE5E5E5);
        text.setColor(0xFF999999);
        text.setTextSize(40);
    }

    private String name(int position) {
        // Positions below 0, such as the -1 of a view no longer in the adapter, have no group.
        return position < 0 ? null : groupListener.getGroupName(position);
    }

    private boolean isFirstInGroup(int position) {
        String n = name(position);
        if (n == null) return false;
        // Row 0 always starts a group; otherwise a change of name from the row above does. Names
        // A, A, B make row 2 the first of B.
        return position == 0 || !TextUtils.equals(n, name(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        outRect.top = isFirstInGroup(pos) ? groupHeight : name(pos) == null ? 0 : divideHeight;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            String n = name(pos);
            if (n == null) continue;
            // The topmost visible child gets a header even mid-group, which is what keeps the
            // current group's header stuck.
            if (i == 0 || isFirstInGroup(pos)) {
                // The header sits in the space above the child but never rises past the top edge,
                // because its bottom is at least groupHeight.
                int bottom = Math.max(groupHeight, child.getTop());
                // When the next row starts another group, the sticky header's bottom is capped at
                // this child's bottom, so the header is pushed up as the group scrolls away. With
                // groupHeight 80 and a child bottom of 50, the header spans -30 to 50.
                if (i == 0 && pos + 1 < state.getItemCount() && isFirstInGroup(pos + 1))
                    bottom = Math.min(bottom, child.getBottom());
                drawHeader(c, pos, n, left, right, bottom);
            } else {
                // The divider fills the divideHeight gap reserved above the child.
                c.drawRect(left, child.getTop() - divideHeight, right, child.getTop(), divide);
            }
        }
    }

    private void drawHeader(Canvas c, int pos, String n, int left, int right, int bottom) {
        int top = bottom - groupHeight;
        c.drawRect(left, top, right, bottom, bg);
        // Roughly centres the text vertically: top 0, height 80 and text size 40 give a baseline
        // of 40 + 13.3 = 53.3.
        float baseline = top + groupHeight / 2f + text.getTextSize() / 3;
        // The alignment is set before each draw because the same Paint is switched to RIGHT for
        // the extra text below.
        text.setTextAlign(alignLeft ? Paint.Align.LEFT : Paint.Align.CENTER);
        c.drawText(n, alignLeft ? left + sideMargin : (left + right) / 2f, baseline, text);
        if (customListener != null) {
            String sub = customListener.getSubGroupName(pos), sum = customListener.getLowTotalSum(pos);
            // Missing parts are left out. trim() drops the leading space when only the sum is
            // present, and with both null an empty string is drawn.
            String extra = (sub == null ? "" : sub) + (sum == null ? "" : " " + sum);
            text.setTextAlign(Paint.Align.RIGHT);
            c.drawText(extra.trim(), right - sideMargin, baseline, text);
        }
    }

    public static class Builder {
        private final StickyDecoration d;

        private Builder(GroupListener listener) {
            d = new StickyDecoration(listener);
        }

        /**
         * The only way to get a decoration, since the decoration's constructor is private.
         */
        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupBackground(int color) {
            d.bg.setColor(color);
            return this;
        }

        public Builder setGroupHeight(int px) {
            d.groupHeight = px;
            return this;
        }

        public Builder setDivideColor(int color) {
            d.divide.setColor(color);
            return this;
        }

        public Builder setDivideHeight(int px) {
            d.divideHeight = px;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            d.text.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int px) {
            d.text.setTextSize(px);
            return this;
        }

        public Builder setTextSideMargin(int px) {
            d.sideMargin = px;
            return this;
        }

        public Builder isAlignLeft(boolean left) {
            d.alignLeft = left;
            return this;
        }

        public Builder setCustomStickyListener(CustomStickyListener listener) {
            d.customListener = listener;
            return this;
        }

        public StickyDecoration build() {
            // Returns the instance the setters changed, so setter calls on this builder after
            // build() still alter it.
            return d;
        }
    }
}
