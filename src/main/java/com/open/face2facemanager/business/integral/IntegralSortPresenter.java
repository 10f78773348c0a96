/*
 * Fetches the class points ranking for IntegralSortActivity. onCreate registers a restartable
 * request under REQUEST_REGIST, whose factory posts the signed form held in body, and getSort
 * builds that form and then starts the request. On success the list goes to the activity first;
 * then the load-more helper, which the activity supplies, is reset and told loading has finished.
 * On failure the base error handler runs and the loading dialog is closed.
 */
package com.open.face2facemanager.business.integral;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.EmptyUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class IntegralSortPresenter extends BasePresenter<IntegralSortActivity> {


    /**
     * Set by IntegralSortActivity before the first request, since the success callback uses it
     * without a null check.
     */
    public OpenLoadMoreDefault<RankingBean> loadMoreDefault;

    public final int REQUEST_REGIST = 2;
    /**
     * Written by getSort and read by the request factory when start runs.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<List<RankingBean>>>>() {
            @Override
            public Observable<OpenResponse<List<RankingBean>>> call() {
                return TApplication.getServerAPI().getRankByClazzId(body);
            }
        }, new NetCallBack<IntegralSortActivity, List<RankingBean>>() {
            @Override
            public void callBack(IntegralSortActivity view, List<RankingBean> rankingBeanArrayList) {
                view.loadRankingSuccess(rankingBeanArrayList);
                // The helper is reset before it is told loading has finished.
                loadMoreDefault.fixNumAndClear();
                // Passes a one-element sublist when the ranking is non-empty; for example, 25
                // entries become a list holding only the first. An empty or null list is passed on
                // unchanged.
                loadMoreDefault.loadMoreFinish(!EmptyUtil.isEmpty(rankingBeanArrayList)?rankingBeanArrayList.subList(0, 1):rankingBeanArrayList);


            }
        }, new BaseToastNetError<IntegralSortActivity>() {
            @Override
            public void call(IntegralSortActivity view, Throwable throwable) {
                super.call(view, throwable);
                // The activity closes the dialog in loadRankingSuccess, which the failure path
                // never reaches.
                DialogManager.getInstance().dismissNetLoadingView();
            }
        });
    }

    public void getSort() {
        HashMap<String, String> params_ = new HashMap<>();
        // Signs an empty parameter map. The result must be stored before start so that the factory
        // sends this form.
        body = signForm(params_);

        start(REQUEST_REGIST);
    }


}
