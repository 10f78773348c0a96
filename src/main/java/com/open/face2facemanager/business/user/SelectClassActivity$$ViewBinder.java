/*
 * Binds the activity's class_list view into its classList field on bind and clears that field on
 * unbind.
 */
package com.open.face2facemanager.business.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.open.face2facemanager.R;

public class SelectClassActivity$$ViewBinder<T extends SelectClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no class_list view.
    view = finder.findRequiredView(source, R.id.class_list, "field 'classList'");
    target.classList = finder.castView(view, R.id.class_list, "field 'classList'");
  }

  @Override public void unbind(T target) {
    target.classList = null;
  }
}
