/*
 * Binds the activity's annotated views by id into its fields and routes clicks on the end-time row
 * to onClickView through a debouncing listener. unbind reverses every step, clearing each field
 * and the click listener.
 */
package com.open.face2facemanager.business.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class SignSettingTimeActivity_ViewBinding implements Unbinder {
  private SignSettingTimeActivity target;

  private View endTimeLayoutView;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public SignSettingTimeActivity_ViewBinding(SignSettingTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignSettingTimeActivity_ViewBinding(final SignSettingTimeActivity target, View source) {
    this.target = target;

    View view;
    target.signStartTimeText = Utils.findRequiredViewAsType(source, R.id.signStartTimeText, "field 'signStartTimeText'", TextView.class);
    target.signDateText = Utils.findRequiredViewAsType(source, R.id.signDateText, "field 'signDateText'", TextView.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTimeText, "field 'endTimeText'", TextView.class);
    target.siginDateArrow = Utils.findRequiredViewAsType(source, R.id.siginDateArrow, "field 'siginDateArrow'", ImageView.class);
    target.beginTimeArrow = Utils.findRequiredViewAsType(source, R.id.beginTimeArrow, "field 'beginTimeArrow'", ImageView.class);
    target.signDateLayout = Utils.findRequiredView(source, R.id.signDateLayout, "field 'signDateLayout'");
    target.beginTimeLayout = Utils.findRequiredView(source, R.id.beginTimeLayout, "field 'beginTimeLayout'");
    // The row is kept in a field only so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onClickView'");
    endTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignSettingTimeActivity target = this.target;
    // The target is cleared on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signStartTimeText = null;
    target.signDateText = null;
    target.endTimeText = null;
    target.siginDateArrow = null;
    target.beginTimeArrow = null;
    target.signDateLayout = null;
    target.beginTimeLayout = null;

    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
  }
}
