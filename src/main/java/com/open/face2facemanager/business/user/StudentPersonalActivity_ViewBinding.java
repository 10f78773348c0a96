/*
 * Binds the views of a StudentPersonalActivity layout to that activity's fields and sends clicks
 * on four of them to its onClick method. The constructors look up each view by id under a source
 * view and fail if a view is absent or has the wrong type. They keep the clicked views so that
 * unbind can detach their listeners later. unbind may run only once: it clears the target's
 * fields, removes the four listeners and then drops its own view references.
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

public class StudentPersonalActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private StudentPersonalActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views. backView has no
   * matching field on the target.
   */
  private View personalImageView;
  private View touchHeView;
  private View tvPhoneView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this binding is created.
   */
  public StudentPersonalActivity_ViewBinding(StudentPersonalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StudentPersonalActivity_ViewBinding(final StudentPersonalActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used by Utils only in the exception message when the id is
    // missing. The raw lookup is kept apart from the cast so the same view can also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = Utils.castView(view, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    personalImageView = view;
    // The debouncing listener suppresses repeated clicks in quick succession before it forwards
    // the click to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only assigned to fields and get no listener from this binding.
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
    view = Utils.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = Utils.castView(view, R.id.touch_he, "field 'touch_he'", TextView.class);
    touchHeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_loginname = Utils.findRequiredViewAsType(source, R.id.tv_loginname, "field 'tv_loginname'", TextView.class);
    target.app_status = Utils.findRequiredViewAsType(source, R.id.app_status, "field 'app_status'", ImageView.class);
    target.person_unit_text = Utils.findRequiredViewAsType(source, R.id.person_unit_text, "field 'person_unit_text'", TextView.class);
    target.ivEditSex = Utils.findRequiredViewAsType(source, R.id.iv_edit_sex, "field 'ivEditSex'", ImageView.class);
    target.ivEditPhone = Utils.findRequiredViewAsType(source, R.id.iv_edit_phone, "field 'ivEditPhone'", ImageView.class);
    target.ivEditUnit = Utils.findRequiredViewAsType(source, R.id.iv_edit_unit, "field 'ivEditUnit'", ImageView.class);
    target.headOver = Utils.findRequiredViewAsType(source, R.id.uploadhead_img, "field 'headOver'", ImageView.class);
    // The back view is looked up only to attach the click handler. No field on the target receives
    // it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudentPersonalActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.touch_he = null;
    target.tv_phone = null;
    target.tv_loginname = null;
    target.app_status = null;
    target.person_unit_text = null;
    target.ivEditSex = null;
    target.ivEditPhone = null;
    target.ivEditUnit = null;
    target.headOver = null;

    // The listeners are anonymous classes that reference the activity, so they are removed from
    // the views before the view references are dropped.
    personalImageView.setOnClickListener(null);
    personalImageView = null;
    touchHeView.setOnClickListener(null);
    touchHeView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
