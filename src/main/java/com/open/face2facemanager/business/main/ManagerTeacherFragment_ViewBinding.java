/*
 * Binds the teacher fragment's title bar views and list to its fields, and routes clicks on the
 * toggle image to onViewClicked with the tapped view. unbind reverses this and throws if called a
 * second time.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class ManagerTeacherFragment_ViewBinding implements Unbinder {
  private ManagerTeacherFragment target;

  private View titleLeftClickTarget;

  public ManagerTeacherFragment_ViewBinding(final ManagerTeacherFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredView(source, R.id.rl_headtop, "field 'mTitleLayout'");
    target.new_point = Utils.findRequiredViewAsType(source, R.id.new_point, "field 'new_point'", ImageView.class);
    target.mLineV = Utils.findRequiredView(source, R.id.line_v, "field 'mLineV'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitle'", TextView.class);
    // The clickable image uses an id from the com.open.live module's R class. It is cast to
    // SimpleDraweeView for mTitleLeft and also kept as the listener target so unbind can detach
    // it.
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'mTitleLeft' and method 'onViewClicked'");
    target.mTitleLeft = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'mTitleLeft'", SimpleDraweeView.class);
    titleLeftClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so onViewClicked can tell which view fired.
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ManagerTeacherFragment target = this.target;
    // Nulling target before clearing the fields is what makes a repeated unbind throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.new_point = null;
    target.mLineV = null;
    target.mTitle = null;
    target.mTitleLeft = null;
    target.recyclerView = null;

    titleLeftClickTarget.setOnClickListener(null);
    titleLeftClickTarget = null;
  }
}
