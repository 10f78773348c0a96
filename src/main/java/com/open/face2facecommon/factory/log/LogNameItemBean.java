/*
 * Holds one student's finished and required log counts and sorts by mPinyin. mPinyin is only
 * filled through setmPinyin; nothing here derives it from name.
 */
package com.open.face2facecommon.factory.log;

import java.io.Serializable;

/** A student in a log task's completion list. */
public class LogNameItemBean implements Serializable, Comparable<LogNameItemBean> {
    private long userId;
    private String name;
    private String miniAvatar;
    private int finishedCount;
    private int requiredCount;
    private String mPinyin;

    public long getUserId() { return userId; }
    public String getName() { return name; }
    public String getMiniAvatar() { return miniAvatar; }
    public int getFinishedCount() { return finishedCount; }
    public int getRequiredCount() { return requiredCount; }
    public String getmPinyin() { return mPinyin; }
    public void setmPinyin(String mPinyin) { this.mPinyin = mPinyin; }

    /** Ordered by the pinyin of the name (the letter index). */
    @Override
    public int compareTo(LogNameItemBean other) {
        // A null pinyin compares as "", so it sorts before any non-empty one. The comparison is
        // case-sensitive, which puts "Z" before "a".
        String a = mPinyin == null ? "" : mPinyin;
        String b = other.mPinyin == null ? "" : other.mPinyin;
        return a.compareTo(b);
    }
}
