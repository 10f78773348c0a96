package com.face2facelibrary.base;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;

import rx.functions.Action2;

/** Unwraps an OpenResponse: success goes to callBack, anything else is judged by BaseToastNetError. */
public abstract class NetCallBack<V, T> implements Action2<V, OpenResponse<T>> {

    public abstract void callBack(V view, T data);

    @Override
    public void call(V view, OpenResponse<T> response) {
        // an answer ends the wait: the loading view closes, as on an error
        DialogManager.getInstance().dismissNetLoadingView();
        callBackResponse(view, response);
        if (BaseToastNetError.judge(response)) {
            callBack(view, response.getData());
        } else {
            callBackServerError(view, response);
        }
    }

    /** Sees every envelope before it is judged. */
    public void callBackResponse(V view, OpenResponse<T> response) {
    }

    /** A response that is not a success; by default its message is shown. */
    public void callBackServerError(V view, OpenResponse<T> response) {
        BaseToastNetError.showMessage(response);
    }
}
