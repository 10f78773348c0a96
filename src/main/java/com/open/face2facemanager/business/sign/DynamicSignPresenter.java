/*
 * Fetches the screen data for a dynamic sign task. getDynamicSign stores the form body, then
 * starts request 2. The request's factory reads that stored body when it runs, and a successful
 * reply is handed to DynamicSignCodeActivity.setDynamicSignData.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.factory.sign.DynamicSignBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class DynamicSignPresenter extends BasePresenter<DynamicSignCodeActivity> {

    public final int REQUEST_REGIST = 2; //生成签到二维码
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registers the request once per presenter. Failures go to BaseToastNetError.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<DynamicSignBean>>>() {
                    @Override
                    public Observable<OpenResponse<DynamicSignBean>> call() {
                        return  TApplication.getServerAPI().getSignTaskScreen(body);
                    }
                },
                new NetCallBack<DynamicSignCodeActivity, DynamicSignBean>() {
                    @Override
                    public void callBack(DynamicSignCodeActivity mContext, DynamicSignBean obj) {
                        mContext.setDynamicSignData(obj);
                    }
                },
                new BaseToastNetError<DynamicSignCodeActivity>());
    }

    /**
     * The body must be assigned before start, because the factory reads the field and not a
     * parameter.
     */
    public void getDynamicSign(String signId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("signId", signId);
        body = signForm(map);
        start(REQUEST_REGIST);
    }

}
