/*
 * Wires ClazzmanagerOrProfessorPersonalPageActivity's views to its fields by id. The four
 * clickable ones are routed to the activity's single onClick, which receives the tapped view and
 * so can tell them apart. The clickable views are also kept here, so unbind can remove their
 * listeners after it has cleared every field on the target.
 */
package com.open.face2facemanager.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

/**
 * Binds ClazzmanagerOrProfessorPersonalPageActivity's fields; back, avatar, contact and phone go
 * to onClick.
 */
public class ClazzmanagerOrProfessorPersonalPageActivity_ViewBinding implements Unbinder {
  private ClazzmanagerOrProfessorPersonalPageActivity target;

  /**
   * The four clickable views are held separately from the target's fields, so unbind can still
   * reach them after those fields are nulled.
   */
  private View btnBackView;

  private View personalIamgeView;

  private View touchHeView;

  private View tvPhoneView;

  public ClazzmanagerOrProfessorPersonalPageActivity_ViewBinding(ClazzmanagerOrProfessorPersonalPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClazzmanagerOrProfessorPersonalPageActivity_ViewBinding(final ClazzmanagerOrProfessorPersonalPageActivity target, View source) {
    this.target = target;

    // One variable is reused for each clickable view: the view is found, cast into its field,
    // remembered, and then given a listener.
    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops a second click that follows too quickly, so a fast double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    personalIamgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields get no listener and need no kept reference.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
    target.roleTextView = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleTextView'", TextView.class);
    // Bound like btnBack: touch_he is cast to TextView, and its taps also go to onClick.
    view = Utils.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = Utils.castView(view, R.id.touch_he, "field 'touch_he'", TextView.class);
    touchHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clazz_text = Utils.findRequiredViewAsType(source, R.id.clazz_text, "field 'clazz_text'", TextView.class);
    target.tv_loginname = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tv_loginname'", TextView.class);
    // tv_phone is both a field and a click target routed to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userapp_text = Utils.findRequiredViewAsType(source, R.id.userapp_text, "field 'userapp_text'", TextView.class);
  }

  @Override
  public void unbind() {
    ClazzmanagerOrProfessorPersonalPageActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.personalIamge = null;
    target.personalName = null;
    target.genderText = null;
    target.banjiText = null;
    target.roleTextView = null;
    target.touch_he = null;
    target.clazz_text = null;
    target.tv_loginname = null;
    target.tv_phone = null;
    target.userapp_text = null;

    // Listeners are removed through the kept views after the fields are cleared, so the views no
    // longer hold the activity through them.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    personalIamgeView.setOnClickListener(null);
    personalIamgeView = null;
    touchHeView.setOnClickListener(null);
    touchHeView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
  }
}
