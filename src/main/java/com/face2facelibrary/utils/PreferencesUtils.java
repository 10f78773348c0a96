package com.face2facelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.factory.bean.AppBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/** The library's saved settings: session ids and token, stored lists, the notice time. */
public final class PreferencesUtils {
    private static final String FILE = "face2face_library";
    private static PreferencesUtils instance;
    private final Context context;
    private final Gson gson = new Gson();

    private PreferencesUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferencesUtils getInstance() {
        if (instance == null || instance.context != BaseApplication.getInstance().getApplicationContext()) {
            instance = new PreferencesUtils(BaseApplication.getInstance());
        }
        return instance;
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public long getUserId() {
        return sp().getLong("userId", 0);
    }

    public void saveUserId(long id) {
        sp().edit().putLong("userId", id).apply();
    }

    public long getClazzId() {
        return sp().getLong("clazzId", 0);
    }

    public void saveClazzId(long id) {
        sp().edit().putLong("clazzId", id).apply();
    }

    public long getOrganizationId() {
        return sp().getLong("organizationId", 0);
    }

    public void saveOrganizationId(long id) {
        sp().edit().putLong("organizationId", id).apply();
    }

    public String getToken() {
        return sp().getString("token", null);
    }

    public void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public String getUserName() {
        return sp().getString("userName", null);
    }

    public void saveUserName(String name) {
        sp().edit().putString("userName", name).apply();
    }

    /** Stores the list (any Gson-writable object) under key. */
    public void saveList(String key, Object list) {
        sp().edit().putString("list_" + key, gson.toJson(list)).apply();
    }

    /** The list stored under key, read as type (e.g. new TypeToken<List<X>>(){}.getType()); null when none. */
    public <T> List<T> getDataList(String key, Type type) {
        String json = sp().getString("list_" + key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void clearList(String key) {
        sp().edit().remove("list_" + key).apply();
    }

    /** The time (ms) the system notice was last found empty, or "" to look again next time. */
    public void saveSystemNotify(String time) {
        sp().edit().putString("systemNotify", time).apply();
    }

    /** Hours since the system notice was last found empty (very large when it should be fetched). */
    public long getSystemNotifyAction() {
        String time = sp().getString("systemNotify", "");
        try {
            return (System.currentTimeMillis() - Long.parseLong(time)) / 3_600_000L;
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** The installed version and the device. */
    public AppBean getAppBean() {
        AppBean bean = new AppBean();
        try {
            android.content.pm.PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            bean.versionName = info.versionName;
            bean.versionCode = info.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            bean.versionName = "";
        }
        bean.device = Build.MANUFACTURER + " " + Build.MODEL;
        bean.osVersion = Build.VERSION.RELEASE;
        return bean;
    }
}
