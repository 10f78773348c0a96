/*
 * Turns an IM id into an EaseUser. It looks first in a static map keyed by user id, then in the
 * signed-in user's saved profile, then in the class member table, and last makes a placeholder;
 * every outcome is cached. tryLoadUserExtInfo later upgrades cached placeholders in place from
 * sender data, and the view helpers use both to fill avatars and names.
 */
package com.open.face2facecommon.im;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.im.IMMessage;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.HashMap;
import java.util.Map;

import easeui.domain.EaseUser;

/**
 * Resolves IM ids ("class.user" or "user") to display users from the class member cache and keeps
 * every result (also placeholders) until clearCache(). A sender's IM face URL holds its user info
 * as JSON (clazzId, faceURL, sxbRole, userId), which fills in users the cache does not know.
 */
public class EaseUserUtils {
    /**
     * Used as the name of users found nowhere; setUserView also falls back to it for an empty
     * name.
     */
    static final String UNKNOWN_NAME = "学员";

    /**
     * Static and unsynchronized, keyed by the user id without the class prefix; it grows until
     * clearCache().
     */
    static Map<String, EaseUser> cacheNickMap = new HashMap<>();

    public static EaseUser getUserInfo(String imId) {
        if (TextUtils.isEmpty(imId)) return null;
        // The class prefix is stripped, so ids from different classes with the same user part
        // share one entry.
        String userId = parseUserId(imId);
        EaseUser user = cacheNickMap.get(userId);
        if (user != null) return user;
        BaseApplication.AppSettingOption option = option();
        // The current user is taken from saved preferences, not from the member table. If that
        // bean is missing, the lookup falls through to the database.
        if (option != null && userId.equals(option.getUid())) {
            UserBean me = PreferencesHelper.getInstance().getBean(UserBean.class);
            if (me != null) {
                user = new EaseUser(userId);
                user.setAvatar(me.getMiniAvatar());
                user.setNickname(me.getName());
                user.setRole(me.getRole());
            }
        }
        if (user == null && option != null) {
            // Searched within the current class only.
            ClazzMember member = DBManager.selectClazzMember(userId, option.getClassId());
            if (member != null) {
                user = new EaseUser(userId);
                user.setAvatar(member.getMiniAvatar());
                user.setNickname(member.getName());
                user.setRole(member.getRole());
            }
        }
        if (user == null) {
            user = new EaseUser(userId);
            user.setNickname(UNKNOWN_NAME);
            // The default flag lets tryLoadUserExtInfo and setUserView tell a placeholder from a
            // resolved user.
            user.setDefault(true);
        }
        // Placeholders are cached too, so later calls skip the database until clearCache(). They
        // improve only through tryLoadUserExtInfo, which changes the cached object itself.
        cacheNickMap.put(userId, user);
        return user;
    }

    /** Fills a placeholder user from a received message's sender nickname and face-URL info. */
    public static EaseUser tryLoadUserExtInfo(EaseUser user, IMMessage message) {
        // Only placeholders are touched; a resolved user or a missing message returns the argument
        // unchanged.
        if (user == null || !user.isDefault() || message == null || message.getTimMessage() == null) return user;
        V2TIMMessage tim = message.getTimMessage();
        // Own messages and senders without a nickname leave the placeholder as it is, still marked
        // default.
        if (tim.isSelf() || TextUtils.isEmpty(tim.getNickName())) return user;
        user.setNickname(tim.getNickName());
        JsonObject info = senderInfo(tim);
        if (info != null) {
            if (info.has("faceURL")) user.setAvatar(info.get("faceURL").getAsString());
            if (info.has("sxbRole")) user.setRole(info.get("sxbRole").getAsString());
        }
        // Cleared even when the face URL held no JSON, so a nickname alone is enough to promote
        // the cached user.
        user.setDefault(false);
        return user;
    }

    /** True when the sender's info names a class other than the current one. */
    public static boolean isOtherClassMsg(V2TIMMessage message) {
        JsonObject info = message == null ? null : senderInfo(message);
        BaseApplication.AppSettingOption option = option();
        if (info == null || !info.has("clazzId") || option == null) return false;
        String clazzId = info.get("clazzId").getAsString();
        // A missing or empty clazzId counts as the current class.
        return !TextUtils.isEmpty(clazzId) && !clazzId.equals(option.getClassId());
    }

    /** Avatar and name of a group conversation: the class group shows the class's logo and name. */
    public static void setGroupView(String groupId, String clazzGroupImId, SimpleDraweeView avatar, String faceUrl,
                                    TextView name, String showName) {
        String title = showName;
        String logo = faceUrl;
        if (groupId != null && groupId.equals(clazzGroupImId)) {
            ClassEntity clazz = PreferencesHelper.getInstance().getBean(ClassEntity.class);
            if (clazz != null) {
                if (!TextUtils.isEmpty(clazz.name)) title = clazz.name;
                if (!TextUtils.isEmpty(clazz.logo)) logo = clazz.logo;
            }
        }
        if (avatar != null && !TextUtils.isEmpty(logo)) avatar.setImageURI(logo);
        // Falls back to the raw group id when neither showName nor the class name is set.
        if (name != null) name.setText(TextUtils.isEmpty(title) ? groupId : title);
    }

    /** Avatar and name of a single chat: the known user's, else the conversation's own. */
    public static void setUserView(Context context, String userId, String showName, String faceUrl,
                                   SimpleDraweeView avatar, TextView name) {
        EaseUser user = getUserInfo(userId);
        String nick = user != null && !user.isDefault() ? user.getNickname() : showName;
        // Unlike the name, the avatar ignores the default flag: any non-empty cached avatar wins
        // over faceUrl.
        String url = user != null && !TextUtils.isEmpty(user.getAvatar()) ? user.getAvatar() : faceUrl;
        if (avatar != null && !TextUtils.isEmpty(url)) avatar.setImageURI(url);
        if (name != null) name.setText(TextUtils.isEmpty(nick) ? UNKNOWN_NAME : nick);
    }

    public static void clearCache() {
        cacheNickMap.clear();
    }

    /** "12.345" gives "345": the user id after the class prefix. */
    static String parseUserId(String imId) {
        // Takes the text after the last dot, so "1.2.345" also gives "345"; an id ending in a dot
        // gives an empty string.
        return imId.contains(".") ? imId.substring(imId.lastIndexOf('.') + 1) : imId;
    }

    private static JsonObject senderInfo(V2TIMMessage message) {
        String json = message.getFaceUrl();
        // Only a face URL that looks like a JSON object is parsed; a plain image URL gives null.
        if (TextUtils.isEmpty(json) || !json.trim().startsWith("{")) return null;
        try {
            // Malformed JSON or a non-object throws a RuntimeException, which is caught below and
            // gives null.
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static BaseApplication.AppSettingOption option() {
        BaseApplication app = BaseApplication.getInstance();
        return app == null ? null : app.getAppSettingOption();
    }
}
