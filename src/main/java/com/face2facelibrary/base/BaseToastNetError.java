package com.face2facelibrary.base;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.ToastUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.functions.Action2;

/**
 * The default error handler of a request (a toast, and the loading view closed), and the rules by
 * which an OpenResponse is judged.
 */
public class BaseToastNetError<V> implements Action2<V, Throwable> {

    @Override
    public void call(V view, Throwable throwable) {
        DialogManager.getInstance().dismissNetLoadingView();
        ToastUtils.showShort(describe(throwable));
    }

    /** The text shown for a failed request. */
    public static String describe(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException) return "网络连接失败，请检查网络";
        if (t instanceof SocketTimeoutException) return "网络连接超时，请稍后重试";
        if (t instanceof IOException) return "网络异常，请稍后重试";
        if (t != null && t.getClass().getName().equals("retrofit2.HttpException")) return "服务器异常，请稍后重试";
        return "数据异常，请稍后重试";
    }

    public static boolean isSuccess(OpenResponse response) {
        return response != null && response.getStatus() == OpenResponse.STATUS_SUCCESS;
    }

    /**
     * True for a success. An expired login ends the session and opens the login screen, a server
     * under maintenance opens the maintenance screen with the server's message; both, like every
     * other failure, answer false.
     */
    public static boolean judge(OpenResponse response) {
        if (isSuccess(response)) return true;
        BaseApplication app = BaseApplication.getInstance();
        BaseApplication.AppSettingOption option = app == null ? null : app.getAppSettingOption();
        if (response != null && option != null) {
            if (response.getStatus() == OpenResponse.STATUS_LOGIN_EXPIRED) {
                option.exit();
                option.startLogin();
            } else if (response.getStatus() == OpenResponse.STATUS_MAINTENANCE) {
                option.startWeiHu(response.getMessage());
            }
        }
        return false;
    }

    /** Shows a failed response's message (or a general one when it has none). */
    public static void showMessage(OpenResponse response) {
        String msg = response == null ? null : response.getMessage();
        ToastUtils.showShort(msg == null || msg.isEmpty() ? "请求失败，请稍后重试" : msg);
    }
}
