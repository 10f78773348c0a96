/*
 * Binds CoursesDetailActivity's annotated view fields and click methods, ButterKnife-style. The
 * constructor looks up each required view in the source view and assigns it to the target. It also
 * wires three clickable views to coursesIntroduction, addActivity and editCourses through
 * debouncing listeners. unbind nulls the fields and removes those listeners, and it must be called
 * at most once.
 */
package com.open.face2facemanager.business.courses;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.face2facemanager.R;

public class CoursesDetailActivity_ViewBinding implements Unbinder {
  private CoursesDetailActivity target;

  private View topTitleView;
  private View addActivityView;
  private View titleRightView;

  public CoursesDetailActivity_ViewBinding(CoursesDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoursesDetailActivity_ViewBinding(final CoursesDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_top_title, "field 'mTopLyaou' and method 'coursesIntroduction'");
    target.mTopLyaou = Utils.castView(view, R.id.ll_top_title, "field 'mTopLyaou'", LinearLayout.class);
    topTitleView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap triggers one template request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coursesIntroduction();
      }
    });
    target.mLine = Utils.findRequiredView(source, R.id.main_line, "field 'mLine'");
    target.mCoursesNameTv = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mCoursesNameTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_course_address, "field 'mAddressTv'", TextView.class);
    target.mCourseTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mCourseTimeTv'", TextView.class);
    target.mCoursesTeacherTv = Utils.findRequiredViewAsType(source, R.id.tv_course_teacher, "field 'mCoursesTeacherTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expert_home_add_activity, "field 'mAddActivityLayout' and method 'addActivity'");
    target.mAddActivityLayout = Utils.castView(view, R.id.expert_home_add_activity, "field 'mAddActivityLayout'", LinearLayout.class);
    addActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addActivity();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.expert_home_item_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The title's right text gets only a click handler, with no field assigned.
    view = Utils.findRequiredView(source, R.id.title_rigth_tv, "method 'editCourses'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editCourses();
      }
    });
  }

  @Override
  public void unbind() {
    CoursesDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLyaou = null;
    target.mLine = null;
    target.mCoursesNameTv = null;
    target.mAddressTv = null;
    target.mCourseTimeTv = null;
    target.mCoursesTeacherTv = null;
    target.mAddActivityLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    topTitleView.setOnClickListener(null);
    topTitleView = null;
    addActivityView.setOnClickListener(null);
    addActivityView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
