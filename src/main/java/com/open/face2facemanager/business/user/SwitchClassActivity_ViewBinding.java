/*
 * Binds the views of SwitchClassActivity's layout to its fields and sends clicks on the date view
 * to the activity's onClickView, and unbind undoes both. The constructor looks up each view once
 * under the given root and fails if a required id is missing. It keeps only the clickable view, so
 * that its listener can be removed later.
 */
package com.open.face2facemanager.business.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.face2facemanager.R;

public class SwitchClassActivity_ViewBinding implements Unbinder {
  private SwitchClassActivity target;

  private View mDateScopeTvView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must already have run when
   * this constructor is called.
   */
  public SwitchClassActivity_ViewBinding(SwitchClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwitchClassActivity_ViewBinding(final SwitchClassActivity target, View source) {
    this.target = target;

    View view;
    target.classList = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'classList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_date_tv, "field 'mDateScopeTv' and method 'onClickView'");
    target.mDateScopeTv = Utils.castView(view, R.id.search_date_tv, "field 'mDateScopeTv'", TextView.class);
    mDateScopeTvView = view;
    // The debouncing listener drops a click that arrives too soon after the one before, so a
    // double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'mClearEditText'", ClearEditText.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SwitchClassActivity target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classList = null;
    target.mDateScopeTv = null;
    target.mClearEditText = null;
    target.mNoDataView = null;
    target.mEmptyTv = null;

    mDateScopeTvView.setOnClickListener(null);
    mDateScopeTvView = null;
  }
}
