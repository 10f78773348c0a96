/*
 * Assigns the activity's six view fields by looking up their ids in a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. unbind may be called only once, because a second call finds target already null and
 * throws.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facemanager.R;

public class SearchMemberActivity_ViewBinding implements Unbinder {
  private SearchMemberActivity target;

  public SearchMemberActivity_ViewBinding(SearchMemberActivity target) {
    // Passes the window's decor view, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchMemberActivity_ViewBinding(SearchMemberActivity target, View source) {
    this.target = target;

    // The description string names the field, so a missing view or a view of the wrong type is
    // reported against tvTitle.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.iv_toggle = Utils.findRequiredViewAsType(source, R.id.toggle_iv, "field 'iv_toggle'", ImageView.class);
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    target.tv_intochatgroup = Utils.findRequiredViewAsType(source, R.id.tv_intochatgroup, "field 'tv_intochatgroup'", TextView.class);
    target.ed_query = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'ed_query'", ClearEditText.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchMemberActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first means later calls fail fast through the check above.
    this.target = null;

    target.tvTitle = null;
    target.iv_toggle = null;
    target.mSwipeMenuRecyclerView = null;
    target.tv_intochatgroup = null;
    target.ed_query = null;
    target.no_data_view = null;
  }
}
