package com.open.face2facemanager.business.work;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.work.UnapproveBean;
import com.open.face2facemanager.factory.bean.work.UnapproveList;

import okhttp3.MultipartBody;

/** Pages through the homework that has submissions waiting for a mark. */
public class UnapproveWorkPresenter extends BasePresenter<UnapproveWorkActivity> {
    private static final int REQUEST_LIST = 1;
    public OpenLoadMoreDefault<UnapproveBean> loadMoreDefault;
    private MultipartBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, () -> TApplication.getServerAPI().getWaitScoreHomeworkList(body),
                new NetCallBack<UnapproveWorkActivity, UnapproveList>() {
                    @Override
                    public void callBack(UnapproveWorkActivity view, UnapproveList data) {
                        loadMoreDefault.fixNumAndClear();
                        loadMoreDefault.loadMoreFinish(data == null ? null : data.getContent());
                        view.updateList();
                    }
                }, new BaseToastNetError<UnapproveWorkActivity>() {
                    @Override
                    public void call(UnapproveWorkActivity view, Throwable throwable) {
                        super.call(view, throwable);
                        loadMoreDefault.loadMoreError();
                        view.updateList();
                    }
                });
    }

    public void getList() {
        body = getBuilder(loadMoreDefault.pagerAble).build();
        start(REQUEST_LIST);
    }
}
