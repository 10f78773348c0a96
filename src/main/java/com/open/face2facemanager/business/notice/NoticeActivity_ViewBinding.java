/*
 * Finds NoticeActivity's annotated views in a root view, assigns them to its fields, and wires the
 * two title-bar views to doBack and createNotice through debouncing click listeners; unbind clears
 * all of it. The one-argument constructor uses the window's decor view, so it only works after
 * setContentView. toggle_iv is resolved from com.open.live.R and the other ids from
 * com.open.face2facemanager.R, matching the activity's annotations.
 */
package com.open.face2facemanager.business.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View titleLeftView;
    private View titleRightView;

    public NoticeActivity_ViewBinding(NoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
        target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBack();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);

        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight' and method 'createNotice'");
        target.mTitleRight = Utils.castView(view, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight'", TextView.class);
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createNotice();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.notice_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        NoticeActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLeft = null;
        target.mTitle = null;
        target.mTitleRight = null;
        target.mRecyclerView = null;

        // Clearing the listeners ensures the views no longer reference the activity through the
        // click callbacks.
        titleLeftView.setOnClickListener(null);
        titleLeftView = null;
        titleRightView.setOnClickListener(null);
        titleRightView = null;
    }
}
