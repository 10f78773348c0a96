/*
 * Binds CreateQuestionnaireActivity's recycler view, add and draft buttons, and move-hint layout,
 * and wires four clicks: add a question, save a draft, dismiss the move hint, and send from the
 * title bar. Every lookup is required, so the layout must contain all these ids with the declared
 * view types. unbind clears the fields and the four click listeners, and may run only once per
 * binding.
 */
package com.open.face2facemanager.business.questionnaire;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.swipeview.SwipeMenuRecyclerView;
import com.open.face2facemanager.R;

public class CreateQuestionnaireActivity_ViewBinding implements Unbinder {
  private CreateQuestionnaireActivity target;

  private View viewAddQa;

  private View viewSaveDrafts;

  private View viewMoveHintOk;

  private View viewSend;

  public CreateQuestionnaireActivity_ViewBinding(CreateQuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateQuestionnaireActivity_ViewBinding(final CreateQuestionnaireActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.create_questionnaire_recyclerView, "field 'mMenuRecyclerView'", SwipeMenuRecyclerView.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a LinearLayout before assigning it.
    view = Utils.findRequiredView(source, R.id.create_questionnaire_add, "field 'mCreateQABtn' and method 'addQa'");
    target.mCreateQABtn = Utils.castView(view, R.id.create_questionnaire_add, "field 'mCreateQABtn'", LinearLayout.class);
    viewAddQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addQa();
      }
    });
    // Same pattern: the draft text view is both stored on the activity and wired to saveDrafts.
    view = Utils.findRequiredView(source, R.id.create_questionnaire_draft_tv, "field 'mDraftsBtn' and method 'saveDrafts'");
    target.mDraftsBtn = Utils.castView(view, R.id.create_questionnaire_draft_tv, "field 'mDraftsBtn'", TextView.class);
    viewSaveDrafts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveDrafts();
      }
    });
    // Only a field; this layout gets no click handler here.
    target.mMoveHintLayout = Utils.findRequiredViewAsType(source, R.id.create_move_hint_layout, "field 'mMoveHintLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.create_move_hint_ok, "field 'mMoveHintOk' and method 'onMoveHintOk'");
    target.mMoveHintOk = Utils.castView(view, R.id.create_move_hint_ok, "field 'mMoveHintOk'", ImageView.class);
    viewMoveHintOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveHintOk();
      }
    });
    // The title bar's right text has no field on the activity; only its click is routed, to send.
    view = Utils.findRequiredView(source, R.id.title_rigth_tv, "method 'send'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
  }

  @Override
  public void unbind() {
    CreateQuestionnaireActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuRecyclerView = null;
    target.mCreateQABtn = null;
    target.mDraftsBtn = null;
    target.mMoveHintLayout = null;
    target.mMoveHintOk = null;

    // Each stored view holds an anonymous listener that captures the activity, so listeners are
    // cleared along with the view references.
    viewAddQa.setOnClickListener(null);
    viewAddQa = null;
    viewSaveDrafts.setOnClickListener(null);
    viewSaveDrafts = null;
    viewMoveHintOk.setOnClickListener(null);
    viewMoveHintOk = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
