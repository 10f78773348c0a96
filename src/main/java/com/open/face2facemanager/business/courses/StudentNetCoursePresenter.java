/*
 * Fetches the data for StudentNetCourseActivity through three restartable requests: learning
 * statistics, required courses and optional courses. Each public method builds a signed form body
 * from the user id, stores it in a field and starts the request by its id. The factory registered
 * in onCreate reads that field when the request runs, so the body must be stored before start.
 * Responses close the loading dialog and go to the matching activity callback; failures go to the
 * base toast error handler.
 */
package com.open.face2facemanager.business.courses;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudentNetCoursePresenter extends BasePresenter<StudentNetCourseActivity>{


    /**
     * 必修课列表
     */
    public final int REQUEST_GET_REQUIREDCOURSE = 1;
    /**
     * Read by the required-list factory; replaced on each call to getTabNetRequiredCourseList.
     */
    FormBody requiredBody;

    /**
     * 选修课列表
     */
    public final int REQUEST_GET_OPTIONALCOURSE = 2;
    FormBody optionalBody;

    /**
     * 学习状态
     */
    public final int REQUEST_GET_LEARNSTATUS = 3;
    FormBody learnstatusBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * 必修课列表
         */
        restartableFirst(REQUEST_GET_REQUIREDCOURSE, new Func0<Observable<OpenResponse<List<NetCourseBean>>>>() {
            @Override
            public Observable<OpenResponse<List<NetCourseBean>>> call() {
                // Runs when the request starts, so it sends whichever requiredBody was stored
                // last.
                return HttpMethods.getInstance().getCommonServerAPI().getNetRequiredCourseList(requiredBody);
            }
        }, new NetCallBack<StudentNetCourseActivity, List<NetCourseBean>>(){
            @Override
            public void callBack(StudentNetCourseActivity activity, List<NetCourseBean> netCourseBeanList) {
                DialogManager.getInstance().dismissNetLoadingView();
                // Forwarded without a null check, unlike the optional list.
                activity.onRequiredSucceed(netCourseBeanList);
            }
        }, new BaseToastNetError<StudentNetCourseActivity>() {
            @Override
            public void call(StudentNetCourseActivity activity, Throwable throwable) {
                super.call(activity, throwable);
                // Unlike the other two requests, a failure here is also reported to the activity.
                activity.onRequiredFailed();
            }
        });

        /**
         * 选修课列表
         */
        restartableFirst(REQUEST_GET_OPTIONALCOURSE, new Func0<Observable<OpenResponse<List<NetCourseBean>>>>() {
            @Override
            public Observable<OpenResponse<List<NetCourseBean>>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getNetOptionalCourseList(optionalBody);
            }
        }, new NetCallBack<StudentNetCourseActivity, List<NetCourseBean>>(){
            @Override
            public void callBack(StudentNetCourseActivity activity, List<NetCourseBean> netCourseBeanList) {
                DialogManager.getInstance().dismissNetLoadingView();
                // A null list is dropped because onOptionalSucceed calls size() directly; in that
                // case no optional section is added.
                if(netCourseBeanList != null)
                    activity.onOptionalSucceed(netCourseBeanList);
            }
        }, new BaseToastNetError<StudentNetCourseActivity>() {
            @Override
            public void call(StudentNetCourseActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });

        /**
         * 课程进度
         */
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
            }
        }, new NetCallBack<StudentNetCourseActivity, StudyStatisticsBean>(){
            @Override
            public void callBack(StudentNetCourseActivity activity, StudyStatisticsBean bean) {
                DialogManager.getInstance().dismissNetLoadingView();
                // Forwarded even if null; onLearnStatusSuccessed stores it and setHeadView returns
                // early.
                activity.onLearnStatusSuccessed(bean);
            }
        }, new BaseToastNetError<StudentNetCourseActivity>() {
            @Override
            public void call(StudentNetCourseActivity activity, Throwable throwable) {
                super.call(activity, throwable);
            }
        });
    }


    /**
     * 获取课程进度
     */
    public void getNetCourseLearnStatus(String userId) {
        HashMap<String, String> params = new HashMap<>();
        // Statistics are requested with the fixed item type ONLINECOURSE_REQUIRED.
        params.put("itemType", "ONLINECOURSE_REQUIRED");
        params.put("userId", userId);
        // Stored before start, since the registered factory reads this field.
        learnstatusBody = signForm(params);
        start(REQUEST_GET_LEARNSTATUS);
    }


    /**
     * 必修课列表
     */
    public void getTabNetRequiredCourseList(String memberId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", memberId);
        requiredBody = signForm(params);
        start(REQUEST_GET_REQUIREDCOURSE);
    }

    /**
     * 选修课列表
     */
    public void getTabNetOptionalCourseList(String memberId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", memberId);
        optionalBody = signForm(params);
        // Called from setRequiredData, not from the refresh callback, so the optional rows come
        // after the required ones.
        start(REQUEST_GET_OPTIONALCOURSE);
    }
}
