/*
 * Presenter for RewardActivity that loads the class points ranking, submits point additions and
 * loads the reason dictionary. It follows the same pattern: a public method signs a form body into
 * a field, then starts the restartable request whose factory reads it. Unlike the detail-screen
 * presenter, a failed addition caused by a network error also shows a retry toast.
 */
package com.open.face2facemanager.business.integral;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.integral.IntegralSuccess;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class IntegralPresenter extends BasePresenter<RewardActivity> {

    /**
     * Ids 2, 3 and 10 must stay distinct within this presenter.
     */
    public final int REQUEST_REGIST = 2;
    private FormBody body;

    public final int REQUEST_INTEGRAL = 3;
    private FormBody integralBody;

    private FormBody dictionaryBody;

    private static final int REQUEST_MAIN = 10;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * 统计某个班级里面学生的总体积分
         */

        restartableFirst(REQUEST_REGIST, () ->
                        TApplication.getServerAPI().getRankByClazzId(body),
                new NetCallBack<RewardActivity, List<RankingBean>>() {
                    @Override
                    public void callBack(RewardActivity f, List<RankingBean> activistList) {
                        f.loadRankingSuccess(activistList);
                    }

                }, new BaseToastNetError<RewardActivity>() {
                    @Override
                    public void call(RewardActivity f, Throwable throwable) {
                        super.call(f, throwable);
                    }

                });

        //加分提交
        restartableFirst(REQUEST_INTEGRAL, () ->
                        TApplication.getServerAPI().addIntegral(integralBody),
                new NetCallBack<RewardActivity, IntegralSuccess>() {
                    @Override
                    public void callBack(RewardActivity f, IntegralSuccess integralGroupInfo) {
                        f.addIntegralSuccess();
                    }

                    @Override
                    public void callBackServerError(RewardActivity f, OpenResponse integralGroupInfo) {
                        super.callBackServerError(f, integralGroupInfo);
                        f.showError(integralGroupInfo.getMessage());
                    }
                }, new BaseToastNetError<RewardActivity>() {
                    // A network failure adds an "add failed, please retry" toast after the base
                    // handling; a server rejection instead shows the server's message.
                    @Override
                    public void call(RewardActivity f, Throwable throwable) {
                        super.call(f, throwable);
                        ToastUtils.showShort("加分失败，请重试");
                    }
                });

        restartableFirst(REQUEST_MAIN, () ->
                        TApplication.getServerAPI().findAllDictionary(dictionaryBody),
                new NetCallBack<RewardActivity, List<DictionaryBean>>() {
                    @Override
                    public void callBack(RewardActivity f, List<DictionaryBean> activistListResponses) {
                        f.loadDictionary(activistListResponses);
                    }

                }, new BaseToastNetError());
    }

    /**
     * The ranking request has no class id of its own here; the body carries only what signForm
     * builds from an empty map.
     */
    public void getRankByClazzId() {
        HashMap<String, String> hashMap = new HashMap<>();
        body = signForm(hashMap);
        start(REQUEST_REGIST);
    }

    /**
     * Sends the same three fields as the detail-screen presenter, each as a string.
     */
    public void addIntegral(String identification, String integral, String reason) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("identification", identification);
        hashMap.put("integral", integral);
        hashMap.put("reason", reason);
        integralBody = signForm(hashMap);
        start(REQUEST_INTEGRAL);
    }

    /**
     * Re-signed on every call, so each start sends a newly built body.
     */
    public void findAllDictionary() {
        HashMap<String, String> hashMap = new HashMap<>();
        dictionaryBody = signForm(hashMap);
        start(REQUEST_MAIN);
    }

}
