/*
 * Binds SendNoticeActivity's views and click handlers. The constructor looks up the back icon,
 * title text, publish button and title field in the source view and stores them in the activity's
 * fields. It wires the back and publish clicks to doBack and createNotic through debouncing
 * listeners. unbind clears those fields and listeners and may run only once; a second call throws
 * IllegalStateException.
 */
package com.open.face2facemanager.business.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class SendNoticeActivity_ViewBinding implements Unbinder {
    private SendNoticeActivity target;

    private View toggleIvView;
    private View rightTvView;

    public SendNoticeActivity_ViewBinding(SendNoticeActivity target) {
        // Uses the window's decor view as the source, so every lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public SendNoticeActivity_ViewBinding(final SendNoticeActivity target, View source) {
        this.target = target;

        View view;
        // toggle_iv comes from the com.open.live R class, while the other ids are qualified with
        // the manager app's R. findRequiredView fails with this description if the view is absent.
        view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
        target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
        // The view is kept so unbind can detach its click listener.
        toggleIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBack();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight' and method 'createNotic'");
        target.mTitleRight = Utils.castView(view, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.createNotic();
            }
        });
        target.mTitleEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.sen_notice_title_edt, "field 'mTitleEdt'", EditText.class);
    }

    @Override
    public void unbind() {
        SendNoticeActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleLeft = null;
        target.mTitle = null;
        target.mTitleRight = null;
        target.mTitleEdt = null;

        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
