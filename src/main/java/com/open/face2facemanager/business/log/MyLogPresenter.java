/*
 * Drives the log screen's four network calls: the log list, the log-writing rule, study statistics
 * and log sharing. Each public method builds a signed form from its arguments and stores it in its
 * own field, then starts the request registered under the matching id. The request factories
 * registered in onCreate read those fields when they run, so onCreate must have run first.
 * Successful results go to the attached MyLogActivity, and every failure is passed to the base
 * toast error handler.
 */
package com.open.face2facemanager.business.log;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 我的log presenter
 */
public class MyLogPresenter extends BasePresenter<MyLogActivity> {


    /**
     * Form for the log-list request, rebuilt on every getLogList call; the REQUEST_REGIST factory
     * reads it at run time, so it must be assigned before start.
     */
    private FormBody body;
    private FormBody ruleBody;
    private FormBody baseformBody;
    /**
     * Each request keeps its own body field, so starting one request never changes the form
     * another request will send.
     */
    private FormBody learnstatusBody;//课程的学习信息

    /**
     * Request ids, used as keys for restartableFirst and start; they must differ from one another
     * (here 2, 1, 3 and 5).
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_RULE = 1;
    public final int REQUEST_LOG_SHARE = 3;
    public final int REQUEST_GET_LEARNSTATUS=5;
    /**
     * Assigned from outside this class and never created here. getLogList uses it without a null
     * check, so it must be set before that call; the list callback tolerates null.
     */
    public OpenLoadMoreDefault<LogDetailResult> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * 获取日志列表
         */
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<MyLogBeanList>>>() {
            @Override
            public Observable<OpenResponse<MyLogBeanList>> call() {
                return TApplication.getServerAPI().getLogList(body);
            }
        }, new NetCallBack<MyLogActivity, MyLogBeanList>() {
            @Override
            public void callBack(MyLogActivity myLogActivity, MyLogBeanList resultBean) {
                // With no pager set, the new content is dropped and the view is only asked to
                // refresh.
                if (loadMoreDefault != null) {
                    // The pager is reset before this response's content is handed to
                    // loadMoreFinish; updateList then redraws from the pager.
                    loadMoreDefault.fixNumAndClear();
                    loadMoreDefault.loadMoreFinish(resultBean.getContent());
                }
                myLogActivity.updateList();
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity myLogActivity, Throwable throwable) {
                super.call(myLogActivity, throwable);
            }
        });
        /***
         * 活动课程的学习信息
         */
        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(learnstatusBody);
            }
        }, new NetCallBack<MyLogActivity, StudyStatisticsBean>() {
            @Override
            public void callBack(MyLogActivity myLogActivity, StudyStatisticsBean studyStatisticsBean) {
                // Only this success path closes the network loading dialog; the other three
                // callbacks leave it as it is.
                DialogManager.getInstance().dismissNetLoadingView();
                myLogActivity.onLearnStatusSuccessed(studyStatisticsBean);
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity myLogActivity, Throwable throwable) {
                super.call(myLogActivity, throwable);
            }
        });


        /**
         * 写日志规则
         */
        restartableFirst(REQUEST_RULE, new Func0<Observable<OpenResponse<LogRuleBean>>>() {
            @Override
            public Observable<OpenResponse<LogRuleBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getDailyCommand(ruleBody);
            }
        }, new NetCallBack<MyLogActivity, LogRuleBean>() {
            @Override
            public void callBack(MyLogActivity myLogActivity, LogRuleBean resultBean) {
                myLogActivity.setLogRule(resultBean);
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity myLogActivity, Throwable throwable) {
                super.call(myLogActivity, throwable);
            }
        });
        /**
         * 日志分享
         */
        restartableFirst(REQUEST_LOG_SHARE, new Func0<Observable<OpenResponse<LogDetailResult>>>() {
            @Override
            public Observable<OpenResponse<LogDetailResult>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().shareLog(baseformBody);
            }
        }, new NetCallBack<MyLogActivity, LogDetailResult>() {
            @Override
            public void callBack(MyLogActivity myLogActivity, LogDetailResult resultBean) {
                myLogActivity.shareSuccess(resultBean);
            }
        }, new BaseToastNetError<MyLogActivity>() {
            @Override
            public void call(MyLogActivity myLogActivity, Throwable throwable) {
                super.call(myLogActivity, throwable);
            }
        });

    }

    //获取log列表
    public void getLogList(String userId) {
        // userId goes into the pager's own parameter map, so the paging values and userId are
        // signed together; put replaces any earlier userId.
        loadMoreDefault.pagerAble.put("userId", userId);
        // The body is replaced on every call, so the factory always sends the latest page state.
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }

    //获取log 规则
    public void getLogRule(String userId) {
        Map<String, String> data = new HashMap<>();
        data.put("userId", userId);
        ruleBody = signForm(data);
        start(REQUEST_RULE);
    }

    //分享log
    public void shareLog(String id) {
        // A null or empty id sends nothing, and no share callback follows.
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> map = new HashMap<>();
            map.put("userLogId", id);
            baseformBody = signForm(map);
            start(REQUEST_LOG_SHARE);
        }
    }

    /***
     * 通过itemType=LEARNING_LOG获取学习信息
     * @param userId
     */
    public void getNetCourseLearnStatus(String userId) {
        Map<String, String> map = new HashMap<>();
        // itemType is fixed, so the statistics returned are always the learning-log kind for the
        // given user.
        map.put("itemType", "LEARNING_LOG");
        map.put("userId", userId);
        learnstatusBody = signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }

}
