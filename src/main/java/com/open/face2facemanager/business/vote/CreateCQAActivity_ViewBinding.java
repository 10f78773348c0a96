/*
 * Connects CreateCQAActivity's fields and click handlers to its layout. The constructor finds each
 * view in the given root, stores it in the matching activity field, and attaches click listeners
 * that call addOptionOtherDelete, addOption, addOptionOther, setMaxSelect or confirm. It keeps the
 * clicked views so unbind can remove their listeners. unbind nulls every field and listener, and a
 * second call throws.
 */
package com.open.face2facemanager.business.vote;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.SlideSwitch;
import com.open.face2facecommon.view.GuideLayout;
import com.open.face2facemanager.R;

public class CreateCQAActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CreateCQAActivity target;

  /**
   * The five click-source views, kept only so unbind can detach their listeners.
   */
  private View otherDeleteIvView;
  private View addOptionView;
  private View addOtherView;
  private View selectMaxLayoutView;
  private View confirmView;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout,
   * including the title bar.
   */
  public CreateCQAActivity_ViewBinding(CreateCQAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateCQAActivity_ViewBinding(final CreateCQAActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click handler.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // description string names the field in that error.
    target.mLeftBackLayout = Utils.findRequiredViewAsType(source, R.id.title_left_iv_layout, "field 'mLeftBackLayout'", LinearLayout.class);
    target.mTitleEdt = Utils.findRequiredViewAsType(source, R.id.create_cqa_title_edt, "field 'mTitleEdt'", ClearEditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.create_cqa_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mOtherOptionLayout = Utils.findRequiredViewAsType(source, R.id.other_option_layout, "field 'mOtherOptionLayout'", LinearLayout.class);
    target.mOtherOrderTv = Utils.findRequiredViewAsType(source, R.id.other_option_order_tv, "field 'mOtherOrderTv'", TextView.class);
    // Views that take both a field and a click handler are found once, then cast, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.other_option_delete_iv, "field 'mOtherDeleteIv' and method 'addOptionOtherDelete'");
    target.mOtherDeleteIv = Utils.castView(view, R.id.other_option_delete_iv, "field 'mOtherDeleteIv'", ImageView.class);
    otherDeleteIvView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // is released, so, for example, a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOptionOtherDelete();
      }
    });
    target.mOtherContentEdt = Utils.findRequiredViewAsType(source, R.id.other_option_content_edt, "field 'mOtherContentEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.create_cqa_add_option, "field 'mAddOption' and method 'addOption'");
    target.mAddOption = Utils.castView(view, R.id.create_cqa_add_option, "field 'mAddOption'", TextView.class);
    addOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOption();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_cqa_add_other, "field 'mAddOther' and method 'addOptionOther'");
    target.mAddOther = Utils.castView(view, R.id.create_cqa_add_other, "field 'mAddOther'", TextView.class);
    addOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOptionOther();
      }
    });
    target.mSlideSwitchBtn = Utils.findRequiredViewAsType(source, R.id.create_cqa_switch_btn, "field 'mSlideSwitchBtn'", SlideSwitch.class);
    view = Utils.findRequiredView(source, R.id.select_max_layout, "field 'mSelectMaxLayout' and method 'setMaxSelect'");
    target.mSelectMaxLayout = Utils.castView(view, R.id.select_max_layout, "field 'mSelectMaxLayout'", RelativeLayout.class);
    selectMaxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMaxSelect();
      }
    });
    target.mSelectMaxTv = Utils.findRequiredViewAsType(source, R.id.select_max_tv, "field 'mSelectMaxTv'", TextView.class);
    target.mRequiredLayout = Utils.findRequiredViewAsType(source, R.id.create_cqa_required_layout, "field 'mRequiredLayout'", RelativeLayout.class);
    target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.scoreLayout, "field 'scoreLayout'", RelativeLayout.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.examScore, "field 'examScore'", EditText.class);
    target.examExplain = Utils.findRequiredViewAsType(source, R.id.examExplain, "field 'examExplain'", ClearEditText.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.examGuideLayout, "field 'guideLayout'", GuideLayout.class);
    // The confirm button has no field on the activity; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.title_rigth_tv, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local and cleared before the fields are nulled, so the guard catches
    // any later call.
    CreateCQAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftBackLayout = null;
    target.mTitleEdt = null;
    target.mRecyclerView = null;
    target.mOtherOptionLayout = null;
    target.mOtherOrderTv = null;
    target.mOtherDeleteIv = null;
    target.mOtherContentEdt = null;
    target.mAddOption = null;
    target.mAddOther = null;
    target.mSlideSwitchBtn = null;
    target.mSelectMaxLayout = null;
    target.mSelectMaxTv = null;
    target.mRequiredLayout = null;
    target.scoreLayout = null;
    target.examScore = null;
    target.examExplain = null;
    target.guideLayout = null;

    // Listeners are removed so these views no longer refer to the activity through the anonymous
    // listeners.
    otherDeleteIvView.setOnClickListener(null);
    otherDeleteIvView = null;
    addOptionView.setOnClickListener(null);
    addOptionView = null;
    addOtherView.setOnClickListener(null);
    addOtherView = null;
    selectMaxLayoutView.setOnClickListener(null);
    selectMaxLayoutView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
