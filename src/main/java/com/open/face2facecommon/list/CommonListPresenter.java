/*
 * Runs whatever request a CommonListActivity supplies and feeds the result back to it. load()
 * stores the request factory and starts the single restartable request, which calls the stored
 * factory at run time. The success callback passes the response data through the screen's rows()
 * and then showItems(). form() and multipart() let screens build their request bodies with the
 * presenter's helpers.
 */
package com.open.face2facecommon.list;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.CommonPresenter;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import rx.Observable;
import rx.functions.Func0;

/** Runs the one request of a CommonListActivity and hands its data back. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CommonListPresenter extends CommonPresenter<CommonListActivity> {
    private static final int REQUEST_LIST = 1;
    // Null until the first load(), which always sets it before starting the request that reads it.
    private Func0<Observable<OpenResponse<Object>>> mRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_LIST, () -> mRequest.call(), new NetCallBack<CommonListActivity, Object>() {
            @Override
            public void callBack(CommonListActivity view, Object data) {
                view.showItems(view.rows(data));
            }
        }, new BaseToastNetError<CommonListActivity>());
    }

    public void load(Func0 request) {
        mRequest = request;
        start(REQUEST_LIST);
    }

    public FormBody form(HashMap<String, String> params) {
        return signForm(params);
    }

    public MultipartBody multipart(HashMap<String, String> params) {
        return getBuilder(params).build();
    }
}
