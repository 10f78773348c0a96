/*
 * Keeps two kinds of per-user group state and one sort order for member lists. Mute records are
 * rows in the GroupForbib table, keyed by uid, clazzId and imId. saveForbib updates the matching
 * row or inserts a new one, updateForbib clears a class's rows before re-adding from the list, and
 * isForbib reads a row back. An app-wide ban wins over any row. Do-not-disturb group ids are a
 * string set in shared preferences, stored under the user id. The three list sorters share one
 * comparator: roleOrder first, then the pinyin of the name.
 */
package com.face2facelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.MemberManagmentBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.cache.ClazzMember;
import com.face2facelibrary.factory.cache.DBManager;
import com.face2facelibrary.factory.cache.GroupForbib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

/** IM group state (who is muted where, which groups don't notify) and member ordering. */
public final class GroupUtils {
    /**
     * Name of the shared-preferences file that holds the do-not-disturb sets, one entry per user
     * id.
     */
    private static final String UN_NOTIFY = "group_un_notify";

    private GroupUtils() {
    }

    // ---- muting ----

    /** True while the user is muted in the group, or muted app-wide. */
    public static boolean isForbib(String uid, String clazzId, String groupImId) {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && app.getAppSettingOption() != null && app.getAppSettingOption().getSystemBanned() == 1) return true;
        GroupForbib f = find(uid, clazzId, groupImId);
        // A row mutes only when banned is 1 and expireTime is either 0 (no end) or still ahead of
        // DateUtil.now(). A missing row means not muted.
        return f != null && f.banned == 1 && (f.expireTime == 0 || f.expireTime > DateUtil.now());
    }

    private static GroupForbib find(String uid, String clazzId, String imId) {
        // executeSingle gives null when no row matches. isForbib reads that as not muted, and
        // saveForbib reads it as a cue to create the row.
        return new Select().from(GroupForbib.class).where("uid=? AND clazzId=? AND imId=?", uid, clazzId, imId).executeSingle();
    }

    public static Long saveForbib(String uid, String clazzId, String imId, int banned, long expireTime) {
        // Looking the row up first keeps one row per uid, clazzId and imId. Saving again
        // overwrites banned and expireTime instead of adding a duplicate.
        GroupForbib f = find(uid, clazzId, imId);
        if (f == null) {
            f = new GroupForbib();
            f.uid = uid;
            f.clazzId = clazzId;
            f.imId = imId;
        }
        f.banned = banned;
        f.expireTime = expireTime;
        // Returns the row id from save; the callback overload below turns it into 1 or 0.
        return f.save();
    }

    /** Saves, then tells onSaved 1 for a saved record. */
    public static void saveForbib(String uid, String clazzId, String imId, int banned, long expireTime, Action1<Integer> onSaved) {
        Long id = saveForbib(uid, clazzId, imId, banned, expireTime);
        // Reports 1 only for a non-null, positive id from save, and 0 otherwise.
        if (onSaved != null) onSaved.call(id != null && id > 0 ? 1 : 0);
    }

    /** Replaces the user's mute records in the class with the list. */
    public static void updateForbib(String uid, String clazzId, List<ChatGroupForbibBean> list) {
        // Deleting first means a group left out of the list loses its mute. A null list therefore
        // clears every mute for the user in that class.
        new Delete().from(GroupForbib.class).where("uid=? AND clazzId=?", uid, clazzId).execute();
        addForbibtoDB(uid, clazzId, list);
    }

    /** Adds or updates a mute record for each group in the list. */
    public static void addForbibtoDB(String uid, String clazzId, List<ChatGroupForbibBean> list) {
        if (list == null) return;
        for (ChatGroupForbibBean b : list) saveForbib(uid, clazzId, b.getImId(), b.getBanned(), b.getExpireTime());
    }

    // ---- do not disturb ----

    private static SharedPreferences sp() {
        return BaseApplication.getInstance().getSharedPreferences(UN_NOTIFY, Context.MODE_PRIVATE);
    }

    public static void addUnNotify(String groupId, long userId) {
        // The stored set is copied before it changes, because a set returned by getStringSet is
        // not to be modified in place.
        Set<String> set = new HashSet<>(sp().getStringSet(String.valueOf(userId), new HashSet<>()));
        set.add(groupId);
        sp().edit().putStringSet(String.valueOf(userId), set).apply();
    }

    public static void removeUnNotify(String groupId, long userId) {
        Set<String> set = new HashSet<>(sp().getStringSet(String.valueOf(userId), new HashSet<>()));
        // Removing an id that isn't there leaves the set as it was, but it is still written back.
        set.remove(groupId);
        sp().edit().putStringSet(String.valueOf(userId), set).apply();
    }

    /** The groups the user muted notifications of. */
    public static List<String> getUnNotifyGroups(long userId) {
        // The set is a HashSet, so the list comes back in no fixed order.
        return new ArrayList<>(sp().getStringSet(String.valueOf(userId), new HashSet<>()));
    }

    // ---- ordering ----

    /** Where a role sorts: managers and teachers first, experts, then students. */
    public static int roleOrder(String role) {
        // A null role gets 9, so it sorts after every named or unknown role (4).
        if (role == null) return 9;
        switch (role) {
            case "ORGADMIN":
            case "PROJECTADMIN":
            case "ADMIN":
                return 0;
            case "CLAZZMANAGER":
                return 1;
            case "PROFESSOR":
                return 2;
            case "STUDENT":
                return 3;
            // Any other role text, in any case other than these exact strings, sorts after
            // STUDENT.
            default:
                return 4;
        }
    }

    private static <T> Comparator<T> byRoleThenName(final java.util.function.Function<T, String> role,
                                                    final java.util.function.Function<T, String> name) {
        return (a, b) -> {
            int r = Integer.compare(roleOrder(role.apply(a)), roleOrder(role.apply(b)));
            // Names are compared only on a role tie, by pinyin. For example, two STUDENT entries
            // fall into the order of their names' pinyin.
            return r != 0 ? r : PinYinUtil.toPinyin(name.apply(a)).compareTo(PinYinUtil.toPinyin(name.apply(b)));
        };
    }

    /** Every member of the class (ClazzMember rows, read through T), by role then name. */
    @SuppressWarnings("unchecked")
    public static <T extends MemberManagmentBean> List<T> getAllTypeClazzMembers(long clazzId) {
        List<ClazzMember> list = DBManager.selectClazzMembers(clazzId);
        Collections.sort(list, byRoleThenName(ClazzMember::getRole, ClazzMember::getName));
        // The sort happens in place on the list read from the database. Its elements stay
        // ClazzMember objects; only the list's type changes.
        return (List<T>) (List<?>) list;
    }

    public static List<MemberManagmentBean> getMemberManagmentBeanList(List<MemberManagmentBean> list) {
        // The input is copied so the caller's list keeps its order; a null input yields an empty
        // list.
        List<MemberManagmentBean> out = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.sort(out, byRoleThenName(MemberManagmentBean::getRole, MemberManagmentBean::getName));
        return out;
    }

    public static ArrayList<UserBean> getSortUserBeanList(List<UserBean> list) {
        ArrayList<UserBean> out = list == null ? new ArrayList<>() : new ArrayList<>(list);
        Collections.sort(out, byRoleThenName(UserBean::getRole, UserBean::getName));
        return out;
    }
}
