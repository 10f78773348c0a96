/*
 * Binds the tab strip and view pager of LeaveListActivity to their layout views and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the root it is given.
 */
package com.open.face2facemanager.business.leave;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.imagepicker.view.ViewPagerFixed;
import com.face2facelibrary.common.view.tablayout.SlidingTabLayout;
import com.open.face2facemanager.R;

public class LeaveListActivity_ViewBinding implements Unbinder {
    private LeaveListActivity target;

    public LeaveListActivity_ViewBinding(LeaveListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LeaveListActivity_ViewBinding(LeaveListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, so a mismatch
        // between layout and fields fails here, at bind time.
        target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.leave_list_tab, "field 'slidingTabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.leave_viewpager, "field 'viewPager'", ViewPagerFixed.class);
    }

    @Override
    public void unbind() {
        LeaveListActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slidingTabLayout = null;
        target.viewPager = null;
    }
}
