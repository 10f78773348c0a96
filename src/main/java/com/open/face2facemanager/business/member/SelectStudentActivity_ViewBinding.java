/*
 * Connects SelectStudentActivity's fields to the views in its layout and routes clicks on the back
 * icon and the confirm text to the activity's onClick. The constructor looks up each required view
 * by id under a root view. unbind clears those fields and both click listeners, and may run only
 * once.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.face2facemanager.R;

public class SelectStudentActivity_ViewBinding implements Unbinder {
  private SelectStudentActivity target;

  /**
   * Kept so unbind can detach the listener after the target's field has been cleared.
   */
  private View toggleIvView;

  private View rightTvView;

  public SelectStudentActivity_ViewBinding(SelectStudentActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectStudentActivity_ViewBinding(final SelectStudentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or its view has another type, and quotes
    // the field name in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleIvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mNoDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mNoDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'mNoDataText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mEdQuery = Utils.findRequiredViewAsType(source, R.id.selectstudent_ed_query, "field 'mEdQuery'", ClearEditText.class);
    target.mHorizontalRecycler = Utils.findRequiredViewAsType(source, R.id.selectstudent_member_list, "field 'mHorizontalRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectStudentActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.ivToggle = null;
    target.mNoDataView = null;
    target.mNoDataText = null;
    target.tvRight = null;
    target.mEdQuery = null;
    target.mHorizontalRecycler = null;

    // The listeners are removed through the saved views, since the target's fields were just set
    // to null.
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
