/*
 * Fetches one course with its activities for CourseDetailActivity. getCourseDetail builds the
 * signed form, records which API to use and starts the request registered in onCreate. On success
 * the callback passes the course to showCourse; errors go to BaseToastNetError.
 */
package com.open.face2facecommon.course;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;

import okhttp3.FormBody;
import rx.Observable;

/** Loads one course with its activities; a merged-class live course comes from the common API. */
public class CourseDetailPresenter extends CommonPresenter<CourseDetailActivity> {
    private static final int REQUEST_DETAIL = 1;
    private FormBody body;
    /**
     * True for MULTI_LIVE courses; detail() reads it to choose which endpoint serves the request.
     */
    private boolean merged;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // detail() is the registered factory and reads both merged and body, so getCourseDetail
        // sets both before calling start.
        restartableFirst(REQUEST_DETAIL, () -> detail(),
                new NetCallBack<CourseDetailActivity, CoursesBean>() {
                    @Override
                    public void callBack(CourseDetailActivity view, CoursesBean data) {
                        view.showCourse(data);
                    }
                }, new BaseToastNetError<CourseDetailActivity>());
    }

    private Observable<OpenResponse<CoursesBean>> detail() {
        if (merged) return HttpMethods.getInstance().getCommonServerAPI().getMergeCourseDetail(body);
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getCourseDetail(body);
    }

    public void getCourseDetail(String courseId, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        // Asks the server to include the course's activities, which the detail screen lists.
        map.put("returnActivity", "true");
        merged = "MULTI_LIVE".equals(type);
        body = signForm(map);
        start(REQUEST_DETAIL);
    }
}
