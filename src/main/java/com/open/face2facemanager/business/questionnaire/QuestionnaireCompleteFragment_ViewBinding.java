/*
 * Connects the fragment's three view fields to views found by id under the given root view, and
 * sets them back to null on unbind.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facemanager.R;

public class QuestionnaireCompleteFragment_ViewBinding implements Unbinder {
  private QuestionnaireCompleteFragment target;

  public QuestionnaireCompleteFragment_ViewBinding(QuestionnaireCompleteFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type.
    target.mSWRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionnaire_swipe_recyclerView, "field 'mSWRecyclerView'", SwipeMenuRecyclerView.class);
    target.mNoDataViewLayout = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataViewLayout'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionnaireCompleteFragment target = this.target;
    // A second unbind throws, because the first one sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSWRecyclerView = null;
    target.mNoDataViewLayout = null;
    target.mEmptyTv = null;
  }
}
