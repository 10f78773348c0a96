/*
 * Looks up the activity's recycler and no-data views under a root view, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.open.face2facemanager.business.expert;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class HelpGuideActivity_ViewBinding implements Unbinder {
  private HelpGuideActivity target;

  public HelpGuideActivity_ViewBinding(HelpGuideActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HelpGuideActivity_ViewBinding(HelpGuideActivity target, View source) {
    this.target = target;

    // The description string names the field in ButterKnife's error when the view is missing or
    // has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_guide_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpGuideActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoData = null;
  }
}
