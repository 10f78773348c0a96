/*
 * Looks up the two views once in the constructor, assigns them to QuestionnaireActivity's fields,
 * and nulls those fields again in unbind, which may be called only once.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

/**
 * Binds the tab host and its content frame; it registers no click handlers.
 */
public class QuestionnaireActivity_ViewBinding implements Unbinder {
  private QuestionnaireActivity target;

  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QuestionnaireActivity_ViewBinding(QuestionnaireActivity target, View source) {
    this.target = target;

    // The tab host uses the platform id android.R.id.tabhost; the lookup throws if the view is
    // missing or has another type.
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tabcontent, "field 'mContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuestionnaireActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mContent = null;
  }
}
