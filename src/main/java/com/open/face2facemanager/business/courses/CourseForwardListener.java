/*
 * Routes a click on a course row by the clicked view's string tag. "edit" opens the editor that
 * matches the course type. "addCourse" shows a pop-up with three new-course buttons. "addActivity"
 * shows an activity pop-up bound to the course. Editing uses a plain startActivity, while every
 * add button uses startActivityForResult with request code 2 and then dismisses the pop held in
 * mCreateCoursesPop.
 */
package com.open.face2facemanager.business.courses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.face2facelibrary.utils.OnViewClickListener;
import com.face2facelibrary.utils.TongjiUtil;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.expert.ActivityPop;
import com.open.face2facemanager.business.live.CreateLiveRoomActivity;

public class CourseForwardListener implements OnViewClickListener<CoursesBean> {
	/**
	 * Reassigned on each "addCourse" click; the three button listeners read this field to dismiss
	 * the pop after launching their editor.
	 */
	private CreateCoursesPop mCreateCoursesPop;
	@Override
	public void onViewClick(final Activity activity, View view, CoursesBean t) {
		// A null or unknown tag matches no branch, so the click does nothing.
		String tag = (String) view.getTag();
		Intent intent = null;
		if ("edit".equals(tag)) {
			String type = t.getType();
			if ("SINGLE".equals(type)) {
				intent = new Intent(activity, CreateCoursesActivity.class);
			} else if ("LIVE".equals(type)) {
				intent = new Intent(activity, CreateLiveRoomActivity.class);
			} else if (("MULTI_LIVE").equals(type)) {
				intent = new Intent(activity, CreateLiveRoomActivity.class);
				intent.putExtra("isMergeClass", true);
			} else {
				// Any type other than SINGLE, LIVE or MULTI_LIVE, including null, opens the stride
				// editor.
				intent = new Intent(activity, CreateStrideCoursesActivity.class);
			}
			// The id is sent as a String built by concatenation, so the editor must parse it back.
			intent.putExtra("COURSESBEAN", t.getIdentification() + "");
			// 201: open the course editor in edit mode
			intent.putExtra("COURSES_TYPE", 201);
			activity.startActivity(intent);
		} else if ("addCourse".equals(tag)) {
			mCreateCoursesPop = new CreateCoursesPop(activity);
			mCreateCoursesPop.setLiveDuration(TApplication.getInstance().getLiveSurplusTime());
			mCreateCoursesPop.setOneBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TongjiUtil.tongJiOnEvent(activity, activity.getResources().getString(R.string.id_course_single));
					Intent intent = new Intent(activity, CreateCoursesActivity.class);
					// 200: open the course editor in add mode
					intent.putExtra("COURSES_TYPE", 200);
					// All three add buttons share request code 2, so the code alone does not tell
					// the caller which editor returned.
					activity.startActivityForResult(intent, 2);
					mCreateCoursesPop.dismiss();
				}

			});
			mCreateCoursesPop.setStrideBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TongjiUtil.tongJiOnEvent(activity, activity.getResources().getString(R.string.id_course_several));
					Intent intent = new Intent(activity, CreateStrideCoursesActivity.class);
					intent.putExtra("COURSES_TYPE", 200);
					activity.startActivityForResult(intent, 2);
					mCreateCoursesPop.dismiss();
				}

			});
			mCreateCoursesPop.setZhiBoKeListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TongjiUtil.tongJiOnEvent(activity, "id_addcenter_live");
					Intent intent = new Intent(activity, CreateLiveRoomActivity.class);
					intent.putExtra("COURSES_TYPE", 200);
					activity.startActivityForResult(intent, 2);
					mCreateCoursesPop.dismiss();
				}

			});
			mCreateCoursesPop.showPopWin(activity);
		} else if ("addActivity".equals(tag)) {
			ActivityPop activityPop = new ActivityPop(activity, ActivityPop.ADD_ACTIVITY);
			activityPop.setCoursesBean(t);
			activityPop.showPopWin(activity);
		}
	}
}
