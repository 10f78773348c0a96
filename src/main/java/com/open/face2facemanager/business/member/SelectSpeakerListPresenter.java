/*
 * Fetches pages of speaker candidates for SelectSpeakerListActivity. getListPage writes the
 * keyword and the organisation id into the shared pager's parameters, signs them into body and
 * starts request 2. The request factory reads body when the request starts, so body must be
 * assigned before start. On success the pager is updated with the page content and the activity
 * redraws through updateList. Errors go to the default toast handling.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPageBean;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectSpeakerListPresenter extends CommonPresenter<SelectSpeakerListActivity> {
    public final int REQUEST_REGIST =2;
    private FormBody body;

    /**
     * Assigned by the activity in initPtrFrameLayout. getListPage and the success callback both
     * use it, so it must be set before the first request.
     */
    public OpenLoadMoreDefault<SelectMemeberBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<CommonPageBean<SelectMemeberBean>>>>() {
            @Override
            public Observable<OpenResponse<CommonPageBean<SelectMemeberBean>>> call() {
                return TApplication.getServerAPI().getMergeSpeakerList(body);
            }
        }, new NetCallBack<SelectSpeakerListActivity, com.open.face2facecommon.CommonPageBean<SelectMemeberBean>>() {
            @Override
            public void callBack(SelectSpeakerListActivity activity, com.open.face2facecommon.CommonPageBean<SelectMemeberBean> commonListBeanOpenResponse) {
                // Runs before loadMoreFinish adds the new page content to the shared list.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(commonListBeanOpenResponse.getContent());


                activity.updateList();
            }
        }, new BaseToastNetError<SelectSpeakerListActivity>() {
            @Override
            public void call(SelectSpeakerListActivity activity, Throwable throwable) {
                // Only delegates to the base handler, so errors get the standard toast.
                super.call(activity, throwable);
            }
        });
    }


    public void getListPage(String key) {

        // Both parameters are written on every call, so the keyword and organisation id always
        // reflect the latest search.
        loadMoreDefault.pagerAble.put("keyword", key);
        loadMoreDefault.pagerAble.put("organizationId", BaseApplication.getInstance().getAppSettingOption().getOrgId());
        body = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }


}
