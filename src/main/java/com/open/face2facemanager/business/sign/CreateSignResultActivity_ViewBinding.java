/*
 * Looks up the thirteen views of CreateSignResultActivity by resource id and assigns them to the
 * activity's fields, and unbind clears them again. The one-argument constructor uses the activity
 * window's decor view as the search root.
 */
package com.open.face2facemanager.business.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ExpandableTextView;
import com.open.face2facemanager.R;

/**
 * The target field holds the activity from construction until unbind, and then becomes null.
 */
public class CreateSignResultActivity_ViewBinding implements Unbinder {
  private CreateSignResultActivity target;

  public CreateSignResultActivity_ViewBinding(CreateSignResultActivity target) {
    // Delegates with the window's decor view, so setContentView must already have run or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view can be passed here, but every id below must exist under it.
   */
  public CreateSignResultActivity_ViewBinding(CreateSignResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing, with the quoted field name in the
    // message, so every row in the layout must be present.
    target.successIcon = Utils.findRequiredViewAsType(source, R.id.success_icon, "field 'successIcon'", ImageView.class);
    target.successTitle = Utils.findRequiredViewAsType(source, R.id.success_title, "field 'successTitle'", TextView.class);
    target.successSubTitle = Utils.findRequiredViewAsType(source, R.id.success_sub_title, "field 'successSubTitle'", TextView.class);
    target.successBtn = Utils.findRequiredViewAsType(source, R.id.success_btn, "field 'successBtn'", TextView.class);
    target.successTvTitle1 = Utils.findRequiredViewAsType(source, R.id.success_tv_title1, "field 'successTvTitle1'", TextView.class);
    // Bound as ExpandableTextView, which gives the activity the setMaxline method it calls on this
    // row.
    target.successTvValue1 = Utils.findRequiredViewAsType(source, R.id.success_tv_value1, "field 'successTvValue1'", ExpandableTextView.class);
    target.successTvTitle2 = Utils.findRequiredViewAsType(source, R.id.success_tv_title2, "field 'successTvTitle2'", TextView.class);
    target.successTvValue2 = Utils.findRequiredViewAsType(source, R.id.success_tv_value2, "field 'successTvValue2'", TextView.class);
    target.successTvTitle3 = Utils.findRequiredViewAsType(source, R.id.success_tv_title3, "field 'successTvTitle3'", TextView.class);
    // The third value is an ExpandableTextView too, while values 2 and 4 are plain TextViews.
    target.successTvValue3 = Utils.findRequiredViewAsType(source, R.id.success_tv_value3, "field 'successTvValue3'", ExpandableTextView.class);
    target.successTvTitle4 = Utils.findRequiredViewAsType(source, R.id.success_tv_title4, "field 'successTvTitle4'", TextView.class);
    target.successTvValue4 = Utils.findRequiredViewAsType(source, R.id.success_tv_value4, "field 'successTvValue4'", TextView.class);
    // The wrapper of all value rows, which the activity hides on failure.
    target.successValueLayout = Utils.findRequiredViewAsType(source, R.id.success_value_layout, "field 'successValueLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreateSignResultActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding its views after unbind.
    target.successIcon = null;
    target.successTitle = null;
    target.successSubTitle = null;
    target.successBtn = null;
    target.successTvTitle1 = null;
    target.successTvValue1 = null;
    target.successTvTitle2 = null;
    target.successTvValue2 = null;
    target.successTvTitle3 = null;
    target.successTvValue3 = null;
    target.successTvTitle4 = null;
    target.successTvValue4 = null;
    target.successValueLayout = null;
  }
}
