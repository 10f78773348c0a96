package com.face2facelibrary.helper;

import android.graphics.Bitmap;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.common.view.circularavatar.JoinBitmaps;
import com.face2facelibrary.factory.cache.ChatGroup;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.utils.FileUtils;
import com.face2facelibrary.utils.ImageUtils;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.schedulers.Schedulers;

/** Builds a discussion group's avatar from up to five of its members' avatars. */
public final class GroupAvatarHelper {
    /** Where group avatars and other built pictures are kept. */
    public static final File cacheDir = new File(
            BaseApplication.getInstance() != null ? BaseApplication.getInstance().getCacheDir() : new File(System.getProperty("java.io.tmpdir")),
            "group_avatar");

    private GroupAvatarHelper() {
    }

    /**
     * Rebuilds the group's avatar in the background: the members' pictures joined into one PNG
     * ("<imId>*<count>.png"), whose path is then saved with the group. A group with no member
     * picture keeps its avatar.
     */
    public static void loadGroupAvatarForce(final ChatGroup group) {
        if (group == null || group.memberIds == null || group.memberIds.isEmpty()) return;
        final List<String> urls = new ArrayList<>();
        for (String id : group.memberIds.split(",")) {
            try {
                ClazzMember m = DBManager.selectClazzMember(Long.parseLong(id.trim()), group.clazzId);
                if (m != null && m.avatar != null && !m.avatar.isEmpty()) urls.add(m.avatar);
            } catch (NumberFormatException ignored) {
                // not an id
            }
            if (urls.size() == 5) break;
        }
        if (urls.isEmpty()) return;
        Completable.fromAction(() -> {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (String url : urls) {
                Bitmap b = ImageUtils.GetLocalOrNetBitmap(url);
                if (b != null) bitmaps.add(b);
            }
            if (bitmaps.isEmpty()) return;
            int size = ScreenUtils.dip2px(BaseApplication.getInstance(), 45);
            File png = new File(cacheDir, group.emobid + "*" + bitmaps.size() + ".png");
            try {
                FileUtils.saveBitmap(JoinBitmaps.createBitmap(size, size, bitmaps), png.getAbsolutePath());
                group.avatarpath = png.getAbsolutePath();
                group.save();
            } catch (java.io.IOException e) {
                LogUtil.e("GroupAvatar", String.valueOf(e));
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
