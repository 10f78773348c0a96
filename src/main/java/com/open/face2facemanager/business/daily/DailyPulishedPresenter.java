/*
 * Loads and saves a class's daily-log rules for DailyPulishedActivity through two requests
 * registered in onCreate. getDailyCommand signs an empty form into body and starts the fetch,
 * whose LogRuleBean goes to setViewData. dailyCommandUpdate parses the activity's text inputs into
 * a new LogRuleBean and starts the update, which reports to onSucceed. Both request factories read
 * body or mLogRuleBean when they run, so these fields are set before start is called. Errors in
 * either request go to BaseToastNetError's default handling.
 */
package com.open.face2facemanager.business.daily;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 发布班级日志
 */
public class DailyPulishedPresenter extends BasePresenter<DailyPulishedActivity> {
    /**
     * Ids that link each restartableFirst registration to its start call; the two values must
     * differ.
     */
    public final int REQUEST_DAILY_COMMAND = 1;
    public final int REQUEST_DAILY_COMMAND_UPDATE = 2;


    /**
     * Signed request form; each getDailyCommand call rebuilds it, and the fetch factory reads it
     * when it runs.
     */
    private FormBody body;
    /**
     * Rule sent by the update request; each dailyCommandUpdate call replaces it.
     */
    private LogRuleBean mLogRuleBean;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        //获取日志详情(日志规则）
        restartableFirst(REQUEST_DAILY_COMMAND, new Func0<Observable<OpenResponse<LogRuleBean>>>() {
                    @Override
                    public Observable<OpenResponse<LogRuleBean>> call() {
                        // body is read when this factory is called, so it reflects the most recent
                        // getDailyCommand call.
                        return HttpMethods.getInstance().getCommonServerAPI().getDailyCommand(body);
                    }
                },
                new NetCallBack<DailyPulishedActivity, LogRuleBean>() {
                    @Override
                    public void callBack(DailyPulishedActivity view, LogRuleBean data) {
                        view.setViewData(data);
                    }
                },
                new BaseToastNetError<DailyPulishedActivity>() {
                    @Override
                    public void call(DailyPulishedActivity view, Throwable throwable) {
                        super.call(view, throwable);
                    }
                }
        );

        //更新班级日志规则
        restartableFirst(REQUEST_DAILY_COMMAND_UPDATE, new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        // The uid, token and class id are read from the application singleton when
                        // the request is built, not when the rule was filled in.
                        return TApplication.getServerAPI().dailyCommandUpdate(TApplication.getInstance().getUid(), TApplication.getInstance().getToken(), TApplication.getInstance().getClassId(), mLogRuleBean);
                    }
                },
                new NetCompleteBack<DailyPulishedActivity>() {
                    @Override
                    public void onComplete(DailyPulishedActivity view, OpenResponse data) {
                        // On success, null is passed to onSucceed; the response itself is not
                        // used.
                        view.onSucceed(null);
                    }
                },
                new BaseToastNetError<DailyPulishedActivity>() {
                    @Override
                    public void call(DailyPulishedActivity view, Throwable throwable) {
                        super.call(view, throwable);
                    }
                }
        );

    }

    //获取班级日志规则(从服务器）
    public void getDailyCommand() {
        // An empty map is passed, so the signed form carries only what signForm adds.
        body = signForm(new HashMap<>());
        start(REQUEST_DAILY_COMMAND);
    }

    //更新班级日志规则(从服务器）
    public void dailyCommandUpdate(String minCountLimit, String minWordLimit, String beginData, String endDate,
                                   List<String> dates, String everydaySubmitNum, String submitFormDate, long id, int clazzId) {

        mLogRuleBean = new LogRuleBean();

        // Integer.parseInt throws NumberFormatException on empty or non-numeric text, so both
        // limits must be digits: "5" becomes 5, while "" throws before any request starts.
        mLogRuleBean.setMinCountLimit(Integer.parseInt(minCountLimit));
        mLogRuleBean.setMinWordLimit(Integer.parseInt(minWordLimit));
        mLogRuleBean.setBeginDate(beginData);
        mLogRuleBean.setEndDate(endDate);
        mLogRuleBean.setDates(dates);

        // The two optional values are set only when non-empty, so blank input leaves the bean's
        // default instead of failing to parse; non-numeric text still throws.
        if (!TextUtils.isEmpty(everydaySubmitNum))
            mLogRuleBean.setEverydaySubmitNum(Integer.parseInt(everydaySubmitNum));
        if (!TextUtils.isEmpty(submitFormDate))
            mLogRuleBean.setSubmitFormDate(Integer.parseInt(submitFormDate));
        mLogRuleBean.setId(id);
        mLogRuleBean.setClazzId(clazzId);

        // start comes after every field is set, because the update factory reads mLogRuleBean when
        // the request is built.
        start(REQUEST_DAILY_COMMAND_UPDATE);
    }

}
