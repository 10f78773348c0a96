/*
 * Serves the selection overview screen with two independent requests. REQUEST_ACTIVITY_LIST (1)
 * fetches the selection list, and its result goes to selectingCourseRootBeanList.
 * REQUEST_COURSE_CONTENT (8) fetches one course's content, and its result goes to onSuccess. Each
 * request reads its own form field, which its public method signs and stores just before starting
 * it. Because the fields are separate, starting one request never replaces the body the other will
 * send.
 */
package com.open.face2facemanager.business.selectivecourse;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectingCoursesCenterListPresenter extends BasePresenter<SelectingCoursesSituationActivity> {
    /**
     * projectBody belongs only to request 1 and professorBody only to request 8; the factories
     * read them when they run.
     */
    private FormBody projectBody;
    private FormBody professorBody;
    public final int REQUEST_ACTIVITY_LIST = 1;
    public final int REQUEST_COURSE_CONTENT = 8;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The two distinct ids keep the two factory and callback sets from replacing each other.
        restartableFirst(REQUEST_ACTIVITY_LIST, new Func0<Observable<OpenResponse<List<SelectingCourseRootBean>>>>() {
            @Override
            public Observable<OpenResponse<List<SelectingCourseRootBean>>> call() {
                return TApplication.getServerAPI().v36getSelectCourseList(projectBody);
            }
        }, new NetCallBack<SelectingCoursesSituationActivity, List<SelectingCourseRootBean>>() {
                    @Override
                    public void callBack(SelectingCoursesSituationActivity view, List<SelectingCourseRootBean> responseBean) {
                        view.selectingCourseRootBeanList(responseBean);
                    }
                }, new BaseToastNetError<SelectingCoursesSituationActivity>() {
                    @Override
                    public void call(SelectingCoursesSituationActivity view, Throwable throwable) {
                        // The error handler only delegates to the base class, so failures get the
                        // shared toast handling with no extra cleanup.
                        super.call(view, throwable);
                    }
                }
        );
        restartableFirst(REQUEST_COURSE_CONTENT, new Func0<Observable<OpenResponse<CoursesBean>>>() {
            @Override
            public Observable<OpenResponse<CoursesBean>> call() {
                return TApplication.getServerAPI().getCourseContent(professorBody);
            }
        }, new NetCallBack<SelectingCoursesSituationActivity, CoursesBean>() {
                    @Override
                    public void callBack(SelectingCoursesSituationActivity view, CoursesBean o) {
                        view.onSuccess(o);
                    }
                }, new BaseToastNetError<SelectingCoursesSituationActivity>() {
                    @Override
                    public void call(SelectingCoursesSituationActivity view, Throwable throwable) {
                        super.call(view, throwable);
                    }
                }
        );
    }

    /**
     * 获取选课情况列表
     */
    public void v36getSelectCourseList() {
        // The map is empty, so the signed form carries only what signForm itself adds and no
        // parameters of this call.
        HashMap<String, String> map = new HashMap<>();
        projectBody = signForm(map);
        start(REQUEST_ACTIVITY_LIST);
    }

    /**
     * 获取 选课情况 课程内容
     * @param courseId
     */
    public void getTemplate(String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        // This must be stored before start, since the request 8 factory posts professorBody.
        professorBody = signForm(map);

        start(REQUEST_COURSE_CONTENT);
    }
}
