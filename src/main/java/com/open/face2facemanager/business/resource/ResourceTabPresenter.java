/*
 * Fetches net course learning statistics for ResourceTabFragment through two restartable requests
 * that call the same server method. Request 3 passes the reply to initData, which builds the tabs,
 * and closes the loading view on both success and failure. Request 6 only hands the reply to
 * checkCurrentTab and leaves the loading view alone. Each public method signs an empty form into
 * learnstatusBody before starting its request.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourceTabPresenter extends BasePresenter<ResourceTabFragment> {


    /**
     * Shared by both requests and read when a request's observable is created, so it must be
     * assigned before start; both public methods do that first.
     */
    FormBody learnstatusBody;
    public final int  REQUEST_GET_LEARNSTATUS  = 3;
    private final int REQUEST_REFRESH_NETCOURSE = 6;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_GET_LEARNSTATUS, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getNetCourseLearnStatus(learnstatusBody);
            }
        }, new NetCallBack<ResourceTabFragment, StudyStatisticsBean>() {
            @Override
            public void callBack(ResourceTabFragment tabFragment, StudyStatisticsBean response) {
                DialogManager.getInstance().dismissNetLoadingView();
                tabFragment.initData(response);
            }
        }, new BaseToastNetError<ResourceTabFragment>() {
            @Override
            public void call(ResourceTabFragment fragment, Throwable throwable) {
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });

        restartableFirst(REQUEST_REFRESH_NETCOURSE, new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
            @Override
            public Observable<OpenResponse<StudyStatisticsBean>> call() {
                return HttpMethods.getInstance().getCommonServerAPI().getNetCourseLearnStatus(learnstatusBody);
            }
        }, new NetCallBack<ResourceTabFragment, StudyStatisticsBean>() {
            @Override
            public void callBack(ResourceTabFragment tabFragment, StudyStatisticsBean response) {
                // The refresh path never shows a loading view, so none is dismissed here.
                tabFragment.checkCurrentTab(response);
            }
        }, new BaseToastNetError<ResourceTabFragment>());
    }

    public void getNetCourseLearnStatus() {
        Map<String, String> map = new HashMap<>();
        // The map is empty, so the body carries only what signForm adds.
        learnstatusBody = this.signForm(map);
        start(REQUEST_GET_LEARNSTATUS);
    }

    public void checkNetCourseAndRefresh() {
        Map<String, String> map = new HashMap<>();
        learnstatusBody = this.signForm(map);
        start(REQUEST_REFRESH_NETCOURSE);
    }




}
