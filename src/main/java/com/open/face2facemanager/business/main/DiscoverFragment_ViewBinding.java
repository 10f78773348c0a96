/*
 * Wires a DiscoverFragment to its inflated layout. The constructor finds each required view in the
 * source hierarchy by id, stores it into the fragment's field, and gives each clickable view a
 * debouncing listener that forwards the tapped view to target.onClick. Clickable views are also
 * kept in this object's own fields so that unbind can detach their listeners later. Construction
 * must come before unbind, and unbind may run only once: it clears target and throws on a second
 * call.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private DiscoverFragment target;

  /**
   * This field and the six below hold the clickable views, one per id, solely so unbind can remove
   * their listeners.
   */
  private View view7f090b78;

  private View view7f090610;

  private View view7f0905ed;

  private View view7f090630;

  private View view7f0905ea;

  private View view7f090a5e;

  private View view7f090622;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from source, and
    // castView throws if the view is not an ImageView, so a layout mismatch fails here at bind
    // time rather than later.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onClick'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    view7f090b78 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind clears it; the debouncing base ignores further taps until it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.ll_notify, "field 'llNotify' and method 'onClick'");
    target.llNotify = Utils.castView(view, com.open.face2facemanager.R.id.ll_notify, "field 'llNotify'", LinearLayout.class);
    view7f090610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.ll_course, "field 'llCourse' and method 'onClick'");
    target.llCourse = Utils.castView(view, com.open.face2facemanager.R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    view7f0905ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.ll_work, "field 'llWork' and method 'onClick'");
    target.llWork = Utils.castView(view, com.open.face2facemanager.R.id.ll_work, "field 'llWork'", LinearLayout.class);
    view7f090630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.ll_community, "field 'llCommunity' and method 'onClick'");
    target.llCommunity = Utils.castView(view, com.open.face2facemanager.R.id.ll_community, "field 'llCommunity'", LinearLayout.class);
    view7f0905ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'tv_title'", TextView.class);
    // Bound as a plain View with no listener, like sl_sign, sl_work and groupNew below, so taps on
    // it never reach onClick.
    target.sl_course = Utils.findRequiredView(source, com.open.face2facemanager.R.id.sl_course, "field 'sl_course'");
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.sl_schedul, "field 'sl_schedul' and method 'onClick'");
    // sl_schedul is both a field and a click source, so it is stored twice: in the fragment and in
    // view7f090a5e.
    target.sl_schedul = view;
    view7f090a5e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sl_sign = Utils.findRequiredView(source, com.open.face2facemanager.R.id.sl_sign, "field 'sl_sign'");
    target.sl_work = Utils.findRequiredView(source, com.open.face2facemanager.R.id.sl_work, "field 'sl_work'");
    target.groupNew = Utils.findRequiredView(source, com.open.face2facemanager.R.id.groupNew, "field 'groupNew'");
    target.new_point = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.new_point, "field 'new_point'", ImageView.class);
    // ll_sign is bound for its click only; no fragment field receives it, so unbind clears just
    // its listener.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.ll_sign, "method 'onClick'");
    view7f090622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // A second unbind fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references into the view tree.
    target.ivToggle = null;
    target.llNotify = null;
    target.llCourse = null;
    target.llWork = null;
    target.llCommunity = null;
    target.tv_title = null;
    target.sl_course = null;
    target.sl_schedul = null;
    target.sl_sign = null;
    target.sl_work = null;
    target.groupNew = null;
    target.new_point = null;

    // Removing each listener breaks the view-to-fragment link held by the anonymous listeners
    // before the view reference is dropped; all seven clickable views are handled.
    view7f090b78.setOnClickListener(null);
    view7f090b78 = null;
    view7f090610.setOnClickListener(null);
    view7f090610 = null;
    view7f0905ed.setOnClickListener(null);
    view7f0905ed = null;
    view7f090630.setOnClickListener(null);
    view7f090630 = null;
    view7f0905ea.setOnClickListener(null);
    view7f0905ea = null;
    view7f090a5e.setOnClickListener(null);
    view7f090a5e = null;
    view7f090622.setOnClickListener(null);
    view7f090622 = null;
  }
}
