/*
 * Connects ExpertFragment's @BindView fields and two @OnClick methods to views in the inflated
 * layout. The constructor looks up each required view, casts it, stores it into the fragment, and
 * attaches debouncing click listeners that call introduceClass and shouMenu. unbind clears every
 * field it set and removes both listeners, and can run only once.
 */
package com.open.face2facemanager.business.expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ExpertFragment_ViewBinding implements Unbinder {
  private ExpertFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * own fields are nulled.
   */
  private View mTitleRightView;

  private View toggleIvView;

  /**
   * Each findRequired lookup throws when the id is missing from the layout, naming the field or
   * method in the message.
   */
  public ExpertFragment_ViewBinding(final ExpertFragment target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'introduceClass'");
    target.mTitleRight = Utils.castView(view, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    mTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
    target.mNewPoint = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'mNewPoint'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.expert_home_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'toggle_iv' and method 'shouMenu'");
    target.toggle_iv = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'toggle_iv'", SimpleDraweeView.class);
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
  }

  @Override
  public void unbind() {
    ExpertFragment target = this.target;
    // A second unbind finds the target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mNewPoint = null;
    target.mRecyclerView = null;
    target.toggle_iv = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it after unbind.
    mTitleRightView.setOnClickListener(null);
    mTitleRightView = null;
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
  }
}
