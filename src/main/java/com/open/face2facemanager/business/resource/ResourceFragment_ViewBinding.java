/*
 * Connects ResourceFragment's annotated fields to views found in the given root and routes taps on
 * the toggle icon to doBack. Each lookup fails immediately if its view is absent, and unbind
 * clears every reference and may run only once.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ResourceFragment_ViewBinding implements Unbinder {
  private ResourceFragment target;

  private View titleLeftView;

  public ResourceFragment_ViewBinding(final ResourceFragment target, View source) {
    this.target = target;

    target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    View view;
    // findRequiredView throws when the id is missing, and the message names the field and method,
    // so a layout lacking the toggle fails at binding rather than on first use.
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'mTitleLeft'", SimpleDraweeView.class);
    // Kept so unbind can detach the listener later.
    titleLeftView = view;
    // The debouncing listener ignores rapid repeat taps, so doBack is not fired twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.res_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ResourceFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mTitleLeft = null;
    target.mTitle = null;
    target.mRecyclerView = null;

    // Removing the listener stops the view from holding the fragment through the click callback.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
