/*
 * Looks up four views of AddGroupMemberActivity by resource id and stores them in the activity's
 * fields, then clears those fields in unbind. The one-argument constructor searches the activity
 * window's decor view, and the two-argument constructor searches whatever root view it is given.
 */
package com.open.face2facemanager.business.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.open.face2facemanager.R;

public class AddGroupMemberActivity_ViewBinding implements Unbinder {
  private AddGroupMemberActivity target;

  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupMemberActivity_ViewBinding(AddGroupMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists under source, so the layout
    // must contain every id bound here.
    target.edQuery = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'edQuery'", ClearEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // This id comes from the library module's R class rather than the app's R.
    target.noDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'noDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddGroupMemberActivity target = this.target;
    // unbind works once; the next line nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edQuery = null;
    target.recyclerView = null;
    target.tvEmpty = null;
    target.noDataView = null;
  }
}
