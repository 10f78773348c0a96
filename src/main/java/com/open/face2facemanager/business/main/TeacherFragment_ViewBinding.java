/*
 * Binds TeacherFragment's view fields to views found by id under a source view and connects five
 * click targets to fragment methods through debounced listeners. The views that carry listeners
 * are kept in fields so that unbind can remove the listeners and clear both those views and the
 * fragment's fields. unbind may run only once per binding.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.open.face2facemanager.R;

public class TeacherFragment_ViewBinding implements Unbinder {
  private TeacherFragment target;

  /**
   * Kept only so that unbind can detach the click listener set on each view.
   */
  private View titleView;

  private View keyFabView;

  private View rightImageView;

  private View toggleLayoutView;

  private View rightLayoutView;

  public TeacherFragment_ViewBinding(final TeacherFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field or method in that error.
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_headtop, "field 'mTitleLayout'", LinearLayout.class);
    // This id comes from the com.open.live resource class rather than this module's R.
    target.toggle_iv = Utils.findRequiredViewAsType(source, com.open.live.R.id.toggle_iv, "field 'toggle_iv'", SimpleDraweeView.class);
    View view;
    // The title is both a field and a click target; taps on it and on right_layout both call
    // introduceClass.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'mTitle' and method 'introduceClass'");
    target.mTitle = Utils.castView(view, R.id.title_tv, "field 'mTitle'", TextView.class);
    titleView = view;
    // The debounced listener ignores rapid repeat clicks, so one burst of taps does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
    target.mTitleRight = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    target.mTopBgView = Utils.findRequiredView(source, R.id.mTopBgView, "field 'mTopBgView'");
    target.mNewPoint = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'mNewPoint'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.teacher_home_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.on_key_fab, "field 'mOnKeyFab' and method 'onKeyFab'");
    target.mOnKeyFab = Utils.castView(view, R.id.on_key_fab, "field 'mOnKeyFab'", FloatingActionButton.class);
    keyFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyFab();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'onPublicNoticeClick'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through to the handler.
        target.onPublicNoticeClick(p0);
      }
    });
    // This layout is not stored on the fragment; it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.toggle_layout, "method 'shouMenu'");
    toggleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_layout, "method 'introduceClass'");
    rightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherFragment target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.toggle_iv = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mTopBgView = null;
    target.mNewPoint = null;
    target.mRecyclerView = null;
    target.mOnKeyFab = null;
    target.rightImage = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding.
    titleView.setOnClickListener(null);
    titleView = null;
    keyFabView.setOnClickListener(null);
    keyFabView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
    toggleLayoutView.setOnClickListener(null);
    toggleLayoutView = null;
    rightLayoutView.setOnClickListener(null);
    rightLayoutView = null;
  }
}
