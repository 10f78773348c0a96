/*
 * Finds the activity's member list, search box and empty-state layout by id and sets them on the
 * target's fields, then clears those fields again on unbind. The one-argument constructor uses the
 * window's decor view as the root, so it only works after setContentView.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facemanager.R;

public class SelectSpeakerActivity_ViewBinding implements Unbinder {
  private SelectSpeakerActivity target;

  public SelectSpeakerActivity_ViewBinding(SelectSpeakerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSpeakerActivity_ViewBinding(SelectSpeakerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view is of a
    // different type.
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.speaker_contact_list, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.mQuery = Utils.findRequiredViewAsType(source, R.id.speaker_ed_query, "field 'mQuery'", ClearEditText.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSpeakerActivity target = this.target;
    // target is set to null after the first unbind, so a second call is rejected instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeMenuRecyclerView = null;
    target.mQuery = null;
    target.no_data_view = null;
  }
}
