/*
 * Binds the views of the enlarged-picture screen into fields of a LargerPcitureActivity and sends
 * taps on the back, delete, load and like-layout views to its onViewClicked. The constructor looks
 * up each view by id under the given root, and each lookup fails at once if a view is missing or
 * has the wrong type. The four clickable views are also kept in fields of their own, so that
 * unbind can detach their listeners after it has cleared the activity's fields. unbind can run
 * once per binding; a second call throws.
 */
package com.open.face2facemanager.business.picturewall;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.horizontalrefreshlayout.HorizontalRefreshLayout;
import com.face2facelibrary.common.view.likebutton.LikeButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

public class LargerPcitureActivity_ViewBinding implements Unbinder {
  private LargerPcitureActivity target;
  /**
   * These four views hold listeners that refer to the activity, so they are kept here so unbind
   * can remove those listeners after the target fields are nulled.
   */
  private View viewIvBack;
  private View viewIvDelete;
  private View viewIvLoad;
  private View viewLikeLayout;

  /**
   * Searches from the window's decor view, so every bound id must lie somewhere in the activity's
   * window hierarchy.
   */
  public LargerPcitureActivity_ViewBinding(LargerPcitureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LargerPcitureActivity_ViewBinding(final LargerPcitureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not of the given class,
    // and the quoted field description appears in the error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", HorizontalRefreshLayout.class);
    target.likeBtnLayout = Utils.findRequiredViewAsType(source, R.id.likeBtnLayout, "field 'likeBtnLayout'", LinearLayout.class);
    target.likeBtnView = Utils.findRequiredViewAsType(source, R.id.likeBtnView, "field 'likeBtnView'", LikeButton.class);
    // The lookup and the cast are split so that the same view object can serve both as the field
    // value and as the holder of the click listener, and the description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on back or
    // delete does not reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this one handler, so the activity must tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_load, "field 'ivLoad' and method 'onViewClicked'");
    target.ivLoad = Utils.castView(view, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    viewIvLoad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only looked up for display; none of them gets a listener here.
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", TextView.class);
    target.tv_photo_count = Utils.findRequiredViewAsType(source, R.id.tv_photo_count, "field 'tv_photo_count'", TextView.class);
    target.tvUploader = Utils.findRequiredViewAsType(source, R.id.tv_uploader, "field 'tvUploader'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // Only like_layout receives like taps from this binding; likeBtnLayout and likeBtnView above
    // are bound without a listener.
    view = Utils.findRequiredView(source, R.id.like_layout, "field 'like_layout' and method 'onViewClicked'");
    target.like_layout = Utils.castView(view, R.id.like_layout, "field 'like_layout'", LinearLayout.class);
    viewLikeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", FrameLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_op = Utils.findRequiredViewAsType(source, R.id.rl_op, "field 'rl_op'", RelativeLayout.class);
    target.sdvUpLoader = Utils.findRequiredViewAsType(source, R.id.sdv_uploader, "field 'sdvUpLoader'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so the null check and the clearing below both act on the
    // same reference.
    LargerPcitureActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails loudly here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding views after unbinding, and any later use
    // of a field fails with a NullPointerException.
    target.mViewPager = null;
    target.refreshLayout = null;
    target.likeBtnLayout = null;
    target.likeBtnView = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.ivLoad = null;
    target.iv_zan = null;
    target.ivLike = null;
    target.tv_photo_count = null;
    target.tvUploader = null;
    target.tv_content = null;
    target.like_layout = null;
    target.rootView = null;
    target.rl_top = null;
    target.rl_bottom = null;
    target.rl_op = null;
    target.sdvUpLoader = null;

    // Removing the listeners breaks the link from each view back to the activity, since each
    // anonymous listener captures target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvLoad.setOnClickListener(null);
    viewIvLoad = null;
    viewLikeLayout.setOnClickListener(null);
    viewLikeLayout = null;
  }
}
