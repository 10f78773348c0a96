/*
 * Connects a StudentPersonalPageActivity to its layout views. The constructor looks up each
 * required view by id under the source view, casts it to the field's type and assigns it to the
 * target. For four views (back button, image, touch_he and tv_phone) it also attaches a debounced
 * click listener that forwards to target.onClick, and keeps the view in a field. unbind nulls
 * every target field and detaches those four listeners, and it may run only once.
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

public class StudentPersonalPageActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private StudentPersonalPageActivity target;

  /**
   * Each of these four fields holds one clickable view, kept only so unbind can remove its click
   * listener.
   */
  private View view7f0900db;

  private View view7f0907e1;

  private View view7f090b9b;

  private View view7f090c63;

  /**
   * Searches from the window's decor view, so the activity must have set its content view first,
   * or the required lookups fail.
   */
  public StudentPersonalPageActivity_ViewBinding(StudentPersonalPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentPersonalPageActivity_ViewBinding(final StudentPersonalPageActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error built from this description if the id is absent, so a
    // layout missing btn_back breaks binding rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view7f0900db = view;
    // The debouncing listener ignores repeated clicks in quick succession, then routes the click
    // to target.onClick with the clicked view so it can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    view7f0907e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here, because
    // unbind only needs to null the target's field.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    target.personGenderLayout = Utils.findRequiredViewAsType(source, R.id.person_gender_layout, "field 'personGenderLayout'", RelativeLayout.class);
    target.xueduanText = Utils.findRequiredViewAsType(source, R.id.xueduan_text, "field 'xueduanText'", TextView.class);
    target.personXueduanLayout = Utils.findRequiredViewAsType(source, R.id.person_xueduan_layout, "field 'personXueduanLayout'", RelativeLayout.class);
    target.xuekeText = Utils.findRequiredViewAsType(source, R.id.xueke_text, "field 'xuekeText'", TextView.class);
    target.personXuekeLayout = Utils.findRequiredViewAsType(source, R.id.person_xueke_layout, "field 'personXuekeLayout'", RelativeLayout.class);
    target.intimeText = Utils.findRequiredViewAsType(source, R.id.intime_text, "field 'intimeText'", TextView.class);
    target.personIntimeLayout = Utils.findRequiredViewAsType(source, R.id.person_intime_layout, "field 'personIntimeLayout'", RelativeLayout.class);
    target.mobile_layout = Utils.findRequiredViewAsType(source, R.id.mobile_layout, "field 'mobile_layout'", RelativeLayout.class);
    target.banjiText = Utils.findRequiredViewAsType(source, R.id.banji_text, "field 'banjiText'", TextView.class);
    target.roleTextView = Utils.findRequiredViewAsType(source, R.id.role, "field 'roleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = Utils.castView(view, R.id.touch_he, "field 'touch_he'", TextView.class);
    view7f090b9b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view7f090c63 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_loginname = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tv_loginname'", TextView.class);
    target.app_status = Utils.findRequiredViewAsType(source, R.id.app_status, "field 'app_status'", ImageView.class);
    target.person_unit_text = Utils.findRequiredViewAsType(source, R.id.person_unit_text, "field 'person_unit_text'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    target.ivEditSex = Utils.findRequiredViewAsType(source, R.id.iv_edit_sex, "field 'ivEditSex'", ImageView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.iv_edit_phone, "field 'ivEditPhone'", ImageView.class);
    target.ivEditUnit = Utils.findRequiredViewAsType(source, R.id.iv_edit_unit, "field 'ivEditUnit'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentPersonalPageActivity target = this.target;
    // A second unbind, or one after the target was released, fails here instead of clearing fields
    // on a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.btnBack = null;
    target.personalIamge = null;
    target.personalName = null;
    target.genderText = null;
    target.personGenderLayout = null;
    target.xueduanText = null;
    target.personXueduanLayout = null;
    target.xuekeText = null;
    target.personXuekeLayout = null;
    target.intimeText = null;
    target.personIntimeLayout = null;
    target.mobile_layout = null;
    target.banjiText = null;
    target.roleTextView = null;
    target.touch_he = null;
    target.tv_phone = null;
    target.tv_loginname = null;
    target.app_status = null;
    target.person_unit_text = null;
    target.ivEdit = null;
    target.ivEditSex = null;
    target.ivEditPhone = null;
    target.ivEditUnit = null;

    // Detaching the listeners drops the anonymous listeners, which capture target, from the views.
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0907e1.setOnClickListener(null);
    view7f0907e1 = null;
    view7f090b9b.setOnClickListener(null);
    view7f090b9b = null;
    view7f090c63.setOnClickListener(null);
    view7f090c63 = null;
  }
}
