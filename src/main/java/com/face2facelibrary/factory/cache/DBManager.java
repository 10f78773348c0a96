package com.face2facelibrary.factory.cache;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.VersionInfo;
import com.face2facelibrary.helper.GroupAvatarHelper;

import java.util.List;

/** The local cache of class members, discussion groups, member-cache versions and the app version. */
public final class DBManager {
    private DBManager() {
    }

    // ---- members ----

    /**
     * Applies the members changed since the stored version: adds or updates each listed member,
     * removes each listed id, and stores the new version. Answers the number of changes (0 = none).
     */
    public static synchronized int updateClazzMembers(long clazzId, ClazzMemberBean bean, String time) {
        if (bean == null) return 0;
        int changes = 0;
        if (bean.getUserList() != null) {
            for (UserBean u : bean.getUserList()) {
                saveClazzMember(u.getName(), u.getMiniAvatar(), clazzId, u.getRole(), u.getIdentification(), u.getAppStatus(),
                        u.getWorkPlace(), u.getUsername(), u.getPhone());
                changes++;
            }
        }
        if (bean.getDeleteList() != null) {
            for (Long id : bean.getDeleteList()) {
                if (id != null && selectClazzMember(id, clazzId) != null) {
                    deleteClazzMember(id, clazzId);
                    changes++;
                }
            }
        }
        if (bean.getVersion() != 0) saveMemberRecord(clazzId, bean.getVersion(), time);
        return changes;
    }

    /** The stored member-cache version of the class (0 = nothing cached). */
    public static long getMemberVersion(long clazzId) {
        MemberRecord r = new Select().from(MemberRecord.class).where("clazzId=?", clazzId).executeSingle();
        return r == null ? 0 : r.version;
    }

    /** With no cache version for the class (never loaded, or reset at logout) its members are dropped. */
    public static void initMemberDB(long clazzId) {
        if (getMemberVersion(clazzId) == 0) new Delete().from(ClazzMember.class).where("clazzId=?", clazzId).execute();
    }

    public static void saveMemberRecord(long clazzId, long version, String time) {
        MemberRecord r = new Select().from(MemberRecord.class).where("clazzId=?", clazzId).executeSingle();
        if (r == null) {
            r = new MemberRecord();
            r.clazzId = clazzId;
        }
        r.version = version;
        r.updateTime = time;
        r.save();
    }

    public static void saveClazzMember(String name, String miniAvatar, long clazzId, String role, long identification,
                                       int appStatus, String workPlace) {
        saveClazzMember(name, miniAvatar, clazzId, role, identification, appStatus, workPlace, null, null);
    }

    /** Adds the member to the class's cache, or updates it when it is there already. */
    public static synchronized void saveClazzMember(String name, String miniAvatar, long clazzId, String role, long identification,
                                                    int appStatus, String workPlace, String username, String phone) {
        ClazzMember m = selectClazzMember(identification, clazzId);
        if (m == null) {
            m = new ClazzMember();
            m.memberid = identification;
            m.clazzId = clazzId;
        }
        m.nikeName = name;
        m.avatar = miniAvatar;
        m.user_type = role;
        m.appStatus = appStatus;
        m.workPlace = workPlace;
        if (username != null) m.username = username;
        if (phone != null) m.phone = phone;
        m.save();
    }

    public static ClazzMember selectClazzMember(long userId, long clazzId) {
        return new Select().from(ClazzMember.class).where("memberid=? AND clazzId=?", userId, clazzId).executeSingle();
    }

    /** The member by its id as text. */
    public static ClazzMember selectClazzMember(String userId, long clazzId) {
        try {
            return userId == null ? null : selectClazzMember(Long.parseLong(userId.trim()), clazzId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The member by IM name ("clazzId.userId" or just "userId"). */
    public static ClazzMember selectClazzMember(String imUsername, String clazzId) {
        if (imUsername == null || clazzId == null) return null;
        String id = imUsername.substring(imUsername.indexOf('.') + 1);
        try {
            return selectClazzMember(Long.parseLong(id), Long.parseLong(clazzId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The member with this id in any class. */
    public static ClazzMember selectClazzMember(long memberId) {
        return new Select().from(ClazzMember.class).where("memberid=?", memberId).executeSingle();
    }

    public static List<ClazzMember> selectClazzMemberWithType(String type, long clazzId) {
        return new Select().from(ClazzMember.class).where("user_type=? AND clazzId=?", type, clazzId).orderBy("Id").execute();
    }

    /** Members who can speak in a live course (everyone but students); null when there is none. */
    public static List<ClazzMember> selectClazzMemberForSpeaker(long clazzId) {
        List<ClazzMember> list = new Select().from(ClazzMember.class)
                .where("clazzId=? AND (user_type IS NULL OR user_type<>?)", clazzId, "STUDENT").orderBy("Id").execute();
        return list.isEmpty() ? null : list;
    }

    /** All members of the class. */
    public static List<ClazzMember> selectClazzMembers(long clazzId) {
        return new Select().from(ClazzMember.class).where("clazzId=?", clazzId).orderBy("Id").execute();
    }

    public static int getCountByType(String type, long clazzId) {
        return new Select().from(ClazzMember.class).where("user_type=? AND clazzId=?", type, clazzId).count();
    }

    public static void deleteClazzMember(long memberId, long clazzId) {
        new Delete().from(ClazzMember.class).where("memberid=? AND clazzId=?", memberId, clazzId).execute();
    }

    // ---- discussion groups ----

    /** Stores the group (replacing an older record of it) and builds its avatar from the members'. */
    public static synchronized void saveChatGroup(String name, String endTime, String imId, List<UserBean> userList, String id,
                                                  long courseId, int chatable, long clazzId, String groupType) {
        ChatGroup g = selectChatGroup(imId, clazzId);
        if (g == null) {
            g = new ChatGroup();
            g.emobid = imId;
            g.clazzId = clazzId;
        }
        g.nikename = name;
        g.endtime = endTime;
        g.activityId = id;
        g.courseId = courseId;
        g.chatable = chatable;
        g.groupType = groupType;
        StringBuilder ids = new StringBuilder();
        if (userList != null) {
            for (UserBean u : userList) {
                if (u == null) continue;
                if (ids.length() > 0) ids.append(',');
                ids.append(u.getIdentification());
            }
        }
        g.memberIds = ids.toString();
        g.save();
        GroupAvatarHelper.loadGroupAvatarForce(g);
    }

    public static ChatGroup selectChatGroup(String imId, long clazzId) {
        if (imId == null) return null;
        return new Select().from(ChatGroup.class).where("emobid=? AND clazzId=?", imId, clazzId).executeSingle();
    }

    // ---- app version ----

    public static void saveVersionInfo(VersionInfo info) {
        if (info == null) return;
        new Delete().from(VersionRecord.class).execute();
        VersionRecord r = new VersionRecord();
        r.version = info.getVersion();
        r.type = info.getType();
        r.description = info.getDescription();
        r.downloadUrl = info.getDownloadUrl();
        r.save();
    }
}
