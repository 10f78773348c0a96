package com.open.face2facemanager.business.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

/**
 * Binds the homework screen's title bar and list, and its back and more clicks.
 */
public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  private View workMoreIvView;

  private View toggleIvView;

  public WorkActivity_ViewBinding(WorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.work_more_iv, "field 'work_more_iv' and method 'more'");
    target.work_more_iv = Utils.castView(view, R.id.work_more_iv, "field 'work_more_iv'", ImageView.class);
    workMoreIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.work_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.rl_headtop = Utils.findRequiredViewAsType(source, R.id.rl_headtop, "field 'rl_headtop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.work_more_iv = null;
    target.mTitleLeft = null;
    target.mRecyclerView = null;
    target.rl_headtop = null;

    workMoreIvView.setOnClickListener(null);
    workMoreIvView = null;
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
  }
}
