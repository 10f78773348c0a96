package com.face2facelibrary.utils;

import android.Manifest;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Codes the server uses and the names the screens show for them. */
public final class Config {
    /** Question types: single choice, multiple choice, free text, ordering. */
    public static final String[] mQAType = {"SELECT", "MUILTSELECT", "SUBJECTIVE", "SORT"};

    private Config() {
    }

    /** Why the app asks for the permission, shown with the request. */
    public static String getPermissionHint(String permission) {
        String what;
        if (Manifest.permission.CAMERA.equals(permission)) what = "'相机'权限用于拍照上传图片";
        else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission))
            what = "'位置'权限用于获取您的位置";
        else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) what = "'电话'权限用于本机号码一键登录";
        else if (Manifest.permission.RECORD_AUDIO.equals(permission)) what = "'麦克风'权限用于录制声音";
        else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission))
            what = "'存储'权限用于读取和保存本地图片与文件";
        else what = "'" + permission + "'权限";
        return "将要使用您的" + what + "，请授权开启";
    }

    /** As getPermissionHint; for location, use 2 is the sign-in position. */
    public static String getPermissionHint(String permission, int use) {
        if (use == 2 && (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission))) {
            return "将要使用您的'位置'权限用于设置签到位置，请授权开启";
        }
        return getPermissionHint(permission);
    }

    /** The name of a sign-in type. */
    public static String getSignType(String signType) {
        if ("position".equals(signType)) return "位置签到";
        if ("qrcodePosition".equals(signType)) return "二维码签到";
        if ("groupPosition".equals(signType)) return "分组签到";
        return "普通签到";
    }

    /** Activity types and their names, in menu order. */
    public static LinkedHashMap<String, String> getActivityMap() {
        LinkedHashMap<String, String> m = new LinkedHashMap<>();
        m.put("HOMEWORK", "作业");
        m.put("REVIEWHOMEWORK", "互评作业");
        m.put("DISCUSS", "讨论");
        m.put("VOTE", "投票");
        m.put("QUESTIONNAIRE", "问卷");
        m.put("EVALUATION", "评估");
        m.put("INTROSPECTION", "反思");
        m.put("EXAM", "考试");
        m.put("NOTICE", "通知");
        m.put("PHOTOWALL", "照片墙");
        m.put("LEAVEMESSAGE", "留言");
        m.put("RESOURCE", "资源");
        m.put("SIGN", "签到");
        return m;
    }

    /** The period a point rule counts over. */
    public static Map<String, String> getLimitTypeMap() {
        Map<String, String> m = new HashMap<>();
        m.put("DAY", "每天");
        m.put("WEEK", "每周");
        m.put("MONTH", "每月");
        m.put("TOTAL", "累计");
        return m;
    }

    /** How often a point rule may pay within its period (followed by the count unless NO_LIMIT). */
    public static Map<String, String> getLimitWayMap() {
        Map<String, String> m = new HashMap<>();
        m.put("NO_LIMIT", "不限次数");
        m.put("LIMIT", "最多");
        m.put("TIMES", "最多次数");
        return m;
    }
}
