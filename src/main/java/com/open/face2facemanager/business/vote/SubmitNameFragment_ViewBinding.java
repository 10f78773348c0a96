/*
 * Links SubmitNameFragment's list, its empty-state view and that view's text to views found under
 * a given root, and clears those fields again in unbind.
 */
package com.open.face2facemanager.business.vote;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class SubmitNameFragment_ViewBinding implements Unbinder {
  private SubmitNameFragment target;

  public SubmitNameFragment_ViewBinding(SubmitNameFragment target, View source) {
    this.target = target;

    target.submitedList = Utils.findRequiredViewAsType(source, R.id.submited_list, "field 'submitedList'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, com.face2facelibrary.R.id.no_data_view, "field 'noDataView'");
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'noDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    SubmitNameFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitedList = null;
    target.noDataView = null;
    target.noDataTv = null;
  }
}
