/*
 * Fetches one user's personal page from the server and caches that user as a member of the app's
 * current class in the local database. Only the userId argument comes from the caller; the
 * credentials and class id are read from the TApplication singleton when the request is built and
 * again when the reply arrives.
 */
package com.open.face2facemanager.helpers;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.DBManager;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import okhttp3.MultipartBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClazzMemberHelper {

    public static void requestMember(String userId) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // A userId of 0 means no logged-in session, so uid, token and clazzId are left out and
        // only the target userId is sent.
        if (TApplication.getInstance().userId != 0L) {
            builder.addFormDataPart("uid", String.valueOf(TApplication.getInstance().userId));
            builder.addFormDataPart("token", TApplication.getInstance().token);
            builder.addFormDataPart("clazzId", String.valueOf(TApplication.getInstance().clazzId));
        }
        builder.addFormDataPart("userId", userId);
        // The request runs on the IO scheduler and the reply is handled on the Android main
        // thread; nothing is returned to the caller, which can't tell when or whether the cache
        // was updated.
        TApplication.getServerAPI().getPersonalPage(builder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenResponse<UserBean>>() {
                    @Override
                    public void call(OpenResponse<UserBean> userBeanOpenResponse) {
                        UserBean userBean = userBeanOpenResponse.getData();
                        // A reply without data is skipped, so the database only changes when a
                        // user comes back.
                        if (userBean != null) {
                            // The class id saved is the application's current clazzId at reply
                            // time, not a value taken from the response.
                            DBManager.saveClazzMember(userBean.getName(), userBean
                                    .getMiniAvatar(), TApplication.getInstance().clazzId, userBean.getRole(), userBean.getIdentification(),
                                    userBean.getAppStatus(), userBean.getWorkPlace(), userBean.getUsername(), userBean.getPhone());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are swallowed: nothing is cached and nothing is shown to the user.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
