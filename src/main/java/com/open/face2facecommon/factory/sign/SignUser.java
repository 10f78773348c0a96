package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/** A student in a sign-in result list, with the state of a leave request. */
public class SignUser implements Serializable, Comparable<SignUser> {
    private long userId;
    private String name;
    private String miniAvatar;
    private String distance;
    private String userAskForLeaveId;
    private String askForLeaveStatus;
    private String mPinyin;
    private int cheatFlag;

    public long getUserId() { return userId; }
    public String getName() { return name; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getDistance() { return distance; }
    public String getUserAskForLeaveId() { return userAskForLeaveId; }
    public String getAskForLeaveStatus() { return askForLeaveStatus; }
    public String getmPinyin() { return mPinyin; }
    public int getCheatFlag() { return cheatFlag; }
    public void setmPinyin(String mPinyin) { this.mPinyin = mPinyin; }

    /** Ordered by the pinyin of the name (the letter index). */
    @Override
    public int compareTo(SignUser other) {
        String a = mPinyin == null ? "" : mPinyin;
        String b = other.mPinyin == null ? "" : other.mPinyin;
        return a.compareTo(b);
    }
}
