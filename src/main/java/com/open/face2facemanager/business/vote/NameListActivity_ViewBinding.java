/*
 * Connects NameListActivity's bound view fields to the views found by id under a source view, and
 * attaches a debounced click listener on the toggle view that calls onViewClicked. ButterKnife's
 * findRequired helpers throw when an id is missing or has the wrong type, so the layout must
 * contain every listed view. unbind clears all those fields and detaches the click listener, and
 * throws if it is called a second time.
 */
package com.open.face2facemanager.business.vote;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class NameListActivity_ViewBinding implements Unbinder {
  private NameListActivity target;

  /**
   * Keeps the toggle view so unbind can remove its click listener.
   */
  private View view2131299192;

  @UiThread
  public NameListActivity_ViewBinding(NameListActivity target) {
    // Searches the window's decor view, so this must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameListActivity_ViewBinding(final NameListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, com.open.live.R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, com.open.live.R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    view2131299192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightImage'", ImageView.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.searchCancel = Utils.findRequiredViewAsType(source, R.id.search_daily_cancel_tv, "field 'searchCancel'", TextView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_daily_edt, "field 'searchEditText'", EditText.class);
    target.oneRadio = Utils.findRequiredViewAsType(source, R.id.one_radio, "field 'oneRadio'", RadioButton.class);
    target.twoRadio = Utils.findRequiredViewAsType(source, R.id.two_radio, "field 'twoRadio'", RadioButton.class);
    target.myorderRadiogroup = Utils.findRequiredViewAsType(source, R.id.myorder_radiogroup, "field 'myorderRadiogroup'", RadioGroup.class);
    target.orderContent = Utils.findRequiredViewAsType(source, R.id.order_content, "field 'orderContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NameListActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.rightImage = null;
    target.searchLayout = null;
    target.searchCancel = null;
    target.searchEditText = null;
    target.oneRadio = null;
    target.twoRadio = null;
    target.myorderRadiogroup = null;
    target.orderContent = null;

    view2131299192.setOnClickListener(null);
    view2131299192 = null;
  }
}
