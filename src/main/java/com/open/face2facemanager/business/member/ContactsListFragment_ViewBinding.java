/*
 * Connects ContactsListFragment's annotated fields to the views in its layout and routes taps on
 * the chat-group entry to onViewClicked. The constructor looks up each required view by id,
 * failing with the quoted field name if a view is missing or of the wrong type. It keeps the
 * clicked view so unbind can remove its listener. unbind nulls every bound field and may run only
 * once; a second call throws.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facemanager.R;

public class ContactsListFragment_ViewBinding implements Unbinder {
  private ContactsListFragment target;

  private View tvIntochatgroupView;

  public ContactsListFragment_ViewBinding(final ContactsListFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'mSwipeMenuRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_intochatgroup, "field 'tv_intochatgroup' and method 'onViewClicked'");
    target.tv_intochatgroup = Utils.castView(view, R.id.tv_intochatgroup, "field 'tv_intochatgroup'", RelativeLayout.class);
    tvIntochatgroupView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ed_query = Utils.findRequiredViewAsType(source, R.id.ed_query, "field 'ed_query'", ClearEditText.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeMenuRecyclerView = null;
    target.tv_intochatgroup = null;
    target.ed_query = null;
    target.no_data_view = null;

    tvIntochatgroupView.setOnClickListener(null);
    tvIntochatgroupView = null;
  }
}
