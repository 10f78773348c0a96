/*
 * Connects the location check-in detail activity's six view fields to its layout by id and clears
 * them on unbind. The one-argument form searches the activity's decor view, so it must run after
 * setContentView. Each lookup throws if a view is missing or has the wrong type. locationBottomTv4
 * is bound as an ExpandableTextView and the others as TextViews. A second unbind throws, because
 * the target reference is cleared first.
 */
package com.open.face2facemanager.business.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ExpandableTextView;
import com.open.face2facemanager.R;

public class LocationSignDetailActivity_ViewBinding implements Unbinder {
  private LocationSignDetailActivity target;

  public LocationSignDetailActivity_ViewBinding(LocationSignDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationSignDetailActivity_ViewBinding(LocationSignDetailActivity target, View source) {
    this.target = target;

    target.locationBottomTv1 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv1, "field 'locationBottomTv1'", TextView.class);
    target.locationBottomTv2 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv2, "field 'locationBottomTv2'", TextView.class);
    target.locationBottomTv3 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv3, "field 'locationBottomTv3'", TextView.class);
    // The class checked here must match the field's declared type, ExpandableTextView, or the
    // lookup fails.
    target.locationBottomTv4 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv4, "field 'locationBottomTv4'", ExpandableTextView.class);
    target.locationBottomTv5 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv5, "field 'locationBottomTv5'", TextView.class);
    target.locationTag = Utils.findRequiredViewAsType(source, R.id.location_tag, "field 'locationTag'", TextView.class);
  }

  @Override
  public void unbind() {
    LocationSignDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind call throw.
    this.target = null;

    target.locationBottomTv1 = null;
    target.locationBottomTv2 = null;
    target.locationBottomTv3 = null;
    target.locationBottomTv4 = null;
    target.locationBottomTv5 = null;
    target.locationTag = null;
  }
}
