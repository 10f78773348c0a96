/*
 * Wires the three title-bar views of QuestionSectionActivity by id under a root view, and sends
 * clicks on the back and right views to onClickEvent. toggle_iv is resolved through the imported
 * live R, while title_tv and right_tv use the fully qualified manager R, matching the activity's
 * annotations. The clickable views are kept in fields so unbind can detach their listeners. unbind
 * nulls the activity fields and may run only once.
 */
package com.open.face2facemanager.business.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class QuestionSectionActivity_ViewBinding implements Unbinder {
  private QuestionSectionActivity target;

  private View mTitleLeftView;

  private View mTitleRightView;

  public QuestionSectionActivity_ViewBinding(QuestionSectionActivity target) {
    // Uses the window's decor view as the root, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionSectionActivity_ViewBinding(final QuestionSectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'onClickEvent'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    // Kept only so unbind can remove the listener from this view.
    mTitleLeftView = view;
    // Butter Knife's debouncing listener collapses rapid repeat taps into one onClickEvent call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight' and method 'onClickEvent'");
    target.mTitleRight = Utils.castView(view, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight'", TextView.class);
    mTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionSectionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    mTitleLeftView.setOnClickListener(null);
    mTitleLeftView = null;
    mTitleRightView.setOnClickListener(null);
    mTitleRightView = null;
  }
}
