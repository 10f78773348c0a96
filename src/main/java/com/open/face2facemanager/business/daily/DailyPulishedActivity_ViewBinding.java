/*
 * Wires a DailyPulishedActivity to its layout. The constructor finds each required view by id,
 * casts it into the activity's field, and gives every clickable view a listener that forwards to
 * onClickEvent. unbind reverses both steps. The one-argument constructor searches the window's
 * decor view, so it must run after the content view is set, or the required lookups throw. Each
 * view that gets a listener is also kept in one of this class's view fields so unbind can detach
 * it, and unbind may run only once.
 */
package com.open.face2facemanager.business.daily;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class DailyPulishedActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private DailyPulishedActivity target;

  /**
   * Held only so unbind can remove the click listener from the start-date view.
   */
  private View view2131298065;

  /**
   * Held for unbind; this is the end-date view.
   */
  private View view2131297355;

  /**
   * Held for unbind; this is the log-submission-form view.
   */
  private View view2131297363;

  /**
   * Held for unbind; this is the submit layout.
   */
  private View view2131298939;

  /**
   * Held for unbind; this is the title bar's left icon, which has no activity field.
   */
  private View view2131298470;

  public DailyPulishedActivity_ViewBinding(DailyPulishedActivity target) {
    // The decor view is the search root, so any id inside the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DailyPulishedActivity_ViewBinding(final DailyPulishedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the view and checks its type in one step; the quoted text is
    // used only in the exception message when the id is missing or the type differs.
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.mEtMinLimit = Utils.findRequiredViewAsType(source, R.id.et_min_limit, "field 'mEtMinLimit'", EditText.class);
    // Views that also need a click handler are first found untyped, so the same View can be cast
    // into the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_task_start_date, "field 'mTvTaskStartDate' and method 'onClickEvent'");
    target.mTvTaskStartDate = Utils.castView(view, R.id.tv_task_start_date, "field 'mTvTaskStartDate'", TextView.class);
    view2131298065 = view;
    // The debouncing listener ignores further clicks until it re-enables itself after the first,
    // so a fast double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onClickEvent, which receives the clicked view and must
        // tell them apart by its id.
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_task_end_date, "field 'mTvTaskEndDate' and method 'onClickEvent'");
    target.mTvTaskEndDate = Utils.castView(view, R.id.tv_task_end_date, "field 'mTvTaskEndDate'", TextView.class);
    view2131297355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log_submission_form, "field 'mTvLogSubmissionForm' and method 'onClickEvent'");
    target.mTvLogSubmissionForm = Utils.castView(view, R.id.tv_log_submission_form, "field 'mTvLogSubmissionForm'", TextView.class);
    view2131297363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mLayoutTotal = Utils.findRequiredViewAsType(source, R.id.layout_total, "field 'mLayoutTotal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit_layout, "field 'mLayoutSubmit' and method 'onClickEvent'");
    target.mLayoutSubmit = Utils.castView(view, R.id.submit_layout, "field 'mLayoutSubmit'", RelativeLayout.class);
    view2131298939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mEtTotalNum = Utils.findRequiredViewAsType(source, R.id.et_total_num, "field 'mEtTotalNum'", EditText.class);
    target.mTvSubmitDate = Utils.findRequiredViewAsType(source, R.id.submitMutiDateTv, "field 'mTvSubmitDate'", TextView.class);
    target.mLayoutSubmitDaily = Utils.findRequiredViewAsType(source, R.id.layout_submit_daily, "field 'mLayoutSubmitDaily'", RelativeLayout.class);
    target.mTvSubmitNumDaily = Utils.findRequiredViewAsType(source, R.id.tv_submit_daily, "field 'mTvSubmitNumDaily'", TextView.class);
    target.mLayoutTotalFix = Utils.findRequiredViewAsType(source, R.id.layout_total_fix, "field 'mLayoutTotalFix'", RelativeLayout.class);
    target.mTvTotalNumFixed = Utils.findRequiredViewAsType(source, R.id.tv_total_num_fixed, "field 'mTvTotalNumFixed'", TextView.class);
    // The back icon is bound only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickEvent'");
    view2131298470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DailyPulishedActivity target = this.target;
    // A second unbind throws here instead of clearing fields on an activity that is already
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.tipsTv = null;
    target.mEtMinLimit = null;
    target.mTvTaskStartDate = null;
    target.mTvTaskEndDate = null;
    target.mTvLogSubmissionForm = null;
    target.mLayoutTotal = null;
    target.mLayoutSubmit = null;
    target.mEtTotalNum = null;
    target.mTvSubmitDate = null;
    target.mLayoutSubmitDaily = null;
    target.mTvSubmitNumDaily = null;
    target.mLayoutTotalFix = null;
    target.mTvTotalNumFixed = null;

    // Each listener is removed before its reference is dropped, so the anonymous listeners, which
    // capture the activity, no longer tie it to the views.
    view2131298065.setOnClickListener(null);
    view2131298065 = null;
    view2131297355.setOnClickListener(null);
    view2131297355 = null;
    view2131297363.setOnClickListener(null);
    view2131297363 = null;
    view2131298939.setOnClickListener(null);
    view2131298939 = null;
    view2131298470.setOnClickListener(null);
    view2131298470 = null;
  }
}
