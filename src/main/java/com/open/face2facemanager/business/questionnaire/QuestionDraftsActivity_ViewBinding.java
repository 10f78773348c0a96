/*
 * Assigns QuestionDraftsActivity's swipe recycler view, no-data layout and empty-text fields by
 * looking up each id in a root view, the decor view when none is given. A lookup fails if the view
 * is missing or of the wrong class. unbind clears those fields and drops the target, and a repeat
 * call throws IllegalStateException.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facemanager.R;

public class QuestionDraftsActivity_ViewBinding implements Unbinder {
  private QuestionDraftsActivity target;

  public QuestionDraftsActivity_ViewBinding(QuestionDraftsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionDraftsActivity_ViewBinding(QuestionDraftsActivity target, View source) {
    this.target = target;

    target.mSWRecyclerView = Utils.findRequiredViewAsType(source, R.id.questionnaire_swipe_recyclerView, "field 'mSWRecyclerView'", SwipeMenuRecyclerView.class);
    // This id is from the library's R class, the same one the activity's @BindView names.
    target.mNoDataViewLayout = Utils.findRequiredViewAsType(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataViewLayout'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionDraftsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSWRecyclerView = null;
    target.mNoDataViewLayout = null;
    target.mEmptyTv = null;
  }
}
