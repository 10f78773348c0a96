/*
 * Butter Knife binder that looks up the activity's list, empty-state container and empty-text
 * views and assigns them to the activity's fields, then clears those fields again on unbind.
 * findRequiredViewAsType fails when a view id is missing or of another type, so the layout must
 * contain all three.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class ResourceManagerSubActivity_ViewBinding implements Unbinder {

  private ResourceManagerSubActivity target;

  public ResourceManagerSubActivity_ViewBinding(ResourceManagerSubActivity target) {
    // The single-argument form binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResourceManagerSubActivity_ViewBinding(ResourceManagerSubActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    ResourceManagerSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.noDataView = null;
    target.tvEmpty = null;
  }
}
