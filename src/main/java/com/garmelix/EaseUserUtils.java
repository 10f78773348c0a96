/*
 * Resolves a chat id to an EaseUser carrying avatar, nickname and role, and binds that user to
 * image and text views. getUserInfo keeps only the text after the last dot of the id and checks a
 * static in-memory map. On a miss it builds the user from the signed-in user's saved profile, or
 * from the class-member table for the current class, or else as a default placeholder with a
 * fallback nickname, and stores the result in the map. setUserAvatar and setUserNick both go
 * through getUserInfo. setUserNick can also fill in a default user from a received message's
 * attributes, and clearCache empties the map so later lookups rebuild their entries.
 */
package com.garmelix;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.face2facelibrary.base.FrecoFactory;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.exceptions.HyphenateException;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.open.live.R;

import java.util.HashMap;
import java.util.Map;

public class EaseUserUtils {

    static EaseUI.EaseUserProfileProvider userProvider;

    static {
        userProvider = EaseUI.getInstance().getUserProfileProvider();
    }


    /**
     * Keyed by the parsed username, not the raw chat id. Default placeholders are cached too, so a
     * missing member stays default until clearCache runs or tryLoadUserExtInfo changes the cached
     * object.
     */
    static Map<String, EaseUser> cacheNickMap = new HashMap<>();

    /**
     * 根据环信id获取用户
     *
     * @param username
     * @return
     */
    public static EaseUser getUserInfo(String username) {
        if (TextUtils.isEmpty(username)) {
            return null;
        }
        // Normalises the id so that, for example, "group.123" and "123" share one cache entry,
        // "123".
        username = praseUserName(username);
        EaseUser user = null;
        user = cacheNickMap.get(username);
        if (user == null) {
            // The signed-in user is built from the profile in preferences rather than the member
            // table, so it resolves even when it is not a class member.
            if (username.equals("" + TApplication.getInstance().getUserId_2())) {
                UserBean userBean = PreferencesHelper.getInstance().getBean(UserBean.class);
                user = new EaseUser(username);
                user.setAvatar(userBean.getMiniAvatar());
                user.setNickname(userBean.getName());
                user.setRole(userBean.getRole());
                cacheNickMap.put(user.getUsername(), user);
            } else {
                // The lookup is scoped to the current class id, so a member of another class is
                // not found here and falls through to the default placeholder.
                ClazzMember member = DBManager.selectClazzMember(username, TApplication.getInstance().getClazzId() + "");
                if (member != null) {
                    user = new EaseUser(username);
                    user.setAvatar(member.avatar);
                    user.setNickname(member.nikeName);
                    user.setRole(member.getRole());
                    cacheNickMap.put(user.getUsername(), user);
                }
            }
            //如果用户在会话所在的班级里已经不存在了，则给默认名称
            if (user == null) {
                user = new EaseUser(username);
                user.setNickname(TApplication.getInstance().getApplicationContext().getString(R.string.sxbuser));
                // The default flag is what lets tryLoadUserExtInfo later replace the placeholder
                // name with one carried by a message.
                user.setDefault(true);
                cacheNickMap.put(user.getUsername(), user);
            }

        }

        return user;
    }

    /**
     * 根据环信身份id设置头像
     *
     * @param context
     * @param username
     * @param imageView
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        // The placeholder and error image depend on the role; user is null only when the username
        // was empty.
        int resId = FrecoFactory.getInstance().getResIdByRole(user != null ? user.getRole() : null);
        if (user != null && user.getAvatar() != null) {
            // First tries a circular crop. If building that request throws, it loads the same URL
            // uncropped with full disk caching.
            try {
                Glide.with(context).load(user.getAvatar())
                        .placeholder(resId).error(resId)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
            } catch (Exception e) {
                Glide.with(context).load(user.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(resId).into(imageView);

            }
        } else {
            // With no avatar URL, the role's placeholder drawable itself is shown.
            Glide.with(context).load(resId).into(imageView);
        }
    }

    /**
     * 根据环信身份id设置昵称
     *
     * @param username
     * @param textView
     */
    public static void setUserNick(String username, TextView textView) {
        setUserNick(username, textView, null);
    }

    /**
     * 根据环信身份id设置昵称
     *
     * @param username  用户环信id
     * @param textView  承载昵称的TextView
     * @param emMessage 消息:当没有从本地缓存找到
     */
    public static void setUserNick(String username, TextView textView, EMMessage emMessage) {
        if (textView != null) {
            EaseUser user = getUserInfo(username);
            // tryLoadUserExtInfo changes and returns the same object held in cacheNickMap, so a
            // name taken from this message sticks for later lookups.
            user = tryLoadUserExtInfo(user, emMessage);
            if (user != null && !TextUtils.isEmpty(user.getNickname())) {
                textView.setText(user.getNickname());
            } else {
                textView.setText(TApplication.getInstance().getApplicationContext().getString(R.string.sxbuser));
            }
        }
    }

    /**
     * 尝试从Message里获取用户扩展字段，保存在内存
     *
     * @param user
     * @param message
     * @return
     */
    public static EaseUser tryLoadUserExtInfo(EaseUser user, EMMessage message) {
        // Applies only to cached placeholders and to messages that were not sent by this device.
        if (user != null && user.isDefault() && message != null && message.direct() != EMMessage.Direct.SEND) {
            String nickname = null;
            String icon = null;
            String role = null;
            // If one attribute read throws, reading stops there; values read before it keep their
            // values and the rest stay null.
            try {
                nickname = message.getStringAttribute("ftNickName");
                icon = message.getStringAttribute("ftAvatar");
                role = message.getStringAttribute("role");
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
            // Nothing changes unless a nickname arrived. Avatar and role are overwritten only when
            // present, and clearing the default flag stops later messages from overwriting them
            // again.
            if (!TextUtils.isEmpty(nickname)) {
                user.setNickname(nickname);
                if (icon != null) {
                    user.setAvatar(icon);
                }
                if (role != null) {
                    user.setRole(role);
                }
                user.setDefault(false);
            }

        }
        return user;
    }

    private static String praseUserName(String chatId) {
        // Uses the last dot, so "a.b.c" yields "c".
        if (chatId.contains(".")) {
            return chatId.substring(chatId.lastIndexOf(".") + 1);
        } else {
            return chatId;
        }
    }

    public static void clearCache() {
        if (cacheNickMap != null)
            cacheNickMap.clear();
    }

}
