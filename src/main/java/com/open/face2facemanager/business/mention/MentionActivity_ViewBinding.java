/*
 * Wires MentionActivity to its layout: looks up each required view by id, stores it in the
 * activity's fields, and routes clicks on Go, Stop, the tips text, back and the right title text
 * to onClickEvent. unbind reverses all of it and may run only once.
 */
package com.open.face2facemanager.business.mention;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.wheelview.MentionLoopView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

/**
 * Holds the clickable views separately so that unbind can remove their listeners after the
 * activity's fields are cleared.
 */
public class MentionActivity_ViewBinding implements Unbinder {
  private MentionActivity target;

  private View btnGoView;

  private View btnStopView;

  private View tvMentionTipsView;

  private View rightTvView;

  private View ivBackView;

  public MentionActivity_ViewBinding(MentionActivity target) {
    // Uses the window's decor view as the root when searching for ids.
    this(target, target.getWindow().getDecorView());
  }

  public MentionActivity_ViewBinding(final MentionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw, naming the field in the message, if an id is
    // missing from the layout or has the wrong type.
    target.pickerNames = Utils.findRequiredViewAsType(source, R.id.picker_names, "field 'pickerNames'", MentionLoopView.class);
    view = Utils.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClickEvent'");
    target.btnGo = Utils.castView(view, R.id.btn_go, "field 'btnGo'", ImageView.class);
    btnGoView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the last one, so a fast
    // double tap on Go cannot start the spin twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_stop, "field 'btnStop' and method 'onClickEvent'");
    target.btnStop = Utils.castView(view, R.id.btn_stop, "field 'btnStop'", ImageView.class);
    btnStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mentionName = Utils.findRequiredViewAsType(source, R.id.mention_name, "field 'mentionName'", TextView.class);
    target.personalIamge = Utils.findRequiredViewAsType(source, R.id.personal_iamge, "field 'personalIamge'", SimpleDraweeView.class);
    target.llNobody = Utils.findRequiredViewAsType(source, R.id.ll_nobody, "field 'llNobody'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mention_tips, "field 'tvMentionTips' and method 'onClickEvent'");
    target.tvMentionTips = Utils.castView(view, R.id.tv_mention_tips, "field 'tvMentionTips'", TextView.class);
    tvMentionTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // right_tv and iv_back get only a click handler; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClickEvent'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickEvent'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MentionActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerNames = null;
    target.btnGo = null;
    target.btnStop = null;
    target.mentionName = null;
    target.personalIamge = null;
    target.llNobody = null;
    target.tvMentionTips = null;

    // Removing the listeners drops their references to the activity once it is unbound.
    btnGoView.setOnClickListener(null);
    btnGoView = null;
    btnStopView.setOnClickListener(null);
    btnStopView = null;
    tvMentionTipsView.setOnClickListener(null);
    tvMentionTipsView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
