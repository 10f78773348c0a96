/*
 * Connects MemberManagementActivity's bound fields to views by id and sends clicks on
 * member_layout, limit_timelayout and note_layout to its onClick. unbind undoes this: it clears
 * the fields and detaches the listeners.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class MemberManagementActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MemberManagementActivity target;

  /**
   * The three clickable rows are kept so unbind can remove their listeners.
   */
  private View memberLayoutView;
  private View limitTimelayoutView;
  private View noteLayoutView;

  @UiThread
  public MemberManagementActivity_ViewBinding(MemberManagementActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberManagementActivity_ViewBinding(final MemberManagementActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws, naming the field in the message, instead of leaving
    // the field null.
    target.memberCount = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_layout, "field 'memberLayout' and method 'onClick'");
    target.memberLayout = Utils.castView(view, R.id.member_layout, "field 'memberLayout'", RelativeLayout.class);
    memberLayoutView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to onClick, which
    // keeps the same row from starting a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
    target.limitTime = Utils.findRequiredViewAsType(source, R.id.limit_time, "field 'limitTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.limit_timelayout, "field 'limitTimelayout' and method 'onClick'");
    target.limitTimelayout = Utils.castView(view, R.id.limit_timelayout, "field 'limitTimelayout'", RelativeLayout.class);
    limitTimelayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.note_layout, "field 'noteLayout' and method 'onClick'");
    target.noteLayout = Utils.castView(view, R.id.note_layout, "field 'noteLayout'", RelativeLayout.class);
    noteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
    target.noaccept_switch = Utils.findRequiredViewAsType(source, R.id.noaccept_switch, "field 'noaccept_switch'", ImageView.class);
    target.mForbibSwitch = Utils.findRequiredViewAsType(source, R.id.forbib_switch, "field 'mForbibSwitch'", ImageView.class);
  }

  @Override
  public void unbind() {
    MemberManagementActivity target = this.target;
    // Unbinding twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberCount = null;
    target.memberLayout = null;
    target.memberList = null;
    target.limitTime = null;
    target.limitTimelayout = null;
    target.contentText = null;
    target.noteLayout = null;
    target.right_arrow = null;
    target.noaccept_switch = null;
    target.mForbibSwitch = null;

    // Listeners are removed so the views no longer hold a reference to the activity after
    // unbinding.
    memberLayoutView.setOnClickListener(null);
    memberLayoutView = null;
    limitTimelayoutView.setOnClickListener(null);
    limitTimelayoutView = null;
    noteLayoutView.setOnClickListener(null);
    noteLayoutView = null;
  }
}
