/*
 * Connects AddNewMemberActivity's annotated fields and click handler to real views. The
 * constructor looks up each id, assigns the view to the activity's package-visible field, and
 * installs listeners that forward to onViewClicked; unbind reverses all of it. The three clickable
 * views are kept in fields only so unbind can detach their listeners. Construction must follow
 * setContentView, because the lookups search the window's decor view.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class AddNewMemberActivity_ViewBinding implements Unbinder {
    private AddNewMemberActivity target;
    private View toggleIvView;
    private View personGenderLayoutView;
    private View tvSubmitView;

    public AddNewMemberActivity_ViewBinding(AddNewMemberActivity target) {
        // Uses the whole decor view as the search root, so ids anywhere in the window resolve,
        // including the title bar's toggle_iv.
        this(target, target.getWindow().getDecorView());
    }

    public AddNewMemberActivity_ViewBinding(final AddNewMemberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name only labels that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tvLoginName'", EditText.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", EditText.class);
        target.tvWorkPlace = Utils.findRequiredViewAsType(source, R.id.tv_work_place, "field 'tvWorkPlace'", EditText.class);
        target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
        target.unitLayout = Utils.findRequiredViewAsType(source, R.id.unitLayout, "field 'unitLayout'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        View view;
        // toggle_iv belongs to com.open.live.R, a different resource class, yet it is searched for
        // in the same view tree.
        view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "method 'onViewClicked'");
        toggleIvView = view;
        // A DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.person_gender_layout, "method 'onViewClicked'");
        personGenderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        tvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddNewMemberActivity target = this.target;
        // A second unbind fails immediately. target is nulled first so the binding no longer
        // references the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLoginName = null;
        target.phoneText = null;
        target.tvWorkPlace = null;
        target.genderText = null;
        target.unitLayout = null;
        target.line = null;

        toggleIvView.setOnClickListener(null);
        toggleIvView = null;
        personGenderLayoutView.setOnClickListener(null);
        personGenderLayoutView = null;
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
