package com.open.face2facemanager.utils;

import android.view.View;

import com.face2facelibrary.factory.bean.UserBean;
import com.open.face2facemanager.business.baseandcommon.TApplication;

/**
 * Share buttons post into the class chats, so they show only for users who have those chats:
 * not for organisation admins (who get no chat entry) and not in a merged-class session.
 */
public class CourseDetailUtils {

    public void showShareButton(View shareButton) {
        if (shareButton == null) {
            return;
        }
        UserBean user = PreferencesHelper.getInstance().getBean(UserBean.class);
        boolean canShare = !TApplication.fromMultiClass && user != null && !"ORGADMIN".equals(user.getRole());
        shareButton.setVisibility(canShare ? View.VISIBLE : View.GONE);
    }
}
