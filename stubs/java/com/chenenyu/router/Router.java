// Stand-in for the chenenyu Router: Router.build(name)...go(context) starts the activity whose
// @Route names include name. The table is built once from the activities the app's manifest
// declares (PackageManager), reading each one's @Route annotation.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.chenenyu.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static Map<String, Class<?>> table;
    private final Uri uri;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;
    private RouteCallback callback;

    private Router(String path) {
        uri = Uri.parse(path);
    }

    public static Router build(String path) {
        return new Router(path);
    }

    public Router with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Router callback(RouteCallback callback) {
        this.callback = callback;
        return this;
    }

    public void go(Context context) {
        Class<?> target = routes(context, false).get(uri.toString());
        if (target == null) target = routes(context, true).get(uri.toString());
        if (target == null) {
            report(RouteStatus.NOT_FOUND, "no activity has @Route(\"" + uri + "\")");
            return;
        }
        Intent intent = new Intent(context, target).putExtras(extras);
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        // Routes are matched on the whole path string and no interceptors run, so only SUCCEED or
        // NOT_FOUND is ever reported, while the library can also report INTERCEPTED.
        report(RouteStatus.SUCCEED, null);
    }

    private void report(RouteStatus status, String message) {
        if (callback != null) callback.callback(status, uri, message);
    }

    // Built on first use; built again (fresh) when a name is missing from it.
    private static synchronized Map<String, Class<?>> routes(Context context, boolean fresh) {
        if (table != null && !fresh) return table;
        Map<String, Class<?>> map = new HashMap<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> c;
                try {
                    c = Class.forName(info.name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                Route route = c.getAnnotation(Route.class);
                if (route != null) for (String name : route.value()) map.put(name, c);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return table = map;
    }
}
