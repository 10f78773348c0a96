/*
 * Runs the settings screen's network requests. Logout, version check and privacy-policy check are
 * each registered in onCreate under an id, then run by start(id), and each passes its result to a
 * SettingActivity method. getVersion and policyInfo are the entry points the activity calls.
 * logout here only signs out of the chat SDK through F2fEaseHelper, with callbacks that do
 * nothing.
 */
package com.open.face2facemanager.business.user;

import android.os.Bundle;

import com.garmelix.F2fEaseHelper;
import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.factory.bean.VersionInfo;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.ToastUtils;
import com.hyphenate.EMCallBack;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.utils.KTCommonUtilsKt;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class SettingPresenter extends BasePresenter<SettingActivity> {
    /**
     * Request ids. Each one keys a single registration in onCreate and must differ from the others
     * so start can pick the right request.
     */
    public final int REQUEST_LOGOUT = 2;
    private static final int REQUEST_VERSION = 3;
    public final int REQUEST_POLICY_INFO = 13;

    private FormBody requestBody;
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        restartableFirst(REQUEST_LOGOUT, new Func0<Observable<OpenResponse>>() {
            @Override
            public Observable<OpenResponse> call() {
                // The form is built at call time from the presenter's base builder, with no fields
                // added here. When the request completes, the activity's logout exits and returns
                // to login.
                return TApplication.getServerAPI().logout(getBuilder().build());
            }
        }, new NetCompleteBack<SettingActivity>() {
            @Override
            public void onComplete(SettingActivity settingActivity, OpenResponse openResponse) {
                settingActivity.logout();
            }
        }, new BaseToastNetError());

        restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
            @Override
            public Observable<OpenResponse<VersionInfo>> call() {
                return TApplication.getServerAPI().checkVersion();
            }
        }, new NetCallBack<SettingActivity, VersionInfo>() {
            @Override
            public void callBack(SettingActivity view, VersionInfo versionInfo) {
                // Only when needUpdate reports a newer version is the info saved and the dialog
                // shown. Otherwise a string resource is shown as a toast.
                if (KTCommonUtilsKt.needUpdate(versionInfo)) {

                    // The version info is stored before the dialog is shown, so it is already
                    // saved whether or not the user chooses to update.
                    DBManager.saveVersionInfo(versionInfo);
                    view.onNewVersion(versionInfo.getDescription(),versionInfo.getType(),versionInfo.getDownloadUrl(),versionInfo.getVersion());
                } else {
                    ToastUtils.showShort(view.getResources().getString(R.string.setting_isnwe));
                }
            }
        }, new BaseToastNetError());


        restartableFirst(REQUEST_POLICY_INFO, new Func0<Observable<OpenResponse<PolicyResult>>>() {
            @Override
            public Observable<OpenResponse<PolicyResult>> call() {
                // Uses the common server API instead of the app's own, and posts whatever
                // requestBody held when the request started.
                return HttpMethods.getInstance().getCommonServerAPI().policyCheck(requestBody);
            }
        }, new NetCallBack<SettingActivity, PolicyResult>() {
            @Override
            public void callBack(SettingActivity settingActivity, PolicyResult openResponse) {
                settingActivity.policyResult(openResponse);
            }
        }, new BaseToastNetError());
    }

    public void logout() {
        // The result of the chat SDK sign-out is ignored: success, progress and error callbacks
        // are all empty.
        F2fEaseHelper.getInstance().logout(false,new EMCallBack() {

            @Override
            public void onSuccess() {
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void getVersion() {
        start(REQUEST_VERSION);
    }

    public void policyInfo() {
        // An empty map is signed into a form, so the request carries only what signForm adds.
        // requestBody must be set before start because the factory reads it when it runs.
        Map map=new HashMap<>();
        requestBody=signForm(map);
        start(REQUEST_POLICY_INFO);
    }
}
