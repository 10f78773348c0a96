/*
 * Fills a popup with one course's fields and shows it centred over the anchor's window. A null
 * location, teacher or description shows as empty text, and the time uses the same courseTime
 * formatting as the course list.
 */
package com.open.face2facecommon.course;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.open.face2facecommon.R;
import com.open.face2facecommon.course.bean.CoursesBean;

/** A popup with a course's name, time, place, teacher and description. */
public class CourseDetailPopUtils {

    public static PopupWindow showCourseDetail(Activity activity, View anchor, CoursesBean course) {
        View view = LayoutInflater.from(activity).inflate(R.layout.common_course_detail_pop, null);
        ((TextView) view.findViewById(R.id.common_course_name_tv)).setText(course.getName());
        ((TextView) view.findViewById(R.id.common_course_time_tv)).setText(CourseMainActivity.courseTime(course));
        ((TextView) view.findViewById(R.id.common_course_location_tv)).setText(course.getLocation() == null ? "" : course.getLocation());
        ((TextView) view.findViewById(R.id.common_course_teacher_tv)).setText(course.getMainTeacherName() == null ? "" : course.getMainTeacherName());
        ((TextView) view.findViewById(R.id.common_course_description_tv)).setText(course.getDescription() == null ? "" : course.getDescription());
        // The last argument makes the popup focusable, so it can be closed with the back key;
        // tapping anywhere on its content also closes it.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.setOnClickListener(v -> pop.dismiss());
        pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // Returned so the caller can dismiss the popup or check whether it is still showing.
        return pop;
    }
}
