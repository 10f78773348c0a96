/*
 * Wires MentionBodyActivity to its layout: finds each required view by id, stores it in the
 * matching field, and sends clicks on back, again and the right title text to onClickEvent. unbind
 * nulls those fields and removes the listeners, and may run only once.
 */
package com.open.face2facemanager.business.mention;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

/**
 * Keeps the three clickable views so their listeners can be removed in unbind even after the
 * activity's fields are nulled.
 */
public class MentionBodyActivity_ViewBinding implements Unbinder {
  private MentionBodyActivity target;

  private View ivBackView;

  private View ivAgainView;

  private View rightTvView;

  public MentionBodyActivity_ViewBinding(MentionBodyActivity target) {
    // The decor view is the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MentionBodyActivity_ViewBinding(final MentionBodyActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field in the message, if iv_back is missing from the layout or is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickEvent'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a click that comes right after another, which stops a double
    // tap on "again" from launching the roll-call screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvResultTilte1 = Utils.findRequiredViewAsType(source, R.id.tv_result_tilte1, "field 'tvResultTilte1'", TextView.class);
    target.tvResultTilte2 = Utils.findRequiredViewAsType(source, R.id.tv_result_tilte2, "field 'tvResultTilte2'", TextView.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_again, "field 'ivAgain' and method 'onClickEvent'");
    target.ivAgain = Utils.castView(view, R.id.iv_again, "field 'ivAgain'", ImageView.class);
    ivAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    // right_tv is bound only for its click, which opens the history screen; the activity has no
    // field for it.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClickEvent'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MentionBodyActivity target = this.target;
    // Guards against a second call: target is nulled just below, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivResult = null;
    target.tvResult = null;
    target.tvName = null;
    target.tvResultTilte1 = null;
    target.tvResultTilte2 = null;
    target.llResult = null;
    target.ivAgain = null;
    target.rlResult = null;

    // Clearing the listeners drops their references to the unbound activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAgainView.setOnClickListener(null);
    ivAgainView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
