/*
 * Connects the location QR-code detail activity's view fields to views in its layout and clears
 * them again. The one-argument constructor uses the activity window's decor view as the root, and
 * the two-argument constructor looks up each field by id in that root. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which fails at bind time if an id is absent or the view
 * has the wrong class. unbind drops the target reference before nulling every field, so the
 * binding can be released exactly once.
 */
package com.open.face2facemanager.business.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class LocationErCodeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is nulled by unbind and serves as the flag that the
   * binding is still active.
   */
  private LocationErCodeDetailActivity target;

  /**
   * Binding against the decor view means the activity must already have called setContentView, or
   * the required lookups fail.
   */
  public LocationErCodeDetailActivity_ViewBinding(LocationErCodeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationErCodeDetailActivity_ViewBinding(LocationErCodeDetailActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the failure message when the view is missing or has
    // the wrong class. Two of the views are SimpleDraweeView images, one is a LinearLayout and the
    // rest are TextViews.
    target.locationErcode = Utils.findRequiredViewAsType(source, R.id.location_ercode, "field 'locationErcode'", SimpleDraweeView.class);
    target.locationDownload = Utils.findRequiredViewAsType(source, R.id.location_download, "field 'locationDownload'", TextView.class);
    target.locationTag = Utils.findRequiredViewAsType(source, R.id.location_tag, "field 'locationTag'", TextView.class);
    target.locationBottomTv1 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv1, "field 'locationBottomTv1'", TextView.class);
    target.locationBottomTv2 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv2, "field 'locationBottomTv2'", TextView.class);
    target.locationBottomTv3 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv3, "field 'locationBottomTv3'", TextView.class);
    target.locationBottomTv4 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv4, "field 'locationBottomTv4'", TextView.class);
    target.locationBottomTv5 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv5, "field 'locationBottomTv5'", TextView.class);
    target.locationBottomTv6 = Utils.findRequiredViewAsType(source, R.id.location_bottom_tv6, "field 'locationBottomTv6'", TextView.class);
    target.viewErcode = Utils.findRequiredViewAsType(source, R.id.viewErcode, "field 'viewErcode'", SimpleDraweeView.class);
    target.viewTv1 = Utils.findRequiredViewAsType(source, R.id.viewTv1, "field 'viewTv1'", TextView.class);
    target.viewTv2 = Utils.findRequiredViewAsType(source, R.id.viewTv2, "field 'viewTv2'", TextView.class);
    target.viewTv3 = Utils.findRequiredViewAsType(source, R.id.viewTv3, "field 'viewTv3'", TextView.class);
    target.viewTv4 = Utils.findRequiredViewAsType(source, R.id.viewTv4, "field 'viewTv4'", TextView.class);
    target.viewTv5 = Utils.findRequiredViewAsType(source, R.id.viewTv5, "field 'viewTv5'", TextView.class);
    target.viewTv6 = Utils.findRequiredViewAsType(source, R.id.viewTv6, "field 'viewTv6'", TextView.class);
    target.viewTag = Utils.findRequiredViewAsType(source, R.id.viewTag, "field 'viewTag'", TextView.class);
    // After this line every listed field on the target is non-null, because a failed lookup throws
    // instead of returning null.
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.viewLayout, "field 'viewLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LocationErCodeDetailActivity target = this.target;
    // A second unbind call finds the reference already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // though the field clearing comes afterwards.
    this.target = null;

    // Nulling the views stops the activity from holding views after unbinding.
    target.locationErcode = null;
    target.locationDownload = null;
    target.locationTag = null;
    target.locationBottomTv1 = null;
    target.locationBottomTv2 = null;
    target.locationBottomTv3 = null;
    target.locationBottomTv4 = null;
    target.locationBottomTv5 = null;
    target.locationBottomTv6 = null;
    target.viewErcode = null;
    target.viewTv1 = null;
    target.viewTv2 = null;
    target.viewTv3 = null;
    target.viewTv4 = null;
    target.viewTv5 = null;
    target.viewTv6 = null;
    target.viewTag = null;
    target.viewLayout = null;
  }
}
