/*
 * Binds the activity's views to its fields and sends their clicks to a single handler, using the
 * ButterKnife Unbinder contract. The constructor looks up each required view under a root view,
 * casts it to the declared widget type and stores it on the SendWorkActivity passed in. Thirteen
 * clickable views get a debouncing listener that calls target.onClickView, and each is also kept
 * in a field here. unbind reverses all of this: it clears the activity's view fields and detaches
 * every listener. It may run only once per binding, and only after construction has succeeded.
 */
package com.open.face2facemanager.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class SendWorkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set back to null by unbind, so a null value means the bindings are
   * already cleared and a second unbind call fails.
   */
  private SendWorkActivity target;

  /**
   * Each of these thirteen fields keeps a view that received a click listener, so that unbind can
   * detach the listener later. view7f0909f8 and view7f0909f7 are held only here, because the
   * activity has no field for those two views.
   */
  private View view7f090b78;

  private View view7f090935;

  private View view7f0909e9;

  private View view7f090a04;

  private View view7f0909ec;

  private View view7f0909fa;

  private View view7f090a00;

  private View view7f090ce6;

  private View view7f090ce5;

  private View view7f0909fe;

  private View view7f090a09;

  private View view7f0909f8;

  private View view7f0909f7;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set. If it is not, the first required lookup fails.
   */
  public SendWorkActivity_ViewBinding(SendWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order. Utils.findRequiredView fails with the given description when a
   * view is absent, and castView fails when the view is not the stated type. A failure partway
   * through leaves the remaining activity fields unassigned.
   */
  public SendWorkActivity_ViewBinding(final SendWorkActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from com.open.live.R, while every other id in this constructor comes from
    // com.open.face2facemanager.R, so the layout must contain a view under that package's
    // toggle_iv id.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickView'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    view7f090b78 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. The clicked view is passed as p0, so the single onClickView method serves all
    // thirteen clickable views and has to tell them apart itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type cast in one call. It is used for views
    // that get a field but no click listener, so no reference to them is kept here.
    target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight' and method 'onClickView'");
    target.mTitleRight = Utils.castView(view, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight'", TextView.class);
    view7f090935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The scroll view, both edit fields and the word-count text are only bound to fields. Input
    // and scrolling on them are left to the activity.
    target.mScrollView = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.sen_work_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mTitleEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_title_edt, "field 'mTitleEdt'", EditText.class);
    target.mAskEdt = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.edit_speak_content, "field 'mAskEdt'", EditText.class);
    target.mWordsCountTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_words_count_tv, "field 'mWordsCountTv'", TextView.class);
    // The course row is bound both as a field and as a click source. mCourseRlMoreIv and
    // mCourseTv, just below, are bound for display only.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_course_layout, "field 'mCourseRl' and method 'onClickView'");
    target.mCourseRl = Utils.castView(view, com.open.face2facemanager.R.id.send_work_course_layout, "field 'mCourseRl'", RelativeLayout.class);
    view7f0909e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mCourseRlMoreIv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.more_iv, "field 'mCourseRlMoreIv'", ImageView.class);
    target.mCourseTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_course_tv, "field 'mCourseTv'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_start_layout, "field 'mStartDateRl' and method 'onClickView'");
    target.mStartDateRl = Utils.castView(view, com.open.face2facemanager.R.id.send_work_start_layout, "field 'mStartDateRl'", RelativeLayout.class);
    view7f090a04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mStartDateTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_start_tv, "field 'mStartDateTv'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_end_layout, "field 'mEndDataRl' and method 'onClickView'");
    target.mEndDataRl = Utils.castView(view, com.open.face2facemanager.R.id.send_work_end_layout, "field 'mEndDataRl'", RelativeLayout.class);
    view7f0909ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mEndDateTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_end_tv, "field 'mEndDateTv'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_member_layout, "field 'mMemberRl' and method 'onClickView'");
    target.mMemberRl = Utils.castView(view, com.open.face2facemanager.R.id.send_work_member_layout, "field 'mMemberRl'", RelativeLayout.class);
    view7f0909fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mMemberTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_member_tv, "field 'mMemberTv'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_selected_layout, "field 'mSelectedRl' and method 'onClickView'");
    target.mSelectedRl = Utils.castView(view, com.open.face2facemanager.R.id.send_work_selected_layout, "field 'mSelectedRl'", RelativeLayout.class);
    view7f090a00 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mSelectedMemberTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_selected_member_tv, "field 'mSelectedMemberTv'", TextView.class);
    // Both upload buttons are ImageViews that forward to the same onClickView handler as the
    // layout rows.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.upload_img_btn, "field 'uploadImgBtn' and method 'onClickView'");
    target.uploadImgBtn = Utils.castView(view, com.open.face2facemanager.R.id.upload_img_btn, "field 'uploadImgBtn'", ImageView.class);
    view7f090ce6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.upload_ext_btn, "field 'uploadExtBtn' and method 'onClickView'");
    target.uploadExtBtn = Utils.castView(view, com.open.face2facemanager.R.id.upload_ext_btn, "field 'uploadExtBtn'", ImageView.class);
    view7f090ce5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mEvaluateTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_evaluate_tv, "field 'mEvaluateTv'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_proficien_layout, "field 'mProficienRl' and method 'onClickView'");
    target.mProficienRl = Utils.castView(view, com.open.face2facemanager.R.id.send_work_proficien_layout, "field 'mProficienRl'", RelativeLayout.class);
    view7f0909fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mProficienTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.send_work_proficien_tv, "field 'mProficienTv'", TextView.class);
    // The word-count row is clickable, while the mWordsCountTv bound earlier is not.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_words_count_layout, "field 'mWordsCountLayout' and method 'onClickView'");
    target.mWordsCountLayout = Utils.castView(view, com.open.face2facemanager.R.id.send_work_words_count_layout, "field 'mWordsCountLayout'", RelativeLayout.class);
    view7f090a09 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The descriptions for these last two views name only the method, since no activity field
    // receives them. They are still required, so a layout without them fails here.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_mark_layout, "method 'onClickView'");
    view7f0909f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.send_work_mark_iv, "method 'onClickView'");
    view7f0909f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and checked before anything is cleared, and it is nulled first. A second
    // call therefore throws at once instead of touching the activity again.
    SendWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-four view fields that the constructor set on the activity are nulled, so the
    // activity no longer points at views after unbinding.
    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mScrollView = null;
    target.mTitleEdt = null;
    target.mAskEdt = null;
    target.mWordsCountTv = null;
    target.mCourseRl = null;
    target.mCourseRlMoreIv = null;
    target.mCourseTv = null;
    target.mStartDateRl = null;
    target.mStartDateTv = null;
    target.mEndDataRl = null;
    target.mEndDateTv = null;
    target.mMemberRl = null;
    target.mMemberTv = null;
    target.mSelectedRl = null;
    target.mSelectedMemberTv = null;
    target.uploadImgBtn = null;
    target.uploadExtBtn = null;
    target.mEvaluateTv = null;
    target.mProficienRl = null;
    target.mProficienTv = null;
    target.mWordsCountLayout = null;

    // Each anonymous listener captured target. Removing the listeners stops the views from keeping
    // the activity reachable through them, and nulling the fields releases the views held here.
    view7f090b78.setOnClickListener(null);
    view7f090b78 = null;
    view7f090935.setOnClickListener(null);
    view7f090935 = null;
    view7f0909e9.setOnClickListener(null);
    view7f0909e9 = null;
    view7f090a04.setOnClickListener(null);
    view7f090a04 = null;
    view7f0909ec.setOnClickListener(null);
    view7f0909ec = null;
    view7f0909fa.setOnClickListener(null);
    view7f0909fa = null;
    view7f090a00.setOnClickListener(null);
    view7f090a00 = null;
    view7f090ce6.setOnClickListener(null);
    view7f090ce6 = null;
    view7f090ce5.setOnClickListener(null);
    view7f090ce5 = null;
    view7f0909fe.setOnClickListener(null);
    view7f0909fe = null;
    view7f090a09.setOnClickListener(null);
    view7f090a09 = null;
    view7f0909f8.setOnClickListener(null);
    view7f0909f8 = null;
    view7f0909f7.setOnClickListener(null);
    view7f0909f7 = null;
  }
}
