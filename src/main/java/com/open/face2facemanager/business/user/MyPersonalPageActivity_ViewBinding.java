/*
 * Links MyPersonalPageActivity's annotated fields and its onClick handler to views in the layout,
 * and undoes those links in unbind. The constructor finds each view in the source tree and casts
 * it to the field's type. For the five clickable views it also installs a debouncing listener that
 * forwards to target.onClick, and keeps the view in a field so unbind can detach it. After unbind
 * the target reference is null, so a second call throws.
 */
package com.open.face2facemanager.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class MyPersonalPageActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings have already been released.
     */
    private MyPersonalPageActivity target;

    /**
     * Views that received click listeners, held only so that unbind can remove those listeners.
     */
    private View view2131296475;
    private View view2131298273;
    private View view2131298261;
    private View view2131298255;
    private View view2131298254;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's layout can be
     * found.
     */
    public MyPersonalPageActivity_ViewBinding(MyPersonalPageActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    public MyPersonalPageActivity_ViewBinding(final MyPersonalPageActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        view2131296475 = view;
        // DebouncingOnClickListener ignores a repeat click that arrives while one is still
        // pending, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
        target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
        view2131298273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click binding are found and cast in one call.
        target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
        target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.person_phone_layout, "field 'personPhoneLayout' and method 'onClick'");
        target.personPhoneLayout = Utils.castView(view, R.id.person_phone_layout, "field 'personPhoneLayout'", RelativeLayout.class);
        view2131298261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
        target.tv_loginname = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tv_loginname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.person_gender_layout, "field 'personGenderLayout' and method 'onClick'");
        target.personGenderLayout = Utils.castView(view, R.id.person_gender_layout, "field 'personGenderLayout'", RelativeLayout.class);
        view2131298255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
        target.roleTextView = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleTextView'", TextView.class);
        target.app_status = Utils.findRequiredViewAsType(source, R.id.app_status, "field 'app_status'", ImageView.class);
        // The class row is bound for clicks only; the activity fills its own clazzLayout field
        // through findViewById.
        view = Utils.findRequiredView(source, R.id.person_clazz_layout, "method 'onClick'");
        view2131298254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyPersonalPageActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the released activity holds no views.
        target.btnBack = null;
        target.personalIamge = null;
        target.personalName = null;
        target.phoneText = null;
        target.personPhoneLayout = null;
        target.genderText = null;
        target.tv_loginname = null;
        target.personGenderLayout = null;
        target.banjiText = null;
        target.roleTextView = null;
        target.app_status = null;

        // Detaches each listener, since each one still reaches the activity through target.
        view2131296475.setOnClickListener(null);
        view2131296475 = null;
        view2131298273.setOnClickListener(null);
        view2131298273 = null;
        view2131298261.setOnClickListener(null);
        view2131298261 = null;
        view2131298255.setOnClickListener(null);
        view2131298255 = null;
        view2131298254.setOnClickListener(null);
        view2131298254 = null;
    }
}
