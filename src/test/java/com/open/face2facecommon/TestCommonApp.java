/*
 * Serves as the application for the common module's tests, registering itself as the
 * AppSettingOption in onCreate so the session getters answer with fixed values. The one mutable
 * value is the server time, a static that tests set and getServceTime returns. The remaining hooks
 * do nothing unless a subclass overrides them, as the one in CourseDetailActivityTest does for
 * view clicks.
 */
package com.open.face2facecommon;

import android.app.Activity;
import android.view.View;

import com.face2facelibrary.base.BaseApplication;

/** Application for the common module's tests: a fixed session (uid 7, token tk, class 3). */
public class TestCommonApp extends CommonApplication implements BaseApplication.AppSettingOption {
    /**
     * Epoch milliseconds as a decimal string, empty until a test sets it.
     */
    public static String serverTime = "";

    @Override
    public void onCreate() {
        super.onCreate();
        setAppSettingOption(this);
    }

    /**
     * These values reach requests as uid, token and clazzId, as HttpMethodsTest checks.
     */
    @Override public String getUid() { return "7"; }
    @Override public String getToken() { return "tk"; }
    @Override public String getClassId() { return "3"; }
    @Override public String getOrgId() { return "1"; }
    @Override public String getUserRole() { return "CLAZZMANAGER"; }
    @Override public String getUserName() { return "Tester"; }
    @Override public String getUserMiniAvatar() { return ""; }
    @Override public String getServceTime() { return serverTime; }
    @Override public int getImAppId() { return 0; }
    @Override public int getSystemBanned() { return 0; }
    @Override public String getBaseUrl() { return ""; }
    @Override public String getProjectId() { return null; }
    @Override public boolean isRelease() { return false; }
    @Override public boolean isStudentApp() { return false; }
    @Override public void exit() { }
    @Override public void startLogin() { }
    @Override public void startWeiHu(String params1) { }
    @Override public void runLaunchAct(Activity activity) { }
    @Override public void onViewClick(Activity activity, View view, Object object) { }
    @Override public void changePickerModeAndClear(boolean multi, int count) { }
}
