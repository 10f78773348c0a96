/*
 * Butter Knife binding for MentionResultActivity: looks up nine views under the given root and
 * stores them in the activity's fields. It attaches debouncing click listeners to seven views, and
 * each forwards to onClickEvent. Five of those seven are also fields; right_tv and iv_back get
 * only a listener. unbind clears the fields, detaches every listener, and throws if it is called a
 * second time.
 */
package com.open.face2facemanager.business.mention;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class MentionResultActivity_ViewBinding implements Unbinder {
    private MentionResultActivity target;

    /**
     * Each of these holds a clicked view only so unbind can remove its listener; they are separate
     * from the activity's fields.
     */
    private View viewVerynice;
    private View viewNice;
    private View viewSoso;
    private View viewDuty;
    private View viewAgain;
    private View viewRight;
    private View viewBack;

    public MentionResultActivity_ViewBinding(MentionResultActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public MentionResultActivity_ViewBinding(final MentionResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so the layout must contain every id bound here.
        target.mentionName = Utils.findRequiredViewAsType(source, R.id.mention_name, "field 'mentionName'", TextView.class);
        target.personalIamge = Utils.findRequiredViewAsType(source, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // findRequiredView plus castView does the same check as findRequiredViewAsType, but keeps
        // the untyped view so the listener can be attached to it.
        view = Utils.findRequiredView(source, R.id.ll_verynice, "field 'llVerynice' and method 'onClickEvent'");
        target.llVerynice = Utils.castView(view, R.id.ll_verynice, "field 'llVerynice'", LinearLayout.class);
        viewVerynice = view;
        // DebouncingOnClickListener suppresses rapid repeated taps before onClickEvent runs, on
        // top of the activity disabling the rating rows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Same pattern as above for the B rating row.
        view = Utils.findRequiredView(source, R.id.ll_nice, "field 'llNice' and method 'onClickEvent'");
        target.llNice = Utils.castView(view, R.id.ll_nice, "field 'llNice'", LinearLayout.class);
        viewNice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Same pattern as above for the C rating row.
        view = Utils.findRequiredView(source, R.id.ll_soso, "field 'llSoso' and method 'onClickEvent'");
        target.llSoso = Utils.castView(view, R.id.ll_soso, "field 'llSoso'", LinearLayout.class);
        viewSoso = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // Same pattern as above for the D rating row.
        view = Utils.findRequiredView(source, R.id.ll_duty, "field 'llDuty' and method 'onClickEvent'");
        target.llDuty = Utils.castView(view, R.id.ll_duty, "field 'llDuty'", LinearLayout.class);
        viewDuty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // The again button is both a field, used by the entry animation, and a click source.
        view = Utils.findRequiredView(source, R.id.iv_again, "field 'ivAgain' and method 'onClickEvent'");
        target.ivAgain = Utils.castView(view, R.id.iv_again, "field 'ivAgain'", ImageView.class);
        viewAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // right_tv has no field, so only the listener is bound; its description names just the
        // method.
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClickEvent'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
        // iv_back is bound the same way, as a listener with no field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickEvent'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MentionResultActivity target = this.target;
        // Guards against a second unbind; the target is nulled right after, so any later call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mentionName = null;
        target.personalIamge = null;
        target.llTop = null;
        target.llBottom = null;
        target.llVerynice = null;
        target.llNice = null;
        target.llSoso = null;
        target.llDuty = null;
        target.ivAgain = null;

        // Listeners are removed because each anonymous listener captures target and would
        // otherwise keep the activity reachable through these views.
        viewVerynice.setOnClickListener(null);
        viewVerynice = null;
        viewNice.setOnClickListener(null);
        viewNice = null;
        viewSoso.setOnClickListener(null);
        viewSoso = null;
        viewDuty.setOnClickListener(null);
        viewDuty = null;
        viewAgain.setOnClickListener(null);
        viewAgain = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
