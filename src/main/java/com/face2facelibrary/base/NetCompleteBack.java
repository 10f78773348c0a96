package com.face2facelibrary.base;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;

import rx.functions.Action2;

/** For requests whose payload is not needed: success goes to onComplete with the whole envelope. */
public abstract class NetCompleteBack<V> implements Action2<V, OpenResponse> {

    public abstract void onComplete(V view, OpenResponse response);

    @Override
    public void call(V view, OpenResponse response) {
        // an answer ends the wait: the loading view closes, as on an error
        DialogManager.getInstance().dismissNetLoadingView();
        if (BaseToastNetError.judge(response)) {
            onComplete(view, response);
        } else {
            callBackServerError(view, response);
        }
    }

    public void callBackServerError(V view, OpenResponse response) {
        BaseToastNetError.showMessage(response);
    }
}
