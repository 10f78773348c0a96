/*
 * Binds IntegralDetailsActivity's view fields from a root view and wires the add and back views to
 * onViewClicked through debouncing click listeners. unbind clears those fields and listeners. It
 * can run only once, because the target is nulled on the first call.
 */
package com.open.face2facemanager.business.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class IntegralDetailsActivity_ViewBinding implements Unbinder {
    private IntegralDetailsActivity target;

    private View rightTvView;

    private View toggleIvView;

    public IntegralDetailsActivity_ViewBinding(IntegralDetailsActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    public IntegralDetailsActivity_ViewBinding(final IntegralDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
        // Kept so unbind can remove the click listener later.
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back view's id comes from the com.open.live resources, not this module's R.
        view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
        target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
        toggleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.integralRecyclerview = Utils.findRequiredViewAsType(source, R.id.integral_recyclerview, "field 'integralRecyclerview'", RecyclerView.class);
        target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        IntegralDetailsActivity target = this.target;
        // The target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRight = null;
        target.ivToggle = null;
        target.tvTitle = null;
        target.integralRecyclerview = null;
        target.ptrLayout = null;

        rightTvView.setOnClickListener(null);
        rightTvView = null;
        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
    }
}
