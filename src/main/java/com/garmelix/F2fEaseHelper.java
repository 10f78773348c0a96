package com.garmelix;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.im.TimImUtils;
import com.hyphenate.EMCallBack;
import com.open.face2facemanager.receiver.MyIMNotifier;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * IM session helper kept from the EaseUI days: the chat itself now runs on Tencent IM through
 * TimImUtils, so login state and logout go there; it also owns the message notifier and the
 * stack of screens in the foreground.
 */
public class F2fEaseHelper {
    private static F2fEaseHelper instance;
    private MyIMNotifier notifier;
    private Context appContext;
    private final List<Activity> activityList = new ArrayList<>();

    public static synchronized F2fEaseHelper getInstance() {
        if (instance == null) {
            instance = new F2fEaseHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        notifier = new MyIMNotifier().init(appContext);
    }

    /** Created on first use with the application context; null only before the application exists. */
    public MyIMNotifier getNotifier() {
        if (notifier == null && BaseApplication.getInstance() != null) {
            init(BaseApplication.getInstance());
        }
        return notifier;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(TimImUtils.INSTANCE.getLoginUserId());
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        if (notifier != null) {
            notifier.cancelNotificaton();
        }
        TimImUtils.INSTANCE.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }
}
