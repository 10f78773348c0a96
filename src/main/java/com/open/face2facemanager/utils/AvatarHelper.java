package com.open.face2facemanager.utils;

import android.content.Context;
import android.text.TextUtils;

import com.face2facelibrary.base.FrecoFactory;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Shows a user's avatar (with the role's default picture); a tap on a clickable avatar opens that
 * user's personal page.
 */
public class AvatarHelper {

    public void initAvatar(SimpleDraweeView view, String url, final String userId, String clazzId, String role) {
        FrecoFactory.getInstance().disPlayAvatar(view.getContext(), view, url, role);
        if (TextUtils.isEmpty(userId) || "null".equals(userId)) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(v -> SelectStudentUtil.getInstance().toPPActivity(v.getContext(), userId, true));
    }

    public void initAvatarNoClick(Context context, SimpleDraweeView view, String url, String role) {
        FrecoFactory.getInstance().disPlayAvatar(context, view, url, role);
    }
}
