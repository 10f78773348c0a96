/*
 * Butter Knife binding for MentionHistoryActivity: finds the three views under the given root,
 * writes them into the activity's fields, and sends clicks on toggle_iv to onClickView through a
 * debouncing listener. unbind reverses this and may run only once.
 */
package com.open.face2facemanager.business.mention;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class MentionHistoryActivity_ViewBinding implements Unbinder {
    private MentionHistoryActivity target;

    /**
     * Keeps the toggle view so unbind can detach its click listener.
     */
    private View viewToggle;

    public MentionHistoryActivity_ViewBinding(MentionHistoryActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MentionHistoryActivity_ViewBinding(final MentionHistoryActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_recyclerview, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
        target.mTitleLeft = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        viewToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MentionHistoryActivity target = this.target;
        // A second unbind fails here, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mTitleLeft = null;
        target.mTitle = null;

        // Detaching the listener stops the view from holding the activity through the listener's
        // captured target.
        viewToggle.setOnClickListener(null);
        viewToggle = null;
    }
}
