/*
 * Loads the data for SignIndexActivity: two restartable requests are registered once in onCreate
 * under ids 2 and 3, and getList or getSignRate fires one of them by id. Each public method first
 * stores a fresh form in the shared body field, which the request factory reads when the request
 * is made, so body has to be set before start. A list result is prepared with updateShowData and
 * passed to updateList, and a rate result goes to setSingRateData.
 */
package com.open.face2facemanager.business.sign;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignRootItem;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SignIndexPresenter extends BasePresenter<SignIndexActivity> {

    public final int REQUEST_REGIST = 2;
    public final int REQUEST_SIGN_RATE = 3;    // 签到率-counts

    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The list callback dismisses the loading dialog that the activity opened, then calls
        // updateShowData on each row and on the in-progress task before it hands the item, even
        // when null, to updateList.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SignRootItem>>>() {
            @Override
            public Observable<OpenResponse<SignRootItem>> call() {
                return TApplication.getServerAPI().signTaskList(body);
            }
        }, new NetCallBack<SignIndexActivity, SignRootItem>() {
            @Override
            public void callBack(SignIndexActivity signIndexActivity, SignRootItem signRootItem) {
                DialogManager.getInstance().dismissNetLoadingView();

                if (null != signRootItem) {
                    if (null != signRootItem.noInprogress) {
                        for (int i = 0; i < signRootItem.noInprogress.size(); i++) {
                            SignResponse signResponse = signRootItem.noInprogress.get(i);
                            signResponse.updateShowData();
                        }
                    }

                    if (null != signRootItem.inprogress) {
                        signRootItem.inprogress.updateShowData();
                    }
                }
                signIndexActivity.updateList(signRootItem);
            }
        }, new BaseToastNetError<SignIndexActivity>() {
            // On failure only the loading dialog is closed, so the previous list stays on screen.
            @Override
            public void call(SignIndexActivity signIndexActivity, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        // 签到率请求
        restartableFirst(REQUEST_SIGN_RATE, new Func0<Observable<OpenResponse<SignRateBean>>>() {
            @Override
            public Observable<OpenResponse<SignRateBean>> call() {
                return TApplication.getServerAPI().getSignRate(body);
            }
        }, new NetCallBack<SignIndexActivity, SignRateBean>() {
            @Override
            public void callBack(SignIndexActivity signIndexActivity, SignRateBean signRateBean) {
                // A null rate is ignored and the figures already shown remain.
                if (null != signRateBean) {
                    signIndexActivity.setSingRateData(signRateBean);
                }
            }
        }, new BaseToastNetError<SignIndexActivity>());
    }

    public void getList() {
        Map<String, String> maps = new HashMap<>();
        body = signForm(maps);
        start(REQUEST_REGIST);
    }

    public void getSignRate() {
        Map<String, String> maps = new HashMap<>();
        body = signForm(maps);
        start(REQUEST_SIGN_RATE);
    }
}
