/*
 * Binds the course-creation activity's views to its fields and click handlers, and releases them
 * again. The constructor looks up each required view under the given root, casts it to the field's
 * type and stores it on the target. Views that also take taps get a debouncing listener that calls
 * back into the activity, and each such view is kept in a field here so unbind can detach its
 * listener. unbind may run only once, after binding, and clears both the activity's fields and
 * those listeners.
 */
package com.open.face2facemanager.business.courses;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.open.live.R;

public class CreateCoursesActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null target marks the bindings as cleared, so a
   * second unbind throws.
   */
  private CreateCoursesActivity target;

  /**
   * Holds the back-button view so unbind can remove its click listener; each view field below does
   * the same for one other clickable view.
   */
  private View view2131296631;

  private View view2131297204;

  private View view2131297208;

  private View view2131297213;

  private View view2131297276;

  private View view2131297271;

  private View view2131297261;

  private View view2131297209;

  private View view2131297210;

  /**
   * Binds against the activity's whole window decor view, so every id looked up below must exist
   * somewhere in the activity's current window content.
   */
  public CreateCoursesActivity_ViewBinding(CreateCoursesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing view makes the lookup throw IllegalStateException with the quoted description in the
   * message, so a layout without one of these ids fails here at binding time rather than later on
   * a null field. Any root view can be passed as source, not only the decor view.
   */
  public CreateCoursesActivity_ViewBinding(final CreateCoursesActivity target, View source) {
    this.target = target;

    View view;
    // This id comes from the com.open.live R class, while every other lookup in this constructor
    // uses the com.open.face2facemanager R class.
    view = Utils.findRequiredView(source, R.id.toggle_iv, "field 'mTitleLeft' and method 'doBack'");
    target.mTitleLeft = Utils.castView(view, R.id.toggle_iv, "field 'mTitleLeft'", ImageView.class);
    view2131296631 = view;
    // The debouncing listener drops further taps until the current one has been handled on the
    // main thread, so a quick double tap calls doBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.title_tv, "field 'mTitle'", TextView.class);
    // Tapping the right-hand title text calls create on the activity.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight' and method 'create'");
    target.mTitleRight = Utils.castView(view, com.open.face2facemanager.R.id.right_tv, "field 'mTitleRight'", TextView.class);
    view2131297204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    target.mCoursesTitle = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_title_edt, "field 'mCoursesTitle'", EditText.class);
    target.mlecturer = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_tv, "field 'mlecturer'", TextView.class);
    // This layout and six other views all route to selectLecturer; the clicked view is passed in,
    // so that one handler has to branch on the view to know which one was tapped.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.create_courses_lecturer_layout, "field 'mLecturerRl' and method 'selectLecturer'");
    target.mLecturerRl = Utils.castView(view, com.open.face2facemanager.R.id.create_courses_lecturer_layout, "field 'mLecturerRl'", RelativeLayout.class);
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    target.createCoursesDay = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_tv_2, "field 'createCoursesDay'", TextView.class);
    target.createCoursesBegin = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_begin, "field 'createCoursesBegin'", TextView.class);
    target.createCoursesTvOver = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_tv_over, "field 'createCoursesTvOver'", TextView.class);
    // The subject type text view also goes to selectLecturer rather than to a handler of its own.
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.subject_type_tv, "field 'subject_type_tv' and method 'selectLecturer'");
    target.subject_type_tv = Utils.castView(view, com.open.face2facemanager.R.id.subject_type_tv, "field 'subject_type_tv'", TextView.class);
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    target.createCoursesAddress = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_address, "field 'createCoursesAddress'", EditText.class);
    target.createCoursesBrief = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_courses_brief, "field 'createCoursesBrief'", EditText.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.create_courses_lecturer_layout_2, "field 'mCoursesDataLayout' and method 'selectLecturer'");
    target.mCoursesDataLayout = Utils.castView(view, com.open.face2facemanager.R.id.create_courses_lecturer_layout_2, "field 'mCoursesDataLayout'", RelativeLayout.class);
    view2131297208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.create_courses_lecturer_layout3, "field 'mCoursesStartLayout' and method 'selectLecturer'");
    target.mCoursesStartLayout = Utils.castView(view, com.open.face2facemanager.R.id.create_courses_lecturer_layout3, "field 'mCoursesStartLayout'", RelativeLayout.class);
    view2131297209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.create_courses_lecturer_layout4, "field 'mCoursesEndLayout' and method 'selectLecturer'");
    target.mCoursesEndLayout = Utils.castView(view, com.open.face2facemanager.R.id.create_courses_lecturer_layout4, "field 'mCoursesEndLayout'", RelativeLayout.class);
    view2131297210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.create_stride_courses_start_layout, "field 'mStrideCoursesStartLayout' and method 'selectLecturer'");
    target.mStrideCoursesStartLayout = Utils.castView(view, com.open.face2facemanager.R.id.create_stride_courses_start_layout, "field 'mStrideCoursesStartLayout'", RelativeLayout.class);
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    target.mStrideCoursesStartTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_stride_courses_start_tv, "field 'mStrideCoursesStartTv'", TextView.class);
    view = Utils.findRequiredView(source, com.open.face2facemanager.R.id.create_stride_courses_end_layout, "field 'mStrideCoursesEndLayout' and method 'selectLecturer'");
    target.mStrideCoursesEndLayout = Utils.castView(view, com.open.face2facemanager.R.id.create_stride_courses_end_layout, "field 'mStrideCoursesEndLayout'", RelativeLayout.class);
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLecturer(p0);
      }
    });
    target.mStrideCoursesEndTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_stride_courses_end_tv, "field 'mStrideCoursesEndTv'", TextView.class);
    // The two switches and their tips, like the hours field, are only looked up here; no click
    // listener is attached to them in this binding.
    target.course_switch = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.course_switch, "field 'course_switch'", ImageView.class);
    target.courseSwitchTipsTv = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.course_switch_tips_tv, "field 'courseSwitchTipsTv'", TextView.class);
    target.createLiveEditHours = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.create_live_edit_hours, "field 'createLiveEditHours'", EditText.class);
    target.courseIntroSwitch = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.intro_course_switch, "field 'courseIntroSwitch'", ImageView.class);
    target.courseIntroSwitchTips = Utils.findRequiredViewAsType(source, com.open.face2facemanager.R.id.intro_course_switch_tips_tv, "field 'courseIntroSwitchTips'", TextView.class);
  }

  /**
   * Copies the target to a local first so the field can be nulled before clean-up; afterwards
   * every bound field on the activity is null and must not be used.
   */
  @Override
  public void unbind() {
    CreateCoursesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLeft = null;
    target.mTitle = null;
    target.mTitleRight = null;
    target.mCoursesTitle = null;
    target.mlecturer = null;
    target.mLecturerRl = null;
    target.createCoursesDay = null;
    target.createCoursesBegin = null;
    target.createCoursesTvOver = null;
    target.subject_type_tv = null;
    target.createCoursesAddress = null;
    target.createCoursesBrief = null;
    target.mCoursesDataLayout = null;
    target.mCoursesStartLayout = null;
    target.mCoursesEndLayout = null;
    target.mStrideCoursesStartLayout = null;
    target.mStrideCoursesStartTv = null;
    target.mStrideCoursesEndLayout = null;
    target.mStrideCoursesEndTv = null;
    target.course_switch = null;
    target.courseSwitchTipsTv = null;
    target.createLiveEditHours = null;
    target.courseIntroSwitch = null;
    target.courseIntroSwitchTips = null;

    // Removing each listener drops the anonymous callbacks that capture the activity, so the
    // stored views no longer reach it through their listeners.
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131297204.setOnClickListener(null);
    view2131297204 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297208.setOnClickListener(null);
    view2131297208 = null;
    view2131297209.setOnClickListener(null);
    view2131297209 = null;
    view2131297210.setOnClickListener(null);
    view2131297210 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
  }
}
