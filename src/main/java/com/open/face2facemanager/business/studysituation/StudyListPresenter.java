/*
 * Runs the two network requests behind StudyListActivity: the activity list and the learning
 * statistics. In onCreate, each request is registered under an id, with a factory that builds the
 * call, a callback to the view and a toast-based error handler. Each public request method first
 * stores a signed form body in a field and then starts the matching id. The factory reads that
 * field when it runs, so the body must be assigned before start. getTaskStatus separately maps
 * task type and status codes to display labels.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class StudyListPresenter extends BasePresenter<StudyListActivity> {
    /**
     * The ids tie each start call to the factory registered in onCreate, so the two must stay
     * distinct.
     */
    public final int REQUEST_ACTIVITY_LIST = 1;
    public final int REQUEST_GET_LEARNSTATUS = 3;
    /**
     * Written by getActivityList and read by the list factory when the request runs.
     */
    private FormBody projectBody;
    /**
     * Written by getNetCourseLearnStatus and read by the statistics factory when the request runs.
     */
    private FormBody learnstatusBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The list request goes through the application's server API. A success calls the view's
        // onSucceed, and an error falls back to the default toast handling.
        restartableFirst(REQUEST_ACTIVITY_LIST,
                new Func0<Observable<OpenResponse<List<ActivityBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<ActivityBean>>> call() {
                        return TApplication.getServerAPI().getActivityList(projectBody);
                    }
                },
                new NetCallBack<StudyListActivity, List<ActivityBean>>() {
                    @Override
                    public void callBack(StudyListActivity studyActivity, List<ActivityBean> dataList) {
                        studyActivity.onSucceed(dataList);
                    }
                }, new BaseToastNetError<StudyListActivity>() {
                    @Override
                    public void call(StudyListActivity studyActivity, Throwable throwable) {
                        super.call(studyActivity, throwable);
                    }
                });
        // The statistics request goes through the common server API and delivers its bean to
        // onLearnStatusSuccessed.
        restartableFirst(REQUEST_GET_LEARNSTATUS,
                new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
                    }
                },
                new NetCallBack<StudyListActivity, StudyStatisticsBean>() {
                    @Override
                    public void callBack(StudyListActivity studyActivity, StudyStatisticsBean dataList) {
                        studyActivity.onLearnStatusSuccessed(dataList);
                    }
                },
                new BaseToastNetError<StudyListActivity>() {
                    @Override
                    public void call(StudyListActivity studyActivity, Throwable throwable) {
                        super.call(studyActivity, throwable);
                    }
                });

    }

    public void getActivityList(String type, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("userId", userId);
        // The params are signed into the body before start, because the factory reads projectBody
        // at call time.
        projectBody = signForm(params);
        start(REQUEST_ACTIVITY_LIST);
    }

    /**
     * Returns null when taskStatus is empty. An unknown status, or ATTEND with an unlisted type,
     * returns "". For a not-started HOMEWORK or REVIEWHOMEWORK task, the text before the first
     * space of startTime is kept. For example, "A B" gives "A开始", so startTime is expected to
     * contain a space.
     */
    public String getTaskStatus(String taskType, String taskStatus, String startTime) {
        String status = "";
        if (!TextUtils.isEmpty(taskStatus)) {

            if ("OVERDUE".equals(taskStatus)) {
                status = "已过期";
            } else if ("NOTSTARTE".equals(taskStatus)) {
                status = "未开始";
                if (!TextUtils.isEmpty(startTime)) {
                    if ("HOMEWORK".equals(taskType) || "REVIEWHOMEWORK".equals(taskType)) {
                        status = startTime.substring(0, startTime.indexOf(" ")) + "开始";
                    }
                }
            } else if ("ATTEND".equals(taskStatus)) {
                if ("HOMEWORK".equals(taskType) || "REVIEWHOMEWORK".equals(taskType)) {
                    status = "做作业";
                } else if ("QUESTIONNAIRE".equals(taskType)) {
                    status = "去参与";
                } else if ("VOTE".equals(taskType)) {
                    status = "去投票";
                } else if ("EVALUATION".equals(taskType)) {
                    status = "去评价";
                } else if ("INTROSPECTION".equals(taskType)) {
                    status = "去提交";
                }
            } else if ("FINISH".equals(taskStatus)) {
                status = "已完成";
            } else if ("SUBMITTED".equals(taskStatus)) {
                status = "评阅未开始";
            } else if ("REVIEWING".equals(taskStatus)) {
                status = "待评阅";
            }
            return status;
        }
        return null;

    }

    /**
     * Builds the signed statistics body from the item type and user, then starts the statistics
     * request.
     */
    public void getNetCourseLearnStatus(String itemType, String userId) {
        //查询参数
        HashMap<String, String> params = new HashMap<>();
        params.put("itemType", itemType);
        params.put("userId", userId);
        learnstatusBody = signForm(params);
        start(REQUEST_GET_LEARNSTATUS);
    }

}
