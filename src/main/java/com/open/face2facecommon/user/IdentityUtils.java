package com.open.face2facecommon.user;

/** The member-list group a role falls into (the sticky header text). */
public class IdentityUtils {

    public static String getIdType(String role) {
        if ("CLAZZMANAGER".equals(role)) return "班主任";
        if ("PROFESSOR".equals(role)) return "专家";
        if ("ORGADMIN".equals(role) || "PROJECTADMIN".equals(role) || "ADMIN".equals(role)) return "管理员";
        return "学员";
    }
}
