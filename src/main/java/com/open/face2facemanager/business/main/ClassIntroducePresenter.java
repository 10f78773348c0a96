/*
 * Loads one introduction record for ClassIntroduceActivity from one of four endpoints: project,
 * organization, class or live. Each public method builds a signed form holding a single id and
 * stores it in the shared homeworkNewBody field. It then starts the request registered for its
 * endpoint in onCreate, whose factory reads that field when it runs. All four success callbacks
 * close the loading dialog and pass the OrgnizationBean, which may be null, to loadSucess.
 * Failures go to the base toast error handler.
 */
package com.open.face2facemanager.business.main;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.OrgnizationBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

/**
 * 项目相关
 */

public class ClassIntroducePresenter extends BasePresenter<ClassIntroduceActivity> {

    /**
     * Keys tying each start call to its registration below; the four values 1 to 4 must stay
     * distinct.
     */
    private final static int REQUEST_PRO = 1;
    private final static int REQUEST_ORG = 2;
    private static final int REQUEST_CLAZZ = 3;
    private static final int REQUEST_LIVE = 4;
    /**
     * A single form shared by all four requests. Whichever public method ran last decides the body
     * that any factory sends when it next runs.
     */
    private FormBody homeworkNewBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        /**
         * 项目简介
         */
        restartableFirst(REQUEST_PRO, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getProjectMsg(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity classIntroduceActivity, OrgnizationBean bean) {
                // The dialog closes before loadSucess, so it also closes when the bean is null and
                // the no-data view is shown.
                DialogManager.getInstance().dismissNetLoadingView();
                classIntroduceActivity.loadSucess(bean);
            }
        }, new BaseToastNetError<ClassIntroduceActivity>());
        /**
         * 机构简介
         */
        restartableFirst(REQUEST_ORG, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getOrgnization(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity classIntroduceActivity, OrgnizationBean orgnizationBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                classIntroduceActivity.loadSucess(orgnizationBean);
            }
        }, new BaseToastNetError<ClassIntroduceActivity>());

        /**
         * 班级简介
         */
        restartableFirst(REQUEST_CLAZZ, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getClazz(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity classIntroduceActivity, OrgnizationBean orgnizationBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                classIntroduceActivity.loadSucess(orgnizationBean);
            }
        }, new BaseToastNetError<ClassIntroduceActivity>());

        /**
         * 直播
         */
        restartableFirst(REQUEST_LIVE, new Func0<Observable<OpenResponse<OrgnizationBean>>>() {
            @Override
            public Observable<OpenResponse<OrgnizationBean>> call() {
                return TApplication.getServerAPI().getLive(homeworkNewBody);
            }
        }, new NetCallBack<ClassIntroduceActivity, OrgnizationBean>() {
            @Override
            public void callBack(ClassIntroduceActivity classIntroduceActivity, OrgnizationBean orgnizationBean) {
                DialogManager.getInstance().dismissNetLoadingView();
                classIntroduceActivity.loadSucess(orgnizationBean);
            }
        }, new BaseToastNetError<ClassIntroduceActivity>());
    }

    /**
     * 请求机构
     */
    public void getList(long id) {
        Map<String, String> params = new HashMap<>();
        // Parameter names differ per endpoint: getList(42) sends id=42, getProject(42) sends
        // projectId=42, and both getClazz and getLive send clazzId.
        params.put("id", String.valueOf(id));
        // Signing replaces the shared body just before start, so the factory for REQUEST_ORG reads
        // this form.
        homeworkNewBody = signForm(params);
        start(REQUEST_ORG);
    }

    /**
     * 请求项目
     */
    public void getProject(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", String.valueOf(id));
        homeworkNewBody = signForm(params);
        start(REQUEST_PRO);
    }

    /**
     * 请求班级
     */
    public void getClazz(long clazzId) {
        Map<String, String> params = new HashMap<>();
        params.put("clazzId", String.valueOf(clazzId));
        homeworkNewBody = signForm(params);
        start(REQUEST_CLAZZ);
    }


    /**
     * 请求直播
     */
    public void getLive(long clazzId) {
        Map<String, String> params = new HashMap<>();
        // Same parameter as getClazz; only the request id, and so the endpoint, is different.
        params.put("clazzId", String.valueOf(clazzId));
        homeworkNewBody = signForm(params);
        start(REQUEST_LIVE);
    }

}
