/*
 * Connects VoteActivity's annotated fields and click handler to its views. Lookups start from the
 * given root view, or from the window's decor view when only the activity is given. A tap on the
 * title's right-hand text calls createVote through a debouncing listener. unbind clears the fields
 * and the listener; it may be called only once.
 */
package com.open.face2facemanager.business.vote;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View titleRigthTv;

  @UiThread
  public VoteActivity_ViewBinding(VoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the view is missing from
    // the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vote_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.vote_empty_layout, "field 'mEmptyLayout'", RelativeLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty_tv, "field 'mEmptyTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_rigth_tv, "method 'createVote'");
    titleRigthTv = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap doesn't open the
    // create screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createVote();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mEmptyTv = null;

    titleRigthTv.setOnClickListener(null);
    titleRigthTv = null;
  }
}
