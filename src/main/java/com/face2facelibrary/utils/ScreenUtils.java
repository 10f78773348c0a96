/*
 * Gathers screen helpers: dp-to-pixel conversion, screen and status bar sizes, and keyboard calls
 * passed on to KeyBoardUtils. It also opens a picture full screen in ImagePreviewActivity. For
 * that, it records the tapped view's window position, moved up by the status bar height, and its
 * size in an ImageInfo that travels in the intent with index 0. The avatar variant picks a url and
 * shows a toast when there is none.
 */
package com.face2facelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.common.view.ninegrid.preview.ImagePreviewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;

/** Screen sizes, dp conversion, the keyboard and opening a picture full screen. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 15dp at density 1.5
        // is 22.5, plus 0.5 is 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** The status bar's height in pixels. */
    public static int getStatusHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is the status bar height once the window is laid out. It is 0
        // before layout or in full screen, and then the system dimen is used instead, or 0 when it
        // is missing.
        if (frame.top > 0) return frame.top;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void closeKeybord(Activity activity) {
        KeyBoardUtils.closeKeybord(activity);
    }

    public static void openKeybord(EditText edit, Context context) {
        KeyBoardUtils.openKeybord(edit, context);
    }

    /** Opens the picture at url full screen, growing out of the view. */
    public static void onImgClick(Activity activity, String url, ImageView view) {
        if (url == null || url.isEmpty()) return;
        ImageInfo info = new ImageInfo();
        info.url = url;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        info.imageViewX = at[0];
        // Y is measured from the bottom of the status bar rather than from the window's top.
        info.imageViewY = at[1] - getStatusHeight(activity);
        info.transWidth = view.getWidth();
        // The view's on-screen size is what the preview grows from, so it must be read after
        // layout. Before layout it would be 0.
        info.transHeight = view.getHeight();
        ArrayList<ImageInfo> list = new ArrayList<>();
        list.add(info);
        Bundle bundle = new Bundle();
        // putSerializable takes a Serializable, and ArrayList is one, so the cast holds.
        bundle.putSerializable("IMAGE_INFO", (Serializable) list);
        bundle.putInt("CURRENT_ITEM", 0);
        activity.startActivity(new Intent(activity, ImagePreviewActivity.class).putExtras(bundle));
        // Turning off the window transition leaves the preview's own animation from the view's
        // rectangle as the only motion.
        activity.overridePendingTransition(0, 0);
    }

    /** Opens a member's avatar full screen (the small one when there is no large one). */
    public static void onImgClick(Activity activity, String avatar, String miniAvatar, String role, SimpleDraweeView view) {
        // An empty or null avatar falls back to miniAvatar.
        String url = avatar != null && !avatar.isEmpty() ? avatar : miniAvatar;
        if (url == null || url.isEmpty()) {
            // When neither url exists, the user is told there is no avatar, and no preview opens.
            ToastUtils.show(activity, "暂无头像");
            return;
        }
        onImgClick(activity, url, view);
    }
}
