/*
 * Binds the selecting-course name-list activity's views into its fields by resource id and wires
 * the toggle image so a tap calls the activity's onViewClicked. The one-argument constructor uses
 * the window's decor view as the root to search. Each lookup uses a required-view helper, which
 * fails with an exception naming the field if the layout lacks that id. unbind reverses the work
 * exactly once: it clears every bound field and detaches the toggle listener.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class SelectingCoursesNameListActivity_ViewBinding implements Unbinder {
  private SelectingCoursesNameListActivity target;

  /**
   * Kept separately from the activity field so unbind can still reach the clicked view to remove
   * its listener after ivToggle has been nulled.
   */
  private View toggleIvView;

  public SelectingCoursesNameListActivity_ViewBinding(SelectingCoursesNameListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectingCoursesNameListActivity_ViewBinding(final SelectingCoursesNameListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.toggle_iv, "field 'ivToggle'", ImageView.class);
    toggleIvView = view;
    // The debouncing listener turns quick repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'tvTitle'", TextView.class);
    target.namelist_recycle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.namelist_recycle, "field 'namelist_recycle'", RecyclerView.class);
    target.oneRadio = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.one_radio, "field 'oneRadio'", RadioButton.class);
    target.twoRadio = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.two_radio, "field 'twoRadio'", RadioButton.class);
    target.myorderRadiogroup = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.myorder_radiogroup, "field 'myorderRadiogroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SelectingCoursesNameListActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.namelist_recycle = null;
    target.oneRadio = null;
    target.twoRadio = null;
    target.myorderRadiogroup = null;

    // The anonymous listener captures the activity, so removing it stops this view from holding a
    // reference to the activity.
    toggleIvView.setOnClickListener(null);
    toggleIvView = null;
  }
}
