/*
 * Connects ExamTemplateActivity's annotated members to its views: it looks up the recycler view
 * and the select_template text view, and routes debounced clicks on the latter to onClickEvent.
 * unbind reverses this and may run only once per binding.
 */
package com.open.face2facemanager.business.exam;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class ExamTemplateActivity_ViewBinding implements Unbinder {
  private ExamTemplateActivity target;

  private View selectTemplateView;

  @UiThread
  public ExamTemplateActivity_ViewBinding(ExamTemplateActivity target) {
    // Without an explicit root, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamTemplateActivity_ViewBinding(final ExamTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.preview_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_template, "field 'selectTemplate' and method 'onClickEvent'");
    target.selectTemplate = Utils.castView(view, R.id.select_template, "field 'selectTemplate'", TextView.class);
    selectTemplateView = view;
    // The debouncing listener drops rapid repeated taps, so onClickEvent is not fired twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamTemplateActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.selectTemplate = null;

    // Removing the listener stops the view from keeping a reference to the activity through the
    // click callback.
    selectTemplateView.setOnClickListener(null);
    selectTemplateView = null;
  }
}
