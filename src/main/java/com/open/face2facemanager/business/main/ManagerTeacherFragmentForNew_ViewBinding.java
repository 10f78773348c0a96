/*
 * Binds the teacher management fragment's views and click handlers. The constructor looks up each
 * required view in the given root, stores it in a fragment field, and wires three clickable views
 * to fragment methods through debouncing listeners. unbind then clears every stored field and
 * detaches those listeners. It must run once, after the constructor; a second call throws.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ManagerTeacherFragmentForNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind. A null value here is how unbind
   * detects a repeated call.
   */
  private ManagerTeacherFragmentForNew target;

  /**
   * Kept only so unbind can remove the click listener from this view. The two fields below serve
   * the same purpose.
   */
  private View tvActionClickTarget;

  private View toggleLayoutClickTarget;

  private View tvCancelClickTarget;

  public ManagerTeacherFragmentForNew_ViewBinding(
      final ManagerTeacherFragmentForNew target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception that names the field if the id is missing from
    // the layout. A layout change that drops any of these ids therefore breaks binding at once
    // instead of leaving a null field.
    target.mTvEditTips = Utils.findRequiredViewAsType(source, R.id.tv_edit_tips, "field 'mTvEditTips'", TextView.class);
    target.mTvRemindTips = Utils.findRequiredViewAsType(source, R.id.tv_remind_tips, "field 'mTvRemindTips'", TextView.class);
    target.mCustomizedRecyclerView = Utils.findRequiredViewAsType(source, R.id.customized_recyclerView, "field 'mCustomizedRecyclerView'", RecyclerView.class);
    target.mBasicManageRecyclerView = Utils.findRequiredViewAsType(source, R.id.basic_manage_recyclerView, "field 'mBasicManageRecyclerView'", RecyclerView.class);
    target.mClassManageRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_manage_recyclerView, "field 'mClassManageRecyclerView'", RecyclerView.class);
    target.mOtherManageRecyclerView = Utils.findRequiredViewAsType(source, R.id.other_manage_recyclerView, "field 'mOtherManageRecyclerView'", RecyclerView.class);
    target.mTopBgView = Utils.findRequiredView(source, R.id.mTopBgView, "field 'mTopBgView'");
    target.mRlheadtop = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mRlheadtop'");
    target.mLLBasic = Utils.findRequiredViewAsType(source, R.id.ll_basic, "field 'mLLBasic'", LinearLayout.class);
    target.mLLCustomized = Utils.findRequiredViewAsType(source, R.id.ll_customized, "field 'mLLCustomized'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    // This id comes from the com.open.live module's R class, so the inflated layout must contain
    // the view under that module's resource id.
    target.toggle_iv = Utils.findRequiredViewAsType(source, com.open.live.R.id.toggle_iv, "field 'toggle_iv'", SimpleDraweeView.class);
    // The view is looked up once, cast for the field and reused as the click target. The
    // description names both the field and the method so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'mTvAction' and method 'onActionClick'");
    target.mTvAction = Utils.castView(view, R.id.tv_action, "field 'mTvAction'", TextView.class);
    tvActionClickTarget = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a quick
    // double tap calls onActionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
    target.mTvCustomizedTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_customized_title_left, "field 'mTvCustomizedTitleLeft'", TextView.class);
    target.mTvCustomizedSize = Utils.findRequiredViewAsType(source, R.id.tv_customized_size, "field 'mTvCustomizedSize'", TextView.class);
    target.mNewPoint = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'mNewPoint'", ImageView.class);
    // Tapping the toggle layout calls shouMenu. The cancel text below uses the same
    // cast-and-listen pattern.
    view = Utils.findRequiredView(source, R.id.toggle_layout, "field 'mToggleLayout' and method 'shouMenu'");
    target.mToggleLayout = Utils.castView(view, R.id.toggle_layout, "field 'mToggleLayout'", FrameLayout.class);
    toggleLayoutClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onCancelClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ManagerTeacherFragmentForNew target = this.target;
    // Reading and nulling target first makes a second unbind fail fast instead of touching an
    // already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEditTips = null;
    target.mTvRemindTips = null;
    target.mCustomizedRecyclerView = null;
    target.mBasicManageRecyclerView = null;
    target.mClassManageRecyclerView = null;
    target.mOtherManageRecyclerView = null;
    target.mTopBgView = null;
    target.mRlheadtop = null;
    target.mLLBasic = null;
    target.mLLCustomized = null;
    target.scrollView = null;
    target.toggle_iv = null;
    target.mTvAction = null;
    target.mTvCustomizedTitleLeft = null;
    target.mTvCustomizedSize = null;
    target.mNewPoint = null;
    target.mToggleLayout = null;
    target.mTvCancel = null;

    // Each listener captures the final target, so removing the listeners stops these views from
    // keeping the fragment reachable after unbind.
    tvActionClickTarget.setOnClickListener(null);
    tvActionClickTarget = null;
    toggleLayoutClickTarget.setOnClickListener(null);
    toggleLayoutClickTarget = null;
    tvCancelClickTarget.setOnClickListener(null);
    tvCancelClickTarget = null;
  }
}
