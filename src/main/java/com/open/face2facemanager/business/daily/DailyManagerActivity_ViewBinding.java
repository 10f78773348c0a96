/*
 * Generated ButterKnife binding for DailyManagerActivity: the constructor finds the required
 * recyclerView and the title back button, and routes that button's clicks to onClickEvent through
 * a debouncing listener. unbind clears these references and the listener and may run only once.
 */
package com.open.face2facemanager.business.daily;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class DailyManagerActivity_ViewBinding implements Unbinder {
  private DailyManagerActivity target;

  private View titleLeftIv;

  public DailyManagerActivity_ViewBinding(DailyManagerActivity target) {
    // Looks views up from the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DailyManagerActivity_ViewBinding(final DailyManagerActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.title_left_iv, "method 'onClickEvent'");
    titleLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickEvent(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DailyManagerActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    titleLeftIv.setOnClickListener(null);
    titleLeftIv = null;
  }
}
