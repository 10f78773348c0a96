/*
 * Connects SelectResourceActivity's title, back icon, confirm label and list fields to views found
 * by id in a source view. Clicks on the back icon and the confirm label both go, through a
 * debouncing listener, to onCliclView, which tells them apart by id. unbind clears the fields and
 * detaches both listeners, and it can run only once.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class SelectResourceActivity_ViewBinding implements Unbinder {
  private SelectResourceActivity target;

  private View titleLeftView;
  private View titleRightView;

  public SelectResourceActivity_ViewBinding(SelectResourceActivity target) {
    // Uses the window's decor view as the root, so every bound id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SelectResourceActivity_ViewBinding(final SelectResourceActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup fail, and the quoted field name
    // appears in the error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "field 'mBackiv' and method 'onCliclView'");
    target.mBackiv = Utils.castView(view, R.id.title_left_iv, "field 'mBackiv'", ImageView.class);
    // Kept so unbind can remove the click listener from this view.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_rigth_tv, "field 'mRigthTv' and method 'onCliclView'");
    target.mRigthTv = Utils.castView(view, R.id.title_rigth_tv, "field 'mRigthTv'", TextView.class);
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCliclView(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_res_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectResourceActivity target = this.target;
    // A null target marks an earlier unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBackiv = null;
    target.mRigthTv = null;
    target.mRecyclerView = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
