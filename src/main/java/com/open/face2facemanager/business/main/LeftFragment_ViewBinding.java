/*
 * Binds a LeftFragment's views and click handling to one inflated view tree using ButterKnife
 * helpers, and later undoes it. The constructor looks up each required view by id, casts it, and
 * stores it in a field of the target fragment. It also gives most of these views a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. Views that get a
 * listener are also kept in this object's own fields so unbind can detach them. unbind must follow
 * the constructor and may run only once, because a second call throws.
 */
package com.open.face2facemanager.business.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.open.face2facemanager.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class LeftFragment_ViewBinding implements Unbinder {
  private LeftFragment target;

  /**
   * Views with listeners are kept here, not read back from the fragment, because ll_feedback and
   * trial_layout have no fragment field yet their listeners still need removing.
   */
  private View imgPicView;

  private View rlUserbgView;

  private View llMessageView;

  private View llMytopicView;

  private View llSettingView;

  private View btnChangeclazzView;

  private View llHelpLayoutView;

  private View llPushLayoutView;

  private View llFeedbackView;

  private View trialLayoutView;

  @UiThread
  public LeftFragment_ViewBinding(final LeftFragment target, View source) {
    this.target = target;

    View view;
    // imgPic both fills a field and receives clicks, so the view is found once, cast to its type,
    // and then kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgPic, "field 'imgPic' and method 'onClick'");
    target.imgPic = Utils.castView(view, R.id.imgPic, "field 'imgPic'", SimpleDraweeView.class);
    imgPicView = view;
    // Passes the clicked view to onClick, so onClick must branch on the view's id; the debouncing
    // base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.personal = Utils.findRequiredViewAsType(source, R.id.personal, "field 'personal'", TextView.class);
    target.top_role_tv = Utils.findRequiredViewAsType(source, R.id.top_role_tv, "field 'top_role_tv'", TextView.class);
    target.tvClazzinfo = Utils.findRequiredViewAsType(source, R.id.tv_clazzinfo, "field 'tvClazzinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_userbg, "field 'rlUserbg' and method 'onClick'");
    target.rlUserbg = Utils.castView(view, R.id.rl_userbg, "field 'rlUserbg'", RelativeLayout.class);
    rlUserbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onClick'");
    target.llMessage = Utils.castView(view, R.id.ll_message, "field 'llMessage'", RelativeLayout.class);
    llMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mytopic, "field 'llMytopic' and method 'onClick'");
    target.llMytopic = Utils.castView(view, R.id.ll_mytopic, "field 'llMytopic'", LinearLayout.class);
    llMytopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_changeclazz, "field 'btnChangeclazz' and method 'onClick'");
    target.btnChangeclazz = Utils.castView(view, R.id.btn_changeclazz, "field 'btnChangeclazz'", TextView.class);
    btnChangeclazzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_point_comment is stored as a plain View without a cast, so any view type at that id fits.
    target.iv_point_comment = Utils.findRequiredView(source, R.id.iv_point_comment, "field 'iv_point_comment'");
    view = Utils.findRequiredView(source, R.id.ll_help_layout, "field 'llHelpLayout' and method 'onClick'");
    target.llHelpLayout = Utils.castView(view, R.id.ll_help_layout, "field 'llHelpLayout'", LinearLayout.class);
    llHelpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_push_layout, "field 'll_push_layout' and method 'onClick'");
    target.ll_push_layout = Utils.castView(view, R.id.ll_push_layout, "field 'll_push_layout'", LinearLayout.class);
    llPushLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    // ll_feedback and trial_layout are clickable only: the fragment receives the click but holds
    // no field for these views.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trial_layout, "method 'onClick'");
    trialLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target into a local before nulling the field, so the fragment's fields can still be
    // cleared, and any later unbind hits the exception instead of clearing twice.
    LeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be released while the fragment object lives
    // on.
    target.imgPic = null;
    target.personal = null;
    target.top_role_tv = null;
    target.tvClazzinfo = null;
    target.rlUserbg = null;
    target.llMessage = null;
    target.llMytopic = null;
    target.llSetting = null;
    target.btnChangeclazz = null;
    target.iv_point_comment = null;
    target.llHelpLayout = null;
    target.ll_push_layout = null;
    target.version_tv = null;

    // Detaching listeners drops the anonymous classes that capture target, so the views stop
    // holding the fragment.
    imgPicView.setOnClickListener(null);
    imgPicView = null;
    rlUserbgView.setOnClickListener(null);
    rlUserbgView = null;
    llMessageView.setOnClickListener(null);
    llMessageView = null;
    llMytopicView.setOnClickListener(null);
    llMytopicView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    btnChangeclazzView.setOnClickListener(null);
    btnChangeclazzView = null;
    llHelpLayoutView.setOnClickListener(null);
    llHelpLayoutView = null;
    llPushLayoutView.setOnClickListener(null);
    llPushLayoutView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    trialLayoutView.setOnClickListener(null);
    trialLayoutView = null;
  }
}
