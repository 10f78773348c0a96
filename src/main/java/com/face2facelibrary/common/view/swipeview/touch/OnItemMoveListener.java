package com.face2facelibrary.common.view.swipeview.touch;

/** Told about rows dragged (long press) in a SwipeMenuRecyclerView. */
public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onActionUp();
}
