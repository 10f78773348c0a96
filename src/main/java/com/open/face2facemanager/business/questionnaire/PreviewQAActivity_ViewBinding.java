/*
 * Binds PreviewQAActivity's RecyclerView for ButterKnife. The one-argument constructor searches
 * the window's decor view, the two-argument constructor finds the required preview_recyclerview in
 * the given source, and unbind clears the field again.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class PreviewQAActivity_ViewBinding implements Unbinder {
  private PreviewQAActivity target;

  @UiThread
  public PreviewQAActivity_ViewBinding(PreviewQAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewQAActivity_ViewBinding(PreviewQAActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.preview_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreviewQAActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
