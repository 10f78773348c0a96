package com.face2facelibrary.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The application base: a singleton that keeps the list of open activities and the AppSettingOption
 * through which the library reaches the app's session, navigation and settings.
 */
public class BaseApplication extends Application {
    public static BaseApplication instance;
    private AppSettingOption appSettingOption;
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // every screen shows its pictures in Fresco views
        if (!com.facebook.drawee.backends.pipeline.Fresco.hasBeenInitialized()) com.facebook.drawee.backends.pipeline.Fresco.initialize(this);
        // the big-picture viewer (live report share) loads its files through Glide
        com.github.piasy.biv.BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void setAppSettingOption(AppSettingOption option) {
        this.appSettingOption = option;
    }

    public AppSettingOption getAppSettingOption() {
        return appSettingOption;
    }

    /** Finishes every open activity. */
    public void finishAll() {
        for (Activity a : new ArrayList<>(activities)) {
            if (!a.isFinishing()) a.finish();
        }
        activities.clear();
    }

    /** The version name of the installed package ("" when it can't be read). */
    public String getVersion() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** What the app tells the library: session ids and token, settings, and navigation. */
    public interface AppSettingOption {
        String getUid();

        String getToken();

        String getClassId();

        String getOrgId();

        String getUserRole();

        String getUserName();

        String getUserMiniAvatar();

        /** The server's time in milliseconds, as text. */
        String getServceTime();

        int getImAppId();

        int getSystemBanned();

        String getBaseUrl();

        String getProjectId();

        boolean isRelease();

        boolean isStudentApp();

        /** Ends the session. */
        void exit();

        void startLogin();

        /** Opens the maintenance screen with the server's message. */
        void startWeiHu(String params1);

        /** Starts the app from its launch screen. */
        void runLaunchAct(Activity activity);

        void onViewClick(Activity activity, View view, Object object);

        void changePickerModeAndClear(boolean isMulti, int count);
    }
}
