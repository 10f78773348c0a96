/*
 * Connects HomeWorkSettingTimeActivity's annotated fields and clicks to its views. It looks up the
 * three date texts, the notice text and the review-deadline row from the given root, or from the
 * window's decor view when only the activity is given. Both the end-time row and the
 * review-deadline row forward clicks to onClickView through debouncing listeners, and onClickView
 * tells them apart by view id. The review-deadline row is both a field and a click target, so it
 * is looked up once and then cast. unbind nulls every field, removes both listeners and may be
 * called only once.
 */
package com.open.face2facemanager.business.work;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class HomeWorkSettingTimeActivity_ViewBinding implements Unbinder {
  private HomeWorkSettingTimeActivity target;

  /**
   * Held apart from the activity's field so unbind can detach the click listener.
   */
  private View markEndTimeLayoutView;

  /**
   * The end-time row is only a click target, not a field of the activity.
   */
  private View endTimeLayoutView;

  @UiThread
  public HomeWorkSettingTimeActivity_ViewBinding(HomeWorkSettingTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWorkSettingTimeActivity_ViewBinding(final HomeWorkSettingTimeActivity target,
      View source) {
    this.target = target;

    View view;
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.startTimeText, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTimeText, "field 'endTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mark_endTimeLayout, "field 'markEndTimeLayout' and method 'onClickView'");
    // The view found once is reused for the field, and the cast fails with an exception if it is
    // not a RelativeLayout.
    target.markEndTimeLayout = Utils.castView(view, R.id.mark_endTimeLayout, "field 'markEndTimeLayout'", RelativeLayout.class);
    markEndTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClickView can switch on its id.
        target.onClickView(p0);
      }
    });
    target.markEndTimeText = Utils.findRequiredViewAsType(source, R.id.mark_endTimeText, "field 'markEndTimeText'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onClickView'");
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkSettingTimeActivity target = this.target;
    // Calling unbind twice throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeText = null;
    target.endTimeText = null;
    target.markEndTimeLayout = null;
    target.markEndTimeText = null;
    target.textView = null;

    // Listeners are removed before the references are dropped, so later taps can no longer reach
    // the activity.
    markEndTimeLayoutView.setOnClickListener(null);
    markEndTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
  }
}
