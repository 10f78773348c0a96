/*
 * Binds AddResForPcActivity's title bar, PC-upload layout and address text, and sends clicks on
 * the back toggle and the layout to onClickView. References to the two clickable views are kept so
 * unbind can detach their listeners after it clears the activity's fields.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class AddResForPcActivity_ViewBinding implements Unbinder {
    private AddResForPcActivity target;
    private View toggleIvView;
    private View resPcLayoutView;

    public AddResForPcActivity_ViewBinding(AddResForPcActivity target) {
        // Uses the window's decor view as the search root, so this must be called after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public AddResForPcActivity_ViewBinding(final AddResForPcActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
        target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        toggleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
        // If res_pc_layout is missing or is not a LinearLayout, the exception message carries this
        // description, naming both the field and the handler.
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.res_pc_layout, "field 'mLayout' and method 'onClickView'");
        target.mLayout = Utils.castView(view, com.open.face2facemanager.R.id.res_pc_layout, "field 'mLayout'", LinearLayout.class);
        resPcLayoutView = view;
        // Debounced like the toggle, so a rapid double tap on the layout opens the popup once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mUrl = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.res_pc_url, "field 'mUrl'", TextView.class);
    }

    @Override
    public void unbind() {
        AddResForPcActivity target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // touching the cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleLeft = null;
        target.mTitle = null;
        target.mLayout = null;
        target.mUrl = null;

        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
        resPcLayoutView.setOnClickListener(null);
        resPcLayoutView = null;
    }
}
