/*
 * Binds QAAllAnswerActivity's RecyclerView field to the view with id all_answer_recyclerview,
 * looked up in the activity's decor view or in a given root view. unbind clears the field.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class QAAllAnswerActivity_ViewBinding implements Unbinder {
  private QAAllAnswerActivity target;

  public QAAllAnswerActivity_ViewBinding(QAAllAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QAAllAnswerActivity_ViewBinding(QAAllAnswerActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.all_answer_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QAAllAnswerActivity target = this.target;
    // Because target is nulled below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
