/*
 * Binds the views of a WorkDetailActivity layout to the activity's fields, attaches click
 * handlers, and later releases both. The one-argument constructor uses the window's decor view as
 * the lookup root. The two-argument constructor looks up each required view, casts it, and stores
 * it on the target. The five clickable views are also kept in their own fields, so that unbind can
 * detach their listeners. Bindings can be released only once.
 */
package com.open.face2facemanager.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

/**
 * Each instance serves one activity instance; the activity must keep it in order to call unbind
 * when its views go away.
 */
public class WorkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind sets it to null and treats null as "already cleared".
   */
  private WorkDetailActivity target;

  /**
   * Holds the back-button view, so unbind can remove its listener without looking the view up
   * again.
   */
  private View view7f090b78;

  private View view7f090d66;

  private View view7f090d6a;

  private View view7f090d60;

  private View view7f090d65;

  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Uses the decor view as the root, so every id in the window can be found. This must run after
    // setContentView, because a required view that is missing makes the lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from com.open.live.R, while every other id here comes from
    // com.open.face2facemanager.R. The view must still be in this activity's layout.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    view7f090b78 = view;
    // The debounced listener drops a click that arrives while another debounced click is still
    // being handled, so a fast double tap does not call doBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.work_detail_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMarkLayout = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.work_detail_mark_layout, "field 'mMarkLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.work_detail_fail_iv, "field 'mFailIv' and method 'onClickView'");
    target.mFailIv = Utils.castView(view, com.open.face2facemanager.R.id.work_detail_fail_iv, "field 'mFailIv'", ImageView.class);
    view7f090d66 = view;
    // All four grade icons route to the same onClickView, which gets the clicked view so it can
    // tell the icons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.work_detail_qualified_iv, "field 'mQualifiedIv' and method 'onClickView'");
    target.mQualifiedIv = Utils.castView(view, com.open.face2facemanager.R.id.work_detail_qualified_iv, "field 'mQualifiedIv'", ImageView.class);
    view7f090d6a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.work_detail_better_iv, "field 'mBetterIv' and method 'onClickView'");
    target.mBetterIv = Utils.castView(view, com.open.face2facemanager.R.id.work_detail_better_iv, "field 'mBetterIv'", ImageView.class);
    view7f090d60 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.work_detail_excellent_iv, "field 'mExcellentIv' and method 'onClickView'");
    target.mExcellentIv = Utils.castView(view, com.open.face2facemanager.R.id.work_detail_excellent_iv, "field 'mExcellentIv'", ImageView.class);
    view7f090d65 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // From here on the views are lookups only, with no listeners, so unbind only nulls these
    // fields.
    target.mCommentEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.work_detail_comment_edt, "field 'mCommentEdt'", EditText.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.work_detail_bottom, "field 'mBottomLayout'", LinearLayout.class);
    target.workNext = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.workNext, "field 'workNext'", TextView.class);
    target.rebutNext = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.rebutNext, "field 'rebutNext'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.tv_work_detail_score, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkDetailActivity target = this.target;
    // A second unbind call fails here instead of nulling fields on an activity that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the target before nulling its fields, so the "already cleared" check holds even if a
    // later step throws.
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mRecyclerView = null;
    target.mMarkLayout = null;
    target.mFailIv = null;
    target.mQualifiedIv = null;
    target.mBetterIv = null;
    target.mExcellentIv = null;
    target.mCommentEdt = null;
    target.mBottomLayout = null;
    target.workNext = null;
    target.rebutNext = null;
    target.tvScore = null;

    // Detaching each listener matters because the anonymous listeners capture the target. A view
    // that outlives the activity would otherwise keep the activity reachable.
    view7f090b78.setOnClickListener(null);
    view7f090b78 = null;
    view7f090d66.setOnClickListener(null);
    view7f090d66 = null;
    view7f090d6a.setOnClickListener(null);
    view7f090d6a = null;
    view7f090d60.setOnClickListener(null);
    view7f090d60 = null;
    view7f090d65.setOnClickListener(null);
    view7f090d65 = null;
  }
}
