// Stand-in for Umeng share's ShareAction (sharing host, not reachable here): hands the image to
// the platform's app with a plain ACTION_SEND when that app is installed, otherwise reports an
// error to the callback.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private UMShareListener callback;

    public ShareAction(Activity activity) { this.activity = activity; }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(UMImage image) { this.image = image; return this; }

    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        if (callback != null) callback.onStart(platform);
        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (callback != null) callback.onError(platform, new IllegalStateException(platform + " is not installed"));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setPackage(platform.getAppPackage()).setType("image/*");
        if (image != null && image.asFileImage() != null)
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image.asFileImage()));
        activity.startActivity(send);
        if (callback != null) callback.onResult(platform);
    }
}
