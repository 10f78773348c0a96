/*
 * Runs the rule screen's two requests. onCreate registers a read request and a save request by id.
 * getRule and saveRule each sign a form into a field, then start the request whose factory reads
 * that field, so the body must be set before start. A read result goes to the view's showRule, a
 * finished save goes to onSaved, and failures go to the library's toast error handler.
 */
package com.open.face2facecommon.rule;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.studysituation.LearnStatisticsRule;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;

import okhttp3.FormBody;

/** Reads and saves the class's learning-statistics rule. */
public class SettingOrShowRulePresenter extends CommonPresenter<SettingOrShowRuleActivity> {
    /**
     * Ids that tie the start calls to the restartables registered in onCreate.
     */
    private static final int REQUEST_GET = 1, REQUEST_SAVE = 2;
    /**
     * Read by the request factories when a request starts; each getRule or saveRule call replaces
     * its own body.
     */
    private FormBody getBody, saveBody;

    private static ServerAPI api() {
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The lambda reads getBody when the request runs, not when it is registered.
        restartableFirst(REQUEST_GET, () -> api().clazzLearnStatisticsRuleget(getBody),
                new NetCallBack<SettingOrShowRuleActivity, LearnStatisticsRule>() {
                    @Override
                    public void callBack(SettingOrShowRuleActivity view, LearnStatisticsRule data) {
                        view.showRule(data);
                    }
                }, new BaseToastNetError<SettingOrShowRuleActivity>());
        restartableFirst(REQUEST_SAVE, () -> api().clazzLearnStatisticsRuleUpdate(saveBody),
                new NetCompleteBack<SettingOrShowRuleActivity>() {
                    @Override
                    public void onComplete(SettingOrShowRuleActivity view, OpenResponse response) {
                        view.onSaved();
                    }
                }, new BaseToastNetError<SettingOrShowRuleActivity>());
    }

    public void getRule() {
        // The read sends no fields of its own, only what signForm adds.
        getBody = signForm(new HashMap<String, String>());
        start(REQUEST_GET);
    }

    public void saveRule(HashMap<String, String> values) {
        // The view's map of field name to digit text becomes the signed form.
        saveBody = signForm(values);
        start(REQUEST_SAVE);
    }
}
