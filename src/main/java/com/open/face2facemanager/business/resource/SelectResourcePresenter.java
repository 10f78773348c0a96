/*
 * Loads one page of selectable resources and pours it into the load-more helper the activity
 * installs in loadMoreDefault. getSelectResList builds a signed form from the helper's pager
 * state, stores it in resBody, and starts request 6, which was registered in onCreate. The request
 * factory reads resBody only when it runs, so the body must be set before start. On success the
 * helper is reset with fixNumAndClear and given the page content; on failure the base error
 * handler runs and the helper is told of the error. In both cases the activity's updateList
 * redraws the list.
 */
package com.open.face2facemanager.business.resource;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.ResourceList;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SelectResourcePresenter extends BasePresenter<SelectResourceActivity> {

    public final int REQUEST_SELECT_RES_LIST = 6;
    public OpenLoadMoreDefault<ResourceBean> loadMoreDefault;
    public FormBody resBody;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_SELECT_RES_LIST,
                new Func0<Observable<OpenResponse<ResourceList>>>() {
                    @Override
                    public Observable<OpenResponse<ResourceList>> call() {
                        return TApplication.getServerAPI().getSelectResourceList(resBody);
                    }
                },
                new NetCallBack<SelectResourceActivity, ResourceList>() {
                    @Override
                    public void callBack(SelectResourceActivity selectResourceActivity, ResourceList resourceList) {
                        // A null result still resets the helper and refreshes the activity; only
                        // the append is skipped.
                        loadMoreDefault.fixNumAndClear();
                        if (resourceList != null) {
                            loadMoreDefault.loadMoreFinish(resourceList.getContent());
                        }
                        selectResourceActivity.updateList();
                    }
                },
                new BaseToastNetError<SelectResourceActivity>() {
                    @Override
                    public void call(SelectResourceActivity selectResourceActivity, Throwable throwable) {
                        super.call(selectResourceActivity, throwable);
                        // Runs after the base error handling, so the helper can leave its loading
                        // state and the list can try again.
                        loadMoreDefault.loadMoreError();
                        selectResourceActivity.updateList();
                    }
                });
    }

    public void getSelectResList() {
        // Assigned before start because the factory in onCreate reads this field, not a parameter,
        // when the request is made.
        resBody = signForm(loadMoreDefault.pagerAble);
        start(REQUEST_SELECT_RES_LIST);
    }
}
