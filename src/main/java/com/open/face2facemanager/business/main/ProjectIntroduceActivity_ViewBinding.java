/*
 * Connects five buttons in a ProjectIntroduceActivity's view tree to that activity's onClickEvent
 * method, and removes those connections again on unbind. The two-argument constructor finds each
 * view by id under the given root, keeps a reference to it and attaches a debouncing listener that
 * forwards the clicked view. The one-argument constructor searches the whole window. unbind clears
 * every listener and reference. It may run only once per binding, because a second call throws.
 */
package com.open.face2facemanager.business.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class ProjectIntroduceActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a null here makes any later
   * unbind fail.
   */
  private ProjectIntroduceActivity target;

  /**
   * Each view field keeps a bound view only so that unbind can detach its listener and drop the
   * reference.
   */
  private View view2131296358;

  private View view2131296361;

  private View view2131296362;

  private View view2131296363;

  private View view2131297383;

  public ProjectIntroduceActivity_ViewBinding(ProjectIntroduceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectIntroduceActivity_ViewBinding(final ProjectIntroduceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The string names the target
    // method so that the error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.btn_project, "method 'onClickEvent'");
    view2131296358 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick. Every button passes the clicked view, so onClickEvent must tell the buttons apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_organization, "method 'onClickEvent'");
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_class, "method 'onClickEvent'");
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_life, "method 'onClickEvent'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchClass, "method 'onClickEvent'");
    view2131297383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target first turns a second unbind into a clear exception instead of a
    // NullPointerException on the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it alive.
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131297383.setOnClickListener(null);
    view2131297383 = null;
  }
}
