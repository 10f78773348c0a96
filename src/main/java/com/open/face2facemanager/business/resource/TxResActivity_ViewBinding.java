/*
 * Connects TxResActivity's back icon, title and content fields to views found by id, and sends
 * back icon clicks through a debouncing listener to doBack. R here is com.open.live's, so
 * toggle_iv comes from that class, while title_tv and tx_res use the fully named face2facemanager
 * R. unbind clears the fields and the listener, and it throws if it is called a second time.
 */
package com.open.face2facemanager.business.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class TxResActivity_ViewBinding implements Unbinder {
  private TxResActivity target;

  private View titleLeftView;

  public TxResActivity_ViewBinding(TxResActivity target) {
    // The decor view is the search root, so all three ids must be found in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public TxResActivity_ViewBinding(final TxResActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.tx_res, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    TxResActivity target = this.target;
    // Guards against a repeated unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mContent = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
