/*
 * Fills the flow with one view per adapter item and keeps a set of selected positions. While the
 * layout is enabled, each tap flips that position in the set, copies the result to the view's
 * selected state, then calls the tag-click listener and the select listener. Setting an adapter
 * drops all views and selections. The select listener and getSelectedList receive copies of the
 * set.
 */
package com.face2facelibrary.common.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/** A FlowLayout of tags from a TagAdapter; a tap toggles a tag's selection (while enabled). */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int pos = i;
            // The adapter's view is used as it is, and setting the click listener here replaces
            // any click listener the adapter gave it.
            final View v = adapter.getView(this, i, adapter.getItem(i));
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isEnabled()) return;
                    // remove returns false when the position was not selected, so this one line
                    // either adds or removes it.
                    if (!selected.remove(pos)) selected.add(pos);
                    v.setSelected(selected.contains(pos));
                    if (onTagClickListener != null) onTagClickListener.onTagClick(v, pos, TagFlowLayout.this);
                    if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
                }
            });
            addView(v);
        }
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }
}
