/*
 * Binds the views of ResourceRepertoryActivity's layout to its fields and clears them again. The
 * constructor looks up each required view under a root view and casts it to the field's type.
 * unbind drops the activity reference and then nulls every field, so it can run only once per
 * binding.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.face2facemanager.R;

public class ResourceRepertoryActivity_ViewBinding implements Unbinder {
  private ResourceRepertoryActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole activity content. The
   * content view must already be set, or the required lookups fail.
   */
  public ResourceRepertoryActivity_ViewBinding(ResourceRepertoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResourceRepertoryActivity_ViewBinding(ResourceRepertoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mRecyclerView'", RecyclerView.class);
    target.edQuery = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'edQuery'", ClearEditText.class);
    target.noDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.topSearch = Utils.findRequiredView(source, R.id.top_search, "field 'topSearch'");
  }

  @Override
  public void unbind() {
    ResourceRepertoryActivity target = this.target;
    // A second unbind fails here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.edQuery = null;
    target.noDataView = null;
    target.tvEmpty = null;
    target.topSearch = null;
  }
}
