/*
 * Wires WriteWorkActivity's title bar and title input to its fields. It routes taps on the back
 * icon to doBack and taps on the right-hand text to writeWork. Both listeners are
 * DebouncingOnClickListener, so a rapid repeat tap is dropped rather than starting a second finish
 * or a second submission. unbind nulls the four fields but leaves the click listeners on the
 * views.
 */
package com.open.face2facemanager.business.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.open.face2facemanager.R;

public class WriteWorkActivity$$ViewBinder<T extends WriteWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required view's description names both the field and the method, so a missing id
    // reports both.
    view = finder.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = finder.castView(view, R.id.toggle_iv, "field 'mTitleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doBack();
      }
    });
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'mTitleRight' and method 'writeWork'");
    target.mTitleRight = finder.castView(view, R.id.right_tv, "field 'mTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.writeWork();
      }
    });
    // The title input has no click handler; writeWork reads its text.
    view = finder.findRequiredView(source, R.id.send_work_title_edt, "field 'mTitleEdt'");
    target.mTitleEdt = finder.castView(view, R.id.send_work_title_edt, "field 'mTitleEdt'");
  }

  @Override public void unbind(T target) {
    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mTitleEdt = null;
  }
}
