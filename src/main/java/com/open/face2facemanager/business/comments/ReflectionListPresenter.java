/*
 * Fetches pages of reflection items for ReflectionActivity. onCreate registers restartable request
 * 2, whose factory sends the current body to getReflection. getList builds body from the pager and
 * starts the request. On success it gives the page content to loadMoreDefault and asks the
 * activity to redraw and show the total. Failures go to BaseToastNetError.
 */
package com.open.face2facemanager.business.comments;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.SimpleActivityBean;
import com.open.face2facemanager.factory.bean.SimpleActivityBeanList;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public  class ReflectionListPresenter extends BasePresenter< ReflectionActivity> {

    public final int REQUEST_REGIST = 2;
    /**
     * Set by ReflectionActivity in setViewData before its first getList.
     */
    public OpenLoadMoreDefault<SimpleActivityBean> loadMoreDefault;

    /**
     * Rebuilt by getList and read by the factory when the request runs.
     */
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SimpleActivityBeanList>>>() {
                    @Override
                    public Observable<OpenResponse<SimpleActivityBeanList>> call() {
                        return TApplication.getServerAPI().getReflection(body);
                    }
                }, new NetCallBack<ReflectionActivity, SimpleActivityBeanList>() {
                    @Override
                    public void callBack(ReflectionActivity reflectionActivity,  SimpleActivityBeanList simpleActivityBeanList) {
                        // The helper is adjusted before it receives the page. The activity is then
                        // redrawn and given the total element count.
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(simpleActivityBeanList.getContent());
                        reflectionActivity.updateList();
                        reflectionActivity.updateCount(simpleActivityBeanList.getTotalElements());
                    }

                },
                new BaseToastNetError<ReflectionActivity>() {
                    @Override
                    public void call(ReflectionActivity Activity, Throwable throwable) {
                        super.call(Activity, throwable);
                    }
                });
    }

    /**
     * loadMoreDefault must already be assigned, because its pagerAble is read here directly.
     */
    public void getList() {
        body = getBuilder(loadMoreDefault.pagerAble).build();
        start(REQUEST_REGIST);
    }

}
