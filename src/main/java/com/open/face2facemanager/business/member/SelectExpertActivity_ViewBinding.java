/*
 * Connects SelectExpertActivity's annotated fields to views in its layout. It forwards taps on
 * toggle_iv to the activity's onClick. unbind clears all of this and may run only once.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class SelectExpertActivity_ViewBinding implements Unbinder {
  private SelectExpertActivity target;

  private View view7f090b78;

  public SelectExpertActivity_ViewBinding(SelectExpertActivity target) {
    // With no view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectExpertActivity_ViewBinding(final SelectExpertActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    // toggle_iv serves both as the ivToggle field and as the onClick target. The view is kept in
    // view7f090b78 so that unbind can remove the listener.
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    view7f090b78 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdQuery = Utils.findRequiredViewAsType(source, R.id.selectstudent_ed_query, "field 'mEdQuery'", EditText.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectExpertActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.ivToggle = null;
    target.mEdQuery = null;
    target.mNoDataView = null;

    // Removing the listener stops the view from calling onClick on an activity whose bindings are
    // cleared.
    view7f090b78.setOnClickListener(null);
    view7f090b78 = null;
  }
}
