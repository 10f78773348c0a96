/*
 * Finds three views of ThemeActivity by id under a root view and assigns them to its fields. No
 * click listeners are set. unbind nulls the fields and may run only once.
 */
package com.open.face2facemanager.business.question;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ninegrid.NineGridView;
import com.open.face2facemanager.R;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    // Uses the window's decor view as the root, so the whole content layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    this.target = target;

    target.sendWorkTitle = Utils.findRequiredViewAsType(source, R.id.send_work_title, "field 'sendWorkTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NineGridView.class);
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendWorkTitle = null;
    target.tvContent = null;
    target.gvPic = null;
  }
}
