/*
 * Wires an ItemTouchHelper into the list at construction, so rows can be dragged up or down after
 * a long press and each step is passed to an OnItemMoveListener. Dragging is on only while
 * setLongPressDragEnabled(true) has been called and a listener is set. The callback reads both
 * fields on each gesture, so the two setters can be called in any order.
 */
package com.face2facelibrary.common.view.swipeview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.swipeview.touch.OnItemMoveListener;

/** A RecyclerView whose rows can be reordered by long-press dragging, reported to an OnItemMoveListener. */
public class SwipeMenuRecyclerView extends RecyclerView {
    private boolean longPressDrag;
    private OnItemMoveListener onItemMoveListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView rv, ViewHolder vh) {
                // Only up and down drags are allowed; the swipe flags are 0, so no row can be
                // swiped.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // This is read on each touch, so toggling either field takes effect on the next
                // long press.
                return longPressDrag && onItemMoveListener != null;
            }

            @Override
            public boolean onMove(RecyclerView rv, ViewHolder from, ViewHolder to) {
                // The listener's answer tells ItemTouchHelper whether the move was made; false, or
                // no listener, leaves the row where it was.
                return onItemMoveListener != null && onItemMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(ViewHolder vh, int direction) {
                if (onItemMoveListener != null) onItemMoveListener.onItemDismiss(vh.getAdapterPosition());
            }

            @Override
            public void clearView(RecyclerView rv, ViewHolder vh) {
                super.clearView(rv, vh);
                // clearView runs once the dragged row is released and its animation ends, so
                // onActionUp marks the end of a drag.
                if (onItemMoveListener != null) onItemMoveListener.onActionUp();
            }
        }).attachToRecyclerView(this);
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDrag = enabled;
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        onItemMoveListener = listener;
    }
}
