/*
 * Connects CreateQAActivity's annotated fields to views in its layout, routes clicks on the title
 * bar's right text to confirm, and releases both on unbind. The one-argument constructor searches
 * the activity's decor view, so it must run after the content view is set.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.SlideSwitch;
import com.open.face2facemanager.R;

public class CreateQAActivity_ViewBinding implements Unbinder {
  private CreateQAActivity target;

  private View viewConfirm;

  public CreateQAActivity_ViewBinding(CreateQAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateQAActivity_ViewBinding(final CreateQAActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.create_qa_title_edt, "field 'mTitleEdt'", ClearEditText.class);
    target.mSlideSwitchBtn = Utils.findRequiredViewAsType(source, R.id.create_qa_switch_btn, "field 'mSlideSwitchBtn'", SlideSwitch.class);
    target.isRequestLayout = Utils.findRequiredViewAsType(source, R.id.isRequestLayout, "field 'isRequestLayout'", RelativeLayout.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.scoreLayout, "field 'scoreLayout'", RelativeLayout.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.examScore, "field 'examScore'", EditText.class);
    target.examExplain = Utils.findRequiredViewAsType(source, R.id.examExplain, "field 'examExplain'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.title_rigth_tv, "method 'confirm'");
    viewConfirm = view;
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a quick double tap calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    CreateQAActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleEdt = null;
    target.mSlideSwitchBtn = null;
    target.isRequestLayout = null;
    target.scoreLayout = null;
    target.examScore = null;
    target.examExplain = null;

    // The anonymous listener captures the activity, so it is removed as well as the view
    // reference.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
