/*
 * Binds SelectGroupMemberActivity's views with Butter Knife. The constructor finds each required
 * view under a root view and stores it in the activity's fields. It also gives the toggle image
 * and the right-hand text debounced click listeners that both forward to the activity's onClick.
 * unbind undoes this once, clearing the fields and removing the listeners.
 */
package com.open.face2facemanager.business.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.face2facemanager.R;

/**
 * 选择团队成员
 */

public class SelectGroupMemberActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected
     * and rejected.
     */
    private SelectGroupMemberActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners.
     */
    private View view7f090b78;
    private View view7f090935;

    /**
     * Binds against the window's decor view, so it must run after the activity's content view is
     * set or the required lookups fail.
     */
    public SelectGroupMemberActivity_ViewBinding(SelectGroupMemberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectGroupMemberActivity_ViewBinding(final SelectGroupMemberActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView  = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTitle =  Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        // The toggle id comes from the com.open.live R class rather than this module's R; the same
        // view is stored in ivToggle and gets the listener.
        view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
        target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
        view7f090b78 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a rapid double
        // tap reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNoDataView  = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
        target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
        view7f090935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEdQuery = Utils.findRequiredViewAsType(source, R.id.selectstudent_ed_query, "field 'mEdQuery'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        SelectGroupMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvTitle = null;
        target.ivToggle = null;
        target.mNoDataView = null;
        target.mNoDataText = null;
        target.tvRight = null;
        target.mEdQuery = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views stop holding it.
        view7f090b78.setOnClickListener(null);
        view7f090b78 = null;
        view7f090935.setOnClickListener(null);
        view7f090935 = null;
    }
}
