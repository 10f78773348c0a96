/*
 * Connects MainFragment's @BindView fields and @OnClick methods to an inflated view tree through
 * ButterKnife helpers. The constructor fills seven fragment fields and installs eight debounced
 * click listeners. Each listener forwards to introduceClass, tryLoad, shouMenu or onClickView.
 * unbind reverses both steps and may run only once.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are cleared.
   */
  private MainFragment target;

  /**
   * Each view with a listener is kept here so unbind can detach it, including the four shortcut
   * views that have no fragment field.
   */
  private View titleView;

  private View rightView;

  private View noDataView;

  private View toggleView;

  private View sendWorkView;

  private View questionsView;

  private View groupView;

  private View mentionView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from source, so the layout must contain every id
    // used here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // title_tv is both the mTitle field and an onClickView target, so it is found once and reused
    // for both.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'mTitle' and method 'onClickView'");
    target.mTitle = Utils.castView(view, R.id.title_tv, "field 'mTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'introduceClass'");
    target.mTitleRight = Utils.castView(view, R.id.right_tv, "field 'mTitleRight'", TextView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.introduceClass();
      }
    });
    // no_data_view is looked up through the library module's R class, so source must include the
    // layout that defines it.
    view = Utils.findRequiredView(source, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView' and method 'tryLoad'");
    target.mNoDataView = Utils.castView(view, com.face2facelibrary.R.id.no_data_view, "field 'mNoDataView'", LinearLayout.class);
    noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryLoad();
      }
    });
    target.mTemptyTv = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTemptyTv'", TextView.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.new_point = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'new_point'", ImageView.class);
    // toggle_iv is resolved through another module's R class and is only wired to shouMenu.
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "method 'shouMenu'");
    toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shouMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_sendwork_tv, "method 'onClickView'");
    sendWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_questions_tv, "method 'onClickView'");
    questionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_group_tv, "method 'onClickView'");
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_mention_tv, "method 'onClickView'");
    mentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled; the null check makes a
    // second unbind throw.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mNoDataView = null;
    target.mTemptyTv = null;
    target.mMainLayout = null;
    target.new_point = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    noDataView.setOnClickListener(null);
    noDataView = null;
    toggleView.setOnClickListener(null);
    toggleView = null;
    sendWorkView.setOnClickListener(null);
    sendWorkView = null;
    questionsView.setOnClickListener(null);
    questionsView = null;
    groupView.setOnClickListener(null);
    groupView = null;
    mentionView.setOnClickListener(null);
    mentionView = null;
  }
}
