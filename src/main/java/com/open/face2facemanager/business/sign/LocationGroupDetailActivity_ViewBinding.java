/*
 * Looks up LocationGroupDetailActivity's recyclerView by id when constructed and nulls it again in
 * unbind, which may be called once.
 */
package com.open.face2facemanager.business.sign;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

/**
 * Binds the list view; it registers no click handlers.
 */
public class LocationGroupDetailActivity_ViewBinding implements Unbinder {
  private LocationGroupDetailActivity target;

  public LocationGroupDetailActivity_ViewBinding(LocationGroupDetailActivity target) {
    // The lookup starts at the window's decor view, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public LocationGroupDetailActivity_ViewBinding(LocationGroupDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationGroupDetailActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
