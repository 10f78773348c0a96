/*
 * Loads every course for CourseMainActivity. getAllCourses builds a multipart body through
 * getBuilder from an empty parameter map, then starts the request registered in onCreate. That
 * request hands the list to showCourses, or shows errors through BaseToastNetError.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;

/** Loads every course of the current class for the course centre. */
public class CourseMainPresenter extends CommonPresenter<CourseMainActivity> {
    private static final int REQUEST_ALL = 1;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body when it runs, so getAllCourses assigns body before calling start.
        restartableFirst(REQUEST_ALL,
                () -> HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getCourseAllList(body),
                new NetCallBack<CourseMainActivity, List<CoursesBean>>() {
                    @Override
                    public void callBack(CourseMainActivity view, List<CoursesBean> data) {
                        view.showCourses(data);
                    }
                }, new BaseToastNetError<CourseMainActivity>());
    }

    public void getAllCourses() {
        // The map is empty, so whatever getBuilder adds is all the request sends.
        body = getBuilder(new HashMap<String, String>()).build();
        start(REQUEST_ALL);
    }
}
