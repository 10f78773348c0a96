/*
 * Fills PictureWallListActivity's view fields from a root view and routes clicks on five of them
 * (sort, camera, local images, back and share) to onViewClicked. Each lookup fails at bind time if
 * the id is missing or the view has the wrong type. unbind nulls every field and removes the click
 * listeners, and it may run only once.
 */
package com.open.face2facemanager.business.picturewall;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PictureWallListActivity_ViewBinding implements Unbinder {
  private PictureWallListActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View view7f090935;

  private View view7f090ca0;

  private View view7f090c4f;

  private View view7f090b78;

  private View view7f090984;

  /**
   * Uses the window's decor view as the root, so ids anywhere in the activity's layout are found.
   */
  public PictureWallListActivity_ViewBinding(PictureWallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PictureWallListActivity_ViewBinding(final PictureWallListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is absent or not a RelativeLayout.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrClassicFrameLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, com.open.face2facecommon.R.id.bottom_layout, "field 'bottom_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.right_tv, "field 'tvRight'", TextView.class);
    view7f090935 = view;
    // The debouncing listener ignores clicks that come too soon after the previous one, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_takephoto, "field 'tv_takephoto' and method 'onViewClicked'");
    target.tv_takephoto = Utils.castView(view, R.id.tv_takephoto, "field 'tv_takephoto'", TextView.class);
    view7f090ca0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_natives, "field 'tv_natives' and method 'onViewClicked'");
    target.tv_natives = Utils.castView(view, R.id.tv_natives, "field 'tv_natives'", TextView.class);
    view7f090c4f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    view7f090b78 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rvPiclist = Utils.findRequiredViewAsType(source, R.id.rv_piclist, "field 'rvPiclist'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scond_right_iv, "field 'mScondRightIv' and method 'onViewClicked'");
    target.mScondRightIv = Utils.castView(view, R.id.scond_right_iv, "field 'mScondRightIv'", ImageView.class);
    view7f090984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PictureWallListActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.ptr_layout = null;
    target.bottom_layout = null;
    target.tvRight = null;
    target.tv_takephoto = null;
    target.tv_natives = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.rvPiclist = null;
    target.mScondRightIv = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    view7f090935.setOnClickListener(null);
    view7f090935 = null;
    view7f090ca0.setOnClickListener(null);
    view7f090ca0 = null;
    view7f090c4f.setOnClickListener(null);
    view7f090c4f = null;
    view7f090b78.setOnClickListener(null);
    view7f090b78 = null;
    view7f090984.setOnClickListener(null);
    view7f090984 = null;
  }
}
