/*
 * ButterKnife binding for SendPicWallActivity. The constructor looks up five views in the source
 * view, assigns them to the activity's fields and routes clicks on the send text and the toggle
 * image to onViewClicked; unbind reverses all of this.
 */
package com.open.face2facemanager.business.picturewall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class SendPicWallActivity_ViewBinding implements Unbinder {
  private SendPicWallActivity target;

  private View rightTvView;
  private View toggleIvView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView.
   */
  public SendPicWallActivity_ViewBinding(SendPicWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendPicWallActivity_ViewBinding(final SendPicWallActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding the clicked view
    // to onViewClicked, which the activity switches on by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
    target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SendPicWallActivity target = this.target;
    // Unbinding twice throws. After a successful unbind the activity's view fields are null and
    // both click listeners are detached, so the views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.etDesc = null;
    target.ivPre = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
  }
}
