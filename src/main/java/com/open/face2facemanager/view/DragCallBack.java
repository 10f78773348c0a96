/*
 * ItemTouchHelper callback that reorders the given list in place as items are dragged in any of
 * four directions, and tells the adapter about each move. Long-press drag is off, so the caller
 * must start drags itself through the ItemTouchHelper. onMove edits the list directly, so it must
 * be the list the adapter displays, or the two fall out of step.
 */
package com.open.face2facemanager.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facemanager.business.adapter.ManageItemAdapter;
import com.open.face2facemanager.business.classreport.bean.ManageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lets the user reorder the customised manage grid by dragging (started from a long press). */
public class DragCallBack extends ItemTouchHelper.Callback {
    private final ManageItemAdapter adapter;
    private final List<ManageItem> list;

    public DragCallBack(ManageItemAdapter adapter, List<ManageItem> list) {
        this.adapter = adapter;
        this.list = list;
    }

    public List<ManageItem> getData() {
        return list;
    }

    /** The order as it stands after the drags, as a copy. */
    public List<ManageItem> getDragResultList() {
        return new ArrayList<>(list);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags are zero, so items cannot be swiped away.
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int a = from.getAdapterPosition();
        int b = to.getAdapterPosition();
        // Positions can be -1 while the adapter is updating, and such moves are refused, as are
        // positions past the end.
        if (a < 0 || b < 0 || a >= list.size() || b >= list.size()) {
            return false;
        }
        // Removing and then inserting moves one item: dragging 0 to 2 in [A,B,C] gives [B,C,A],
        // which matches notifyItemMoved(0, 2).
        list.add(b, list.remove(a));
        adapter.notifyItemMoved(a, b);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
