/*
 * Runs the network requests for both resource screens. onCreate registers two restartable
 * requests, one for the paged resource list and one for the study statistics. getResourceList and
 * getResourceDetail each build a signed form into the shared resBody field and then start their
 * request. The list callback refills the activity's OpenLoadMoreDefault and calls setDataList on
 * whichever screen is attached, while the statistics callback fills only the main screen's header.
 * Callers must set loadMoreDefault before calling getResourceList.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseActivity;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ResourceManagerList;

import java.util.HashMap;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class ResourceManagerPresenter extends BasePresenter<BaseActivity> {
    private final int REQUEST_LIST = 1;
    private final int REQUEST_DETAIL = 2;
    /**
     * Assigned by the attached activity; it is used both to build list requests and to receive
     * their results.
     */
    public OpenLoadMoreDefault<ResourceBean> loadMoreDefault;
    /**
     * Shared by both requests: each getter overwrites it right before starting its request, and
     * the request factories read it when they are called.
     */
    public FormBody resBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST,
                new Func0<Observable<OpenResponse<ResourceManagerList>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceManagerList>> call() {
                        return TApplication.getServerAPI().getResourceManagerList(resBody);
                    }
                }, new NetCallBack<BaseActivity, ResourceManagerList>() {
                    @Override
                    public void callBack(BaseActivity baseActivity, ResourceManagerList resourceManagerList) {
                        // The helper is reset with fixNumAndClear and then given the page's
                        // content before the screen redraws.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(resourceManagerList.getContent());
                        if (baseActivity instanceof ResourceManagerActivity) {
                            ((ResourceManagerActivity) baseActivity).setDataList();
                        } else if (baseActivity instanceof ResourceManagerSubActivity) {
                            ((ResourceManagerSubActivity) baseActivity).setDataList();
                        }
                    }
                }, new BaseToastNetError()
        );
        restartableFirst(REQUEST_DETAIL,
                new Func0<Observable<OpenResponse<StudyStatisticsBean>>>() {
                    @Override
                    public Observable<OpenResponse<StudyStatisticsBean>> call() {
                        return HttpMethods.getInstance().getCommonServerAPI().getStudyStatistics(resBody);
                    }
                }, new NetCallBack<BaseActivity, StudyStatisticsBean>() {
                    @Override
                    public void callBack(BaseActivity baseActivity, StudyStatisticsBean studyStatisticsBean) {
                        // Statistics are shown only on the main screen, so the sub screen ignores
                        // this result.
                        if (baseActivity instanceof ResourceManagerActivity) {
                            ((ResourceManagerActivity) baseActivity).setResourceHeadInfo(studyStatisticsBean);
                        }
                    }
                }, new BaseToastNetError()
        );
    }

    public void getResourceList(String userId, String resourceId) {
        // parentId is added only for a non-empty resourceId and is never removed from pagerAble,
        // while userId is written on every call.
        if (!TextUtils.isEmpty(resourceId)) {
            loadMoreDefault.pagerAble.put("parentId", resourceId);
        }
        loadMoreDefault.pagerAble.put("userId", userId);
        resBody = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_LIST);
    }

    public void getResourceDetail(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("itemType", "RESOURCE_VIEW");
        map.put("userId", userId);
        resBody = signForm(map);
        start(REQUEST_DETAIL);
    }
}
