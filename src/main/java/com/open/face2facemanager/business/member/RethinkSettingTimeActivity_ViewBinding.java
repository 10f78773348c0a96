/*
 * Connects RethinkSettingTimeActivity to its layout. It fills the two date text views and routes
 * clicks on both date layouts to onClickView through a debouncing listener. unbind undoes all of
 * this and can run only once.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class RethinkSettingTimeActivity_ViewBinding implements Unbinder {
  private RethinkSettingTimeActivity target;

  private View endTimeLayoutView;
  private View startTimeLayoutView;

  /**
   * Uses the window's decor view as the root to search for views.
   */
  public RethinkSettingTimeActivity_ViewBinding(RethinkSettingTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RethinkSettingTimeActivity_ViewBinding(final RethinkSettingTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
    target.startTimeText = Utils.findRequiredViewAsType(source, R.id.startTimeText, "field 'startTimeText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTimeText, "field 'endTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onClickView'");
    endTimeLayoutView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // handled, so a double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onClickView'");
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RethinkSettingTimeActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeText = null;
    target.endTimeText = null;

    // Listeners are removed so the views no longer hold references to the activity.
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
  }
}
