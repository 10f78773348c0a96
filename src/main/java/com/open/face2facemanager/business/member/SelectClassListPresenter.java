/*
 * Loads the class list for SelectClassListActivity from the server, one page at a time.
 * getMergeClassList puts the organization id into the paging parameters, signs them into a form
 * body and starts the request registered in onCreate. The success callback marks rows already
 * chosen by the activity and passes them to updateList; failures go to the shared toast error
 * handler.
 */
package com.open.face2facemanager.business.member;

import android.os.Bundle;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.course.bean.SelectClassBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectClassListPresenter extends CommonPresenter<SelectClassListActivity> {
    public final int REQUEST_REGIST = 2;
    private FormBody body;
    /**
     * Assigned by the activity in initPtrFrameLayout; getMergeClassList and the success callback
     * both use it without a null check.
     */
    public OpenLoadMoreDefault<SelectClassBean> loadMoreDefault;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The factory reads body each time the request starts, so getMergeClassList must set body
        // before calling start.
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<SelectClassBean>>>>() {
            @Override
            public Observable<OpenResponse<List<SelectClassBean>>> call() {
                return TApplication.getServerAPI().getMergeClassList(body);
            }
        }, new NetCallBack<SelectClassListActivity, List<SelectClassBean>>() {
            @Override
            public void callBack(SelectClassListActivity tSelectClassListActivity, List<SelectClassBean> data) {
                // Paging state is updated before the rows are handed on.
                loadMoreDefault.fixNumAndClear();
                // A row counts as selected when its "" + clazzId key is in the activity's
                // selectClassMap, so choices survive a refresh or a new page.
                for (SelectClassBean selectClassBean : data) {
                    if (tSelectClassListActivity.selectClassMap.get("" + selectClassBean.getClazzId()) != null)
                        selectClassBean.isSelect = true;
                }
                tSelectClassListActivity.updateList(data);
            }


        }, new BaseToastNetError<SelectClassListActivity>() {
            @Override
            public void call(SelectClassListActivity tSelectClassListActivity, Throwable throwable) {
                super.call(tSelectClassListActivity, throwable);
            }
        });
    }


    /**
     * Called for the first load, for pull-to-refresh and for load-more. The same pagerAble map,
     * which OpenLoadMoreDefault manages, is signed again each time.
     */
    public void getMergeClassList() {

        this.loadMoreDefault.pagerAble.put("organizationId", BaseApplication.getInstance().getAppSettingOption().getOrgId());
        body = signForm(this.loadMoreDefault.pagerAble);
        start(REQUEST_REGIST);
    }

}
