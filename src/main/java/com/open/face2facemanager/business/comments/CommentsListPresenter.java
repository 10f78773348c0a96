/*
 * Fetches pages of evaluation items for CommentsActivity. onCreate registers restartable request
 * 2, whose factory sends the current body to getEvaluationLis. getList rebuilds body from the
 * pager and starts that request. On success it passes the page to loadMoreDefault and then tells
 * the activity to redraw and show the total. Errors go to BaseToastNetError.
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

public  class CommentsListPresenter extends BasePresenter< CommentsActivity> {

   public final int REQUEST_REGIST = 2;
   /**
    * Assigned by CommentsActivity in setViewData; null until then.
    */
   public OpenLoadMoreDefault<SimpleActivityBean> loadMoreDefault;

   /**
    * Read lazily by the request factory, so each start sends whatever getList built last.
    */
   private MultipartBody body;

   @Override
   protected void onCreate(Bundle savedState) {
       super.onCreate(savedState);
       restartableFirst(REQUEST_REGIST, new Func0<Observable<OpenResponse<SimpleActivityBeanList>>>() {
                   @Override
                   public Observable<OpenResponse<SimpleActivityBeanList>> call() {
                       return TApplication.getServerAPI().getEvaluationLis(body);
                   }
               }, new NetCallBack<CommentsActivity, SimpleActivityBeanList>() {
                   @Override
                   public void callBack(CommentsActivity commentsActivity,  SimpleActivityBeanList simpleActivityBeanList) {
                       // The helper is adjusted before the new content is handed over. The
                       // activity updates follow, so the adapter redraws after the helper has the
                       // page.
                       loadMoreDefault.fixNumAndClear();
                       loadMoreDefault.loadMoreFinish(simpleActivityBeanList.getContent());
                       commentsActivity.updateList();
                       commentsActivity.updateCount(simpleActivityBeanList.getTotalElements());
                   }

               },
               new BaseToastNetError<CommentsActivity>() {
                   @Override
                   public void call(CommentsActivity Activity, Throwable throwable) {
                       super.call(Activity, throwable);
                   }
               });
   }

    public void getList() {

        // If the activity has not yet set the helper or its pager, the call does nothing and no
        // request starts.
        if (loadMoreDefault != null && loadMoreDefault.pagerAble != null) {
            body = getBuilder(loadMoreDefault.pagerAble).build();
            start(REQUEST_REGIST);
        }
    }

}
