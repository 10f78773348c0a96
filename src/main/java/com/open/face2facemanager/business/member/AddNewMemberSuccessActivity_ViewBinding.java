/*
 * Connects AddNewMemberSuccessActivity's five text fields and its back button to views. The
 * constructor resolves each id under the source view, assigns the activity's fields, and forwards
 * clicks on toggle_iv to onViewClicked. unbind clears those fields and detaches the listener. It
 * must be built after setContentView, since the one-argument form searches the window's decor
 * view.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class AddNewMemberSuccessActivity_ViewBinding implements Unbinder {
    private AddNewMemberSuccessActivity target;
    private View toggleIvView;

    public AddNewMemberSuccessActivity_ViewBinding(AddNewMemberSuccessActivity target) {
        // The decor view is the search root, so the title bar's toggle_iv, from com.open.live.R,
        // is found along with the content views.
        this(target, target.getWindow().getDecorView());
    }

    public AddNewMemberSuccessActivity_ViewBinding(final AddNewMemberSuccessActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not a TextView, which names the
        // offending field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
        target.tvUserPassword = Utils.findRequiredViewAsType(source, R.id.tv_user_password, "field 'tvUserPassword'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvContext = Utils.findRequiredViewAsType(source, R.id.success_context, "field 'tvContext'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "method 'onViewClicked'");
        toggleIvView = view;
        // A debounced listener lets a quick double tap on back reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddNewMemberSuccessActivity target = this.target;
        // Unbinding twice throws. Nulling target first drops this object's reference to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvUserName = null;
        target.tvUserPassword = null;
        target.tvTitle = null;
        target.tvContext = null;

        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
    }
}
