/*
 * Acts as the application for library tests and registers itself as BaseApplication's settings
 * option when created. It answers fixed values for a logged-in class manager, so code reading the
 * session sees a login. Each app action the library can trigger appends its name to calls, which
 * lets tests assert which actions ran and in what order.
 */
package com.face2facelibrary;

import android.app.Activity;
import android.view.View;

import com.face2facelibrary.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/** A test application that answers as a logged-in session and records the library's calls. */
public class LibTestApp extends BaseApplication implements BaseApplication.AppSettingOption {
    /**
     * Entries are added in call order. ResponseJudgingTest expects exit then startLogin for an
     * expired login, and startWeiHu:message for maintenance.
     */
    public final List<String> calls = new ArrayList<>();
    /**
     * Public and mutable so a test can choose the server time that getServceTime reports.
     */
    public String serverTime = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base application's own onCreate and hands this object to it as the
        // provider of session values and app actions.
        setAppSettingOption(this);
    }

    @Override public String getUid() { return "7"; }
    @Override public String getToken() { return "tok"; }
    @Override public String getClassId() { return "3"; }
    @Override public String getOrgId() { return "1"; }
    @Override public String getUserRole() { return "CLAZZMANAGER"; }
    @Override public String getUserName() { return "王老师"; }
    @Override public String getUserMiniAvatar() { return ""; }
    @Override public String getServceTime() { return serverTime; }
    @Override public int getImAppId() { return 0; }
    @Override public int getSystemBanned() { return 0; }
    @Override public String getBaseUrl() { return "http://127.0.0.1/"; }
    @Override public String getProjectId() { return "9"; }
    @Override public boolean isRelease() { return true; }
    @Override public boolean isStudentApp() { return false; }
    @Override public void exit() { calls.add("exit"); }
    @Override public void startLogin() { calls.add("startLogin"); }
    /**
     * Keeps the passed message in the entry so a test can check which text reached the maintenance
     * screen.
     */
    @Override public void startWeiHu(String params1) { calls.add("startWeiHu:" + params1); }
    @Override public void runLaunchAct(Activity activity) { calls.add("runLaunchAct"); }
    @Override public void onViewClick(Activity activity, View view, Object object) { calls.add("onViewClick"); }
    /**
     * Records only the count, as picker:N, and ignores the multi flag.
     */
    @Override public void changePickerModeAndClear(boolean isMulti, int count) { calls.add("picker:" + count); }
}
