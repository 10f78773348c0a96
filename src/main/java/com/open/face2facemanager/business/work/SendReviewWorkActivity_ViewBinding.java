/*
 * Wires SendReviewWorkActivity's extra views into its fields and routes taps on six views to its
 * onClickView, after the base binding has handled the inherited fields. The constructor looks each
 * view up in source and keeps every clickable one in a field so unbind can detach its listener
 * later. unbind may run only once: it nulls the activity's fields, removes the listeners and then
 * hands over to the base unbind.
 */
package com.open.face2facemanager.business.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class SendReviewWorkActivity_ViewBinding extends SendWorkActivity_ViewBinding {
  private SendReviewWorkActivity target;

  private View view2131298805;

  private View view2131298802;

  private View view2131299155;

  private View view2131299192;

  private View view2131299174;

  private View view2131298793;

  public SendReviewWorkActivity_ViewBinding(SendReviewWorkActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SendReviewWorkActivity_ViewBinding(final SendReviewWorkActivity target, View source) {
    // The base binding runs first so the inherited fields and listeners exist before these are
    // added.
    super(target, source);

    this.target = target;

    View view;
    target.mWorkEndLabelTv = Utils.findRequiredViewAsType(source, R.id.send_work_end, "field 'mWorkEndLabelTv'", TextView.class);
    target.mMemberMore = Utils.findRequiredViewAsType(source, R.id.send_work_member_more, "field 'mMemberMore'", ImageView.class);
    // findRequiredView fails with an error naming the field and method when the id is absent, so
    // every id looked up here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.send_work_mark_end_layout, "field 'mMarkEndLayout' and method 'onClickView'");
    target.mMarkEndLayout = Utils.castView(view, R.id.send_work_mark_end_layout, "field 'mMarkEndLayout'", RelativeLayout.class);
    view2131298805 = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap opens one picker rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_work_mark_count_layout, "field 'mMarkCountLayout' and method 'onClickView'");
    target.mMarkCountLayout = Utils.castView(view, R.id.send_work_mark_count_layout, "field 'mMarkCountLayout'", RelativeLayout.class);
    view2131298802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mMarkCountTv = Utils.findRequiredViewAsType(source, R.id.send_work_mark_end_count_tv, "field 'mMarkCountTv'", TextView.class);
    target.mMarkEndTv = Utils.findRequiredViewAsType(source, R.id.send_work_mark_end_tv, "field 'mMarkEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_guide_iv, "field 'mTitleGuideIv' and method 'onClickView'");
    target.mTitleGuideIv = Utils.castView(view, R.id.title_guide_iv, "field 'mTitleGuideIv'", ImageView.class);
    view2131299155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // This id comes from another module's R class and gets only a click route, with no field;
    // onClickView passes it on to the base handler.
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "method 'onClickView'");
    view2131299192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_tv, "method 'onClickView'");
    view2131299174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_work_course_layout, "method 'onClickView'");
    view2131298793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendReviewWorkActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkEndLabelTv = null;
    target.mMemberMore = null;
    target.mMarkEndLayout = null;
    target.mMarkCountLayout = null;
    target.mMarkCountTv = null;
    target.mMarkEndTv = null;
    target.mTitleGuideIv = null;

    // Clearing each listener stops the views from calling into the activity after unbinding.
    view2131298805.setOnClickListener(null);
    view2131298805 = null;
    view2131298802.setOnClickListener(null);
    view2131298802 = null;
    view2131299155.setOnClickListener(null);
    view2131299155 = null;
    view2131299192.setOnClickListener(null);
    view2131299192 = null;
    view2131299174.setOnClickListener(null);
    view2131299174 = null;
    view2131298793.setOnClickListener(null);
    view2131298793 = null;

    // The base unbind runs last, the reverse of the constructor's order.
    super.unbind();
  }
}
