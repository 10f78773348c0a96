/*
 * Fetches the help guide list for HelpGuideActivity. onCreate registers a restartable request
 * under REQUEST_help_LIST together with a body-reading factory, a success callback and an error
 * callback. getHelpList builds the multipart body and starts that request id. On success the data
 * goes to showHelpGuide, and on error the view shows its no-data state.
 */
package com.open.face2facemanager.business.expert;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.HelpGuideBean;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class HelpGuidePresenter extends BasePresenter<HelpGuideActivity> {

    public final int REQUEST_help_LIST = 2;

    /**
     * Null until getHelpList assigns it; the request factory reads this field when it runs.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_help_LIST,
                new Func0<Observable<OpenResponse<List<HelpGuideBean>>>>() {
                    @Override
                    public Observable<OpenResponse<List<HelpGuideBean>>> call() {
                        // Reads body at call time rather than at registration, so each start uses
                        // the body most recently built by getHelpList.
                        return TApplication.getServerAPI().getHelpGuide(body);
                    }
                },
                new NetCallBack<HelpGuideActivity, List<HelpGuideBean>>() {
                    @Override
                    public void callBack(HelpGuideActivity view, List<HelpGuideBean> data) {
                        // A null or empty list is handled by showHelpGuide, which falls back to
                        // showNoData.
                        view.showHelpGuide(data);
                    }
                },
                new BaseToastNetError<HelpGuideActivity>() {
                    @Override
                    public void call(HelpGuideActivity view, Throwable throwable) {
                        view.showNoData();
                    }
                }
        );
    }

    public void getHelpList() {
        // body must be assigned before start, since the factory registered in onCreate reads this
        // field.
        body = getBuilder().build();
        start(REQUEST_help_LIST);
    }
}
