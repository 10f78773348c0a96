/*
 * Connects RewardActivity's annotated fields to views found under a given root, and routes taps on
 * the back button to onViewClicked. The one-argument constructor uses the activity window's decor
 * view as that root. unbind clears the fields and the click listener, and it may run only once.
 */
package com.open.face2facemanager.business.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.live.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class RewardActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used to detect a second call.
   */
  private RewardActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view7f090b78;

  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails, reporting the description in the last argument, if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    view7f090b78 = view;
    // The debouncing listener drops repeated taps that arrive together, so onViewClicked is not
    // run many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These ids come from the app and library R classes, whereas toggle_iv above comes from the
    // imported R.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.edQuery = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.ed_query, "field 'edQuery'", ClearEditText.class);
    target.jialiRecyclerview = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.jiali_recyclerview, "field 'jialiRecyclerview'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.ptr_layout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RewardActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.edQuery = null;
    target.jialiRecyclerview = null;
    target.ptrLayout = null;
    target.no_data_view = null;

    view7f090b78.setOnClickListener(null);
    view7f090b78 = null;
  }
}
