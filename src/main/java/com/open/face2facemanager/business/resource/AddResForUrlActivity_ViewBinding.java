/*
 * Binds AddResForUrlActivity's title bar, submit text and the two input fields, and sends clicks
 * on the back toggle, the submit text and the folder row to onClickView. The folder row gets a
 * listener but no field, so only its view reference is kept for unbind. unbind clears the five
 * fields and the three listeners, and a second call throws because target is nulled first.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class AddResForUrlActivity_ViewBinding implements Unbinder {
    private AddResForUrlActivity target;
    private View toggleIvView;
    private View rightTvView;
    private View folderLayoutView;

    public AddResForUrlActivity_ViewBinding(AddResForUrlActivity target) {
        // Searches the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public AddResForUrlActivity_ViewBinding(final AddResForUrlActivity target, View source) {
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
        // right_tv is both the bound field mRight and a click source, and onClickView treats a
        // click on it as submit.
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mRight' and method 'onClickView'");
        target.mRight = Utils.castView(view, com.open.face2facemanager.R.id.right_tv, "field 'mRight'", TextView.class);
        rightTvView = view;
        // Debounced, which keeps a quick double tap from starting two uploads through onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.mTitleEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.res_url_title_tv, "field 'mTitleEdt'", EditText.class);
        target.mUrlEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.res_url_tv, "field 'mUrlEdt'", EditText.class);
        // findRequiredView still throws if res_url_folder_layout is absent, even though no field
        // stores this view.
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.res_url_folder_layout, "method 'onClickView'");
        folderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddResForUrlActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleLeft = null;
        target.mTitle = null;
        target.mRight = null;
        target.mTitleEdt = null;
        target.mUrlEdt = null;

        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        // Clears the folder row's listener, which is reachable only through this kept reference.
        folderLayoutView.setOnClickListener(null);
        folderLayoutView = null;
    }
}
