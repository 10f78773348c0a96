/*
 * Presenter for the student points screen, running three restartable requests: group info, adding
 * points and the reason dictionary. Each public method builds a signed form body into a field and
 * then starts its request. The request factory reads that field only when the request starts.
 * Results go back to the activity through updateList, addIntegralSuccess or showError, and
 * loadDictionary. Group info goes through the common server API from HttpMethods; the other two
 * use the app's own server API.
 */
package com.open.face2facemanager.business.integral;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.integral.IntegralGroupInfo;
import com.open.face2facecommon.factory.integral.IntegralSuccess;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

public class IntegralDetailsPresenter extends BasePresenter<IntegralDetailsActivity> {

    /**
     * Request ids 10, 8 and 3 must stay distinct within this presenter so each restartable request
     * is told apart.
     */
    private static final int REQUEST_MAIN = 10;
    private final int REQUEST_GROUP_INFO = 8;

    /**
     * Form bodies are replaced on each call, so a restart sends the most recent parameters.
     */
    private FormBody body;

    public final int REQUEST_INTEGRAL = 3;
    private FormBody integralBody;

    private FormBody userintegralBody;
    private FormBody dictionaryBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Network failures here get only the base toast handling; the override adds nothing to it.
        restartableFirst(REQUEST_GROUP_INFO, () ->
                        HttpMethods.getInstance().getCommonServerAPI().getIntegralGroupInfo(body),
                new NetCallBack<IntegralDetailsActivity, IntegralGroupInfo>() {
                    @Override
                    public void callBack(IntegralDetailsActivity f, IntegralGroupInfo integralGroupInfo) {
                        f.updateList(integralGroupInfo);
                    }
                }, new BaseToastNetError<IntegralDetailsActivity>() {
                    @Override
                    public void call(IntegralDetailsActivity f, Throwable throwable) {
                        super.call(f, throwable);
                    }
                });

        restartableFirst(REQUEST_INTEGRAL, () ->
                        TApplication.getServerAPI().addIntegral(integralBody),
                new NetCallBack<IntegralDetailsActivity, IntegralSuccess>() {
                    @Override
                    public void callBack(IntegralDetailsActivity f, IntegralSuccess integralGroupInfo) {
                        f.addIntegralSuccess();
                    }

                    @Override
                    public void callBackServerError(IntegralDetailsActivity f, OpenResponse integralGroupInfo) {
                        super.callBackServerError(f, integralGroupInfo);
                        f.showError(integralGroupInfo.getMessage());
                    }
                }, new BaseToastNetError<IntegralDetailsActivity>() {
                    // A failed add goes through the base network-error handling.
                    @Override
                    public void call(IntegralDetailsActivity f, Throwable throwable) {
                        super.call(f, throwable);
                    }
                });

        restartableFirst(REQUEST_MAIN, () ->
                        TApplication.getServerAPI().findAllDictionary(dictionaryBody),
                new NetCallBack<IntegralDetailsActivity, List<DictionaryBean>>() {
                    @Override
                    public void callBack(IntegralDetailsActivity f, List<DictionaryBean> activistListResponses) {
                        f.loadDictionary(activistListResponses);
                    }
                }, new BaseToastNetError());
    }

    /**
     * All three values are sent as strings; the amount and reason are the dictionary values picked
     * in the dialog.
     */
    public void addIntegral(String identification, String integral, String reason) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("identification", identification);
        hashMap.put("integral", integral);
        hashMap.put("reason", reason);
        integralBody = signForm(hashMap);
        start(REQUEST_INTEGRAL);
    }

    public void findAllDictionary() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The dictionary request has no parameters of its own, but still goes through signForm.
        dictionaryBody = signForm(hashMap);
        start(REQUEST_MAIN);
    }

    public void getIntegralGroupInfo(String identification) {
        HashMap<String, String> map = new HashMap<>();
        map.put("identification", identification);
        // Rebuilt on every call, so pull-to-refresh sends the current student id.
        body = signForm(map);
        start(REQUEST_GROUP_INFO);
    }

}
