/*
 * Connects SucessCreateVoteActivity's annotated fields to views under a root and sends clicks on
 * the close icon and the save button to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. unbind clears the fields and detaches the two click listeners
 * it kept.
 */
package com.open.face2facemanager.business.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.live.R;

public class SucessCreateVoteActivity_ViewBinding implements Unbinder {
  private SucessCreateVoteActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View toggleIvView;
  private View btnSavePicView;

  public SucessCreateVoteActivity_ViewBinding(SucessCreateVoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SucessCreateVoteActivity_ViewBinding(final SucessCreateVoteActivity target, View source) {
    this.target = target;

    View view;
    // The imported R belongs to the live module, so an unqualified toggle_iv refers to that
    // module's id, while the other ids name the manager module's R in full.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleIvView = view;
    // The debouncing listener keeps rapid repeat taps from calling onViewClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.addVoteSucess = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.add_vote_sucess, "field 'addVoteSucess'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.iv_icon, "field 'ivIcon'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.btn_save_pic, "field 'btnSavePic' and method 'onViewClicked'");
    target.btnSavePic = Utils.castView(view, com.open.face2facemanager.R.id.btn_save_pic, "field 'btnSavePic'", TextView.class);
    btnSavePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.add_vote_time = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.add_vote_time, "field 'add_vote_time'", TextView.class);
  }

  @Override
  public void unbind() {
    SucessCreateVoteActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.addVoteSucess = null;
    target.ivIcon = null;
    target.btnSavePic = null;
    target.add_vote_time = null;

    // Detaches the listeners so the views no longer hold a reference back to the activity.
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
    btnSavePicView.setOnClickListener(null);
    btnSavePicView = null;
  }
}
