// Stand-in for Umeng share's UMShareAPI (sharing host, not reachable here): a platform counts as
// installed when its app's package is on the device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private final Context context;

    private UMShareAPI(Context context) { this.context = context.getApplicationContext(); }

    public static UMShareAPI get(Context context) { return new UMShareAPI(context); }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Share results come back through ShareAction's callback, so nothing is waiting here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
