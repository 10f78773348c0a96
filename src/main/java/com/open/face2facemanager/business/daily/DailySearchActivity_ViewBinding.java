/*
 * Binds DailySearchActivity's search box and result list, and sends clicks on the cancel view to
 * onClickEvent. unbind clears both fields, detaches that listener, and throws if it is called a
 * second time. The one-argument constructor searches the decor view, so the content view must
 * already be set.
 */
package com.open.face2facemanager.business.daily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.face2facemanager.R;

public class DailySearchActivity_ViewBinding implements Unbinder {
  private DailySearchActivity target;

  /**
   * Held only so unbind can remove the cancel view's click listener.
   */
  private View view2131298718;

  public DailySearchActivity_ViewBinding(DailySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DailySearchActivity_ViewBinding(final DailySearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.search_daily_edt, "field 'searchEdt'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.daily_search_recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The cancel view is found only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.search_daily_cancel_tv, "method 'onClickEvent'");
    view2131298718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DailySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEdt = null;
    target.recyclerView = null;

    view2131298718.setOnClickListener(null);
    view2131298718 = null;
  }
}
