/*
 * Wires the toggle_iv view to ResourceFolderFragment.doBack on top of the base ResourceFragment
 * bindings, and undoes that wiring on unbind.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class ResourceFolderFragment_ViewBinding extends ResourceFragment_ViewBinding {
    private ResourceFolderFragment target;

    private View toggleIv;

    public ResourceFolderFragment_ViewBinding(final ResourceFolderFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if toggle_iv is missing from the layout; clicks go through a
        // debouncing listener.
        view = Utils.findRequiredView(source, R.id.toggle_iv, "method 'doBack'");
        toggleIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBack();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target was cleared the first time; this class's own
        // listener is removed before super.unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        toggleIv.setOnClickListener(null);
        toggleIv = null;

        super.unbind();
    }
}
