/*
 * Binds an AddressBookActivity's views with ButterKnife. It looks up the toggle image, the title
 * text and the right image under the given source view and stores them in the activity's fields.
 * Clicks on the two images reach onViewClicked through debouncing listeners. The one-argument
 * constructor searches the window's decor view, so the layout must already be set when it runs.
 * unbind undoes every binding, and a second call throws IllegalStateException.
 */
package com.open.face2facemanager.business.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * The bound views are kept here so unbind can detach their click listeners after the activity's
   * fields are cleared.
   */
  private View toggleIvView;

  private View rightIvView;

  public AddressBookActivity_ViewBinding(AddressBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // without this view fails here rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_iv, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, com.open.face2facemanager.R.id.right_iv, "field 'tvRight'", ImageView.class);
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // target is nulled straight after this check, which is what makes a repeated unbind hit this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.tvRight = null;

    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
