/*
 * Loads the points rules for the current class and hands them to IntegralRuleActivity. onCreate
 * registers one restartable request under REQUEST_DATA, whose factory calls getIntegralRule with
 * the application's clazzId, and getData starts it. On success the two task groups are packed into
 * a list for showUI. On failure the base error handler runs and then the loading dialog is closed.
 */
package com.open.face2facemanager.business.integral;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.integral.IntegralRuleBean;
import com.open.face2facecommon.factory.integral.TaskBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class IntegralRulePresenter extends BasePresenter<IntegralRuleActivity> {


    public final int REQUEST_DATA = 1;
    private HashMap body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_DATA, new Func0<Observable<OpenResponse<IntegralRuleBean>>>() {
            @Override
            public Observable<OpenResponse<IntegralRuleBean>> call() {
                return TApplication.getServerAPI().getIntegralRule(TApplication.getInstance().clazzId+"");
            }
        }, new NetCallBack<IntegralRuleActivity, IntegralRuleBean>() {
            @Override
            public void callBack(IntegralRuleActivity view, IntegralRuleBean integralRuleBean) {
                // Order matters: the activity labels position 0 as system points and position 1 as
                // study points.
                ArrayList<List<TaskBean>> allList=new ArrayList<>();
                // With a null bean, showUI is not called, so the screen keeps its previous
                // contents.
                if(integralRuleBean!=null){
                    allList.add(integralRuleBean.SYSTEM_TASK);
                    allList.add(integralRuleBean.CLAZZ_TASK);
                    view.showUI(allList);
                }

            }
        }, new BaseToastNetError<IntegralRuleActivity>() {
            @Override
            public void call(IntegralRuleActivity view, Throwable throwable) {
                super.call(view, throwable);
                // On success it is showUI that closes the loading dialog, so the failure path has
                // to close it here.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    /**
     * Works only after onCreate has registered the REQUEST_DATA factory, and the id passed to
     * start must match that registration.
     */
    public void getData() {
        start(REQUEST_DATA);
    }

}
