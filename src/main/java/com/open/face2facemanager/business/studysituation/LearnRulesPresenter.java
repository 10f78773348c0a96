/*
 * Loads and saves the learning statistics rules for LearnRulesActivity through two restartable
 * requests registered in onCreate. Each public method stores its form body in a field and then
 * starts the matching request. That request's factory reads the field, so the assignment must come
 * first. The load result goes to setRules, and a completed update goes to updateSuccess.
 */
package com.open.face2facemanager.business.studysituation;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.studysituation.LearnStatisticsRule;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class LearnRulesPresenter extends BasePresenter<LearnRulesActivity> {
    /**
     * The request factories read these fields when a request starts, so each holds the parameters
     * of the latest call.
     */
    private FormBody body;//获取参数
    private FormBody updateBody;//修改参数

    public final int REQUEST_REGIST = 2;
    public final int REQUEST_UPDATE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Load request: callBack is left empty and the full response is forwarded instead, because
        // setRules also needs the response's server time.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<LearnStatisticsRule>>>() {
            @Override
            public Observable<OpenResponse<LearnStatisticsRule>> call() {
                return TApplication.getServerAPI().clazzLearnStatisticsRuleget(body);
            }
        }, new NetCallBack<LearnRulesActivity, LearnStatisticsRule>() {
            @Override
            public void callBack(LearnRulesActivity activity, LearnStatisticsRule learnStatisticsRule) {

            }

            @Override
            public void callBackResponse(LearnRulesActivity activity, OpenResponse<LearnStatisticsRule> response) {
                super.callBackResponse(activity, response);
                activity.setRules(response);//给activity赋值
            }
        },new BaseToastNetError());
        // Update request: on completion the activity leaves edit mode; errors go to
        // BaseToastNetError.
        restartableFirst(REQUEST_UPDATE, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                return TApplication.getServerAPI().clazzLearnStatisticsRuleUpdate(updateBody);
            }
        }, new NetCompleteBack<LearnRulesActivity>() {
            @Override
            public void onComplete(LearnRulesActivity activity, OpenResponse openResponse) {
                activity.updateSuccess();
            }
        },new BaseToastNetError());
    }
    public void clazzLearnStatisticsRuleget() {
        // The load passes an empty parameter map to signForm.
        HashMap<String, String> parameter = new HashMap<>();
        body = signForm(parameter);
        start(REQUEST_REGIST);
    }

    /**
     * resourceLearnTime arrives already converted from hours by the activity, and the end date is
     * the text shown after picking.
     */
    public void clazzLearnStatisticsRuleUpdate(String resourceViewCount, String resourceLearnTime, String resourceLearnEndDate) {
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("resourceViewCount", resourceViewCount);
        parameter.put("resourceLearnTime", resourceLearnTime);
        parameter.put("resourceLearnEndDate", resourceLearnEndDate);
        updateBody = signForm(parameter);
        start(REQUEST_UPDATE);
    }

}
