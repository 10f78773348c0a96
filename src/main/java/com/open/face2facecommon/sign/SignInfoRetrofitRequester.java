/*
 * Sends the sign-task requests and calls the matching listener method: task detail, task delete,
 * finishing a student's sign-in, and adding or removing sign-ins. Each public method builds a
 * signed form from key-value pairs, picks an API and hands the call to run. run does the network
 * work off the main thread and calls back on the main thread only when the answer passes the
 * library's check. Otherwise the library shows the answer's message or the error.
 */
package com.open.face2facecommon.sign;

import android.content.Context;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.list.ScreensAPI;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** Runs the sign-task requests of the running sign screen and reports back to its listener. */
public class SignInfoRetrofitRequester {
    private final Context mContext;
    private final SignInfoNetCallBackListener mListener;

    public SignInfoRetrofitRequester(Context context, SignInfoNetCallBackListener listener) {
        mContext = context;
        mListener = listener;
    }

    private ScreensAPI api() {
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class);
    }

    /**
     * Arguments alternate key, value: form("signId", "7", "userId", "3") gives {signId=7,
     * userId=3}. They must come in pairs; an odd count ends in an ArrayIndexOutOfBoundsException.
     * A repeated key keeps its last value.
     */
    private okhttp3.FormBody form(String... keyValues) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return HttpMethods.getInstance().signForm(map);
    }

    /** Subscribes on io and delivers on the main thread; answers are judged by the library's rules. */
    private <T extends OpenResponse> void run(Observable<T> call, final Action1<T> onSuccess) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Answers that fail the check never reach onSuccess, so the listener hears only of
            // successful requests.
            if (BaseToastNetError.judge(response)) onSuccess.call(response);
            else BaseToastNetError.showMessage(response);
        }, error -> new BaseToastNetError<Context>().call(mContext, error));
    }

    public void signTaskDetail(String signId) {
        // The detail's data object is passed to the listener; the other requests pass nothing.
        run(api().signTaskDetail(form("signId", signId)), r -> mListener.signDetailNetCallBack(r.getData()));
    }

    public void signTaskDelete(String signId) {
        // Unlike the other requests, this one goes through the common server API.
        run(HttpMethods.getInstance().getCommonServerAPI().signTaskDelete(form("signId", signId)), r -> mListener.signTaskDeleteNetCallBack());
    }

    public void signAppFinish(String studentUserId, String signId) {
        run(api().signAppFinish(form("signId", signId, "userId", studentUserId)), r -> mListener.signAppFinishNetCallBack());
    }

    public void addSignTag(String ids, String signId, String names) {
        run(api().addSignTag(form("signId", signId, "ids", ids, "names", names)), r -> mListener.addSignTagNetCallBack());
    }

    public void delSignTag(String ids, String signId, String names) {
        run(api().delSignTag(form("signId", signId, "ids", ids, "names", names)), r -> mListener.delSignTagNetCallBack());
    }
}
