/*
 * Runs two restartable requests whose multipart bodies are built by getCourses and deleteCourse
 * just before each calls start. The course list goes to the view's showCourses, and a completed
 * delete calls the view's deleted, which loads the list again. Failures of either request go to
 * the base error handler.
 */
package com.open.face2facemanager.business.courses;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.List;

import okhttp3.MultipartBody;

/** Lists the class's courses and deletes one. */
public class CoursesManagerPresenter extends BasePresenter<CoursesManagerActivity> {
    private static final int REQUEST_LIST = 1;
    private static final int REQUEST_DELETE = 2;
    /**
     * Each body is read when its request runs, so it has to be assigned before start.
     */
    private MultipartBody listBody;
    private MultipartBody deleteBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, () -> TApplication.getServerAPI().getCourseAllList(listBody),
                new NetCallBack<CoursesManagerActivity, List<CoursesBean>>() {
                    @Override
                    public void callBack(CoursesManagerActivity view, List<CoursesBean> data) {
                        view.showCourses(data);
                    }
                }, new BaseToastNetError<CoursesManagerActivity>());
        restartableFirst(REQUEST_DELETE, () -> TApplication.getServerAPI().deleteCourses(deleteBody),
                new NetCompleteBack<CoursesManagerActivity>() {
                    @Override
                    public void onComplete(CoursesManagerActivity view, OpenResponse response) {
                        view.deleted();
                    }
                }, new BaseToastNetError<CoursesManagerActivity>());
    }

    public void getCourses() {
        // The list request carries only the parts the base builder supplies.
        listBody = getBuilder().build();
        start(REQUEST_LIST);
    }

    public void deleteCourse(long courseId) {
        // The id is sent as a decimal string, so course 42 is sent as "42".
        deleteBody = getBuilder().addFormDataPart("courseId", String.valueOf(courseId)).build();
        start(REQUEST_DELETE);
    }
}
