/*
 * Registers two restartable server requests, one that fetches a notice by id and one that deletes
 * it. getNotice and deleteNotice first store a request body in a field and then start the matching
 * id. The Func0 factory reads that field when it runs, so the body must be set before start is
 * called. The fetched entity goes to the activity's setViewData and a delete completion goes to
 * deleteSuccess; fetch errors are handled by BaseToastNetError.
 */
package com.open.face2facemanager.business.notice;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.NoticeEntity;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class NoticeDetailPresenter extends BasePresenter<NoticeDetailActivity> {

    /**
     * Written by getNotice and read by the fetch factory.
     */
    private MultipartBody body;
    private FormBody deleteBody;

    /**
     * REQUEST_REGIST is the fetch request and REQUEST_DELETE is the delete request.
     */
    public final int REQUEST_REGIST = 2;
    public final int REQUEST_DELETE = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Both requests are registered in onCreate, before any start call can use their ids.
        restartableFirst(REQUEST_REGIST,
                new Func0<Observable<OpenResponse<NoticeEntity>>>() {
                    @Override
                    public Observable<OpenResponse<NoticeEntity>> call() {
                        return TApplication.getServerAPI().getNoticeById(body);
                    }

                },
                new NetCallBack<NoticeDetailActivity, NoticeEntity>() {
                    @Override
                    public void callBack(NoticeDetailActivity activity, NoticeEntity data) {
                        activity.setViewData(data);
                    }
                }, new BaseToastNetError());

        restartableFirst(REQUEST_DELETE,
                new Func0<Observable<OpenResponse>>() {
                    @Override
                    public Observable<OpenResponse> call() {
                        return TApplication.getServerAPI().deleteNotice(deleteBody);
                    }

                },
                new NetCompleteBack<NoticeDetailActivity>() {
                    @Override
                    public void onComplete(NoticeDetailActivity activity, OpenResponse openResponse) {
                        activity.deleteSuccess();
                    }
                });


    }


    public void getNotice(String id) {
        // Builds a multipart form from getBuilder() with a single "id" field.
        MultipartBody.Builder builder = getBuilder();
        builder.addFormDataPart("id", id);
        body = builder.build();
        start(REQUEST_REGIST);
    }


    public void deleteNotice(String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // Delete sends a signed form body built from the map, not a multipart body.
        deleteBody = signForm(map);
        start(REQUEST_DELETE);
    }

}
