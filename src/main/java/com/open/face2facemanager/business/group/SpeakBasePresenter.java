/*
 * Base presenter for paged speak lists. Subclasses supply the request through onCall and render
 * results through updateList. setLoadMoreDefault must be called before getSpeakList, which builds
 * the multipart body from the pager state and starts the restartable request. The success, error
 * and cache callbacks share that same loadMoreDefault, and each first dismisses the loading
 * dialog.
 */
package com.open.face2facemanager.business.group;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.CacheAble;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.factory.bean.group.BroadSpeakListBean;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

public abstract class SpeakBasePresenter<View> extends CommentAndLikePresenter<View> {
    public final int REQUEST_LIST = 99;
    /**
     * Built by getSpeakList and handed to onCall when the request runs.
     */
    private MultipartBody getListBody;
    public OpenLoadMoreDefault<BroadSpeak> loadMoreDefault;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, new Func0<Observable<OpenResponse<BroadSpeakListBean>>>() {
            @Override
            public Observable<OpenResponse<BroadSpeakListBean>> call() {
                return onCall(getListBody);
            }
        }, new NetCallBack<View, BroadSpeakListBean>() {
            @Override
            public void callBack(View view, BroadSpeakListBean response) {
                DialogManager.getInstance().dismissNetLoadingView();
                // The pager is cleared before the new page content goes to loadMoreFinish; then
                // the subclass renders the whole response.
                loadMoreDefault.fixNumAndClear();
                loadMoreDefault.loadMoreFinish(response.getContent());
                updateList(view, response);
            }
        }, new BaseToastNetError<View>(){
            @Override
            public void call(View view, Throwable throwable) {
                super.call(view, throwable);
                DialogManager.getInstance().dismissNetLoadingView();
                loadMoreDefault.loadMoreError();
            }
        }, CacheAble.CacheType.Before, new Action2<View, OpenResponse>() {
            @Override
            public void call(View view, OpenResponse openResponse) {
                DialogManager.getInstance().dismissNetLoadingView();
                try {
                    BroadSpeakListBean bean = (BroadSpeakListBean) openResponse.parseBean(BroadSpeakListBean.class);
                    loadMoreDefault.loadCache(bean.getContent());
                    updateList(view, bean);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
        });
    }

    abstract public Observable<OpenResponse<BroadSpeakListBean>> onCall(MultipartBody listBody);

    public void setLoadMoreDefault(OpenLoadMoreDefault loadMoreDefault) {
        this.loadMoreDefault = loadMoreDefault;
    }


    public void getSpeakList() {
        // Reads loadMoreDefault.pagerAble, so setLoadMoreDefault must have been called first or
        // this throws NullPointerException.
        getListBody = getBuilder(loadMoreDefault.pagerAble).build();
        start(REQUEST_LIST);
    }

    abstract public void updateList(View view, BroadSpeakListBean bean);

    /**
     * Like and comment responses are ignored here; subclasses can override these to update the
     * view.
     */
    @Override
    public void likeCallView(View view, OpenResponse openResponse) {

    }

    @Override
    public void addCommentCallView(View view, OpenResponse openResponse) {

    }
}
