/*
 * Butter Knife binder for the personal page activity. `bind` looks up each required view in
 * `source` and casts it into the matching field on `target`. On the back button, avatar, contact
 * and phone views it also attaches a debouncing click listener that forwards to `target.onClick`.
 * `unbind` sets every bound field back to null.
 */
package com.open.face2facemanager.business.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ClazzmanagerOrProfessorPersonalPageActivity$$ViewBinder<T extends com.open.face2facemanager.business.user.ClazzmanagerOrProfessorPersonalPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id. The description string is
    // used only in that failure message.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap does not run `onClick` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_iamge, "field 'personalIamge' and method 'onClick'");
    target.personalIamge = finder.castView(view, R.id.personal_iamge, "field 'personalIamge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next few are field-only bindings with no click handling.
    view = finder.findRequiredView(source, R.id.personal_name, "field 'personalName'");
    target.personalName = finder.castView(view, R.id.personal_name, "field 'personalName'");
    view = finder.findRequiredView(source, R.id.gender_text, "field 'genderText'");
    target.genderText = finder.castView(view, R.id.gender_text, "field 'genderText'");
    view = finder.findRequiredView(source, R.id.banji_text, "field 'banjiText'");
    target.banjiText = finder.castView(view, R.id.banji_text, "field 'banjiText'");
    view = finder.findRequiredView(source, R.id.role, "field 'roleTextView'");
    target.roleTextView = finder.castView(view, R.id.role, "field 'roleTextView'");
    view = finder.findRequiredView(source, R.id.touch_he, "field 'touch_he' and method 'onClick'");
    target.touch_he = finder.castView(view, R.id.touch_he, "field 'touch_he'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clazz_text, "field 'clazz_text'");
    target.clazz_text = finder.castView(view, R.id.clazz_text, "field 'clazz_text'");
    view = finder.findRequiredView(source, R.id.tv_loginname, "field 'tv_loginname'");
    target.tv_loginname = finder.castView(view, R.id.tv_loginname, "field 'tv_loginname'");
    // The phone text is clickable, and the activity uses that click to start a call.
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.userapp_text, "field 'userapp_text'");
    target.userapp_text = finder.castView(view, R.id.userapp_text, "field 'userapp_text'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared. The click listeners set in `bind` stay attached to
    // the views.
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
  }
}
