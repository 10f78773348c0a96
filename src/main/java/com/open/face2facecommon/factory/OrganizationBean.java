/*
 * An organization's quota as read-only numbers: a vip int, liveTime with useLiveTime, and
 * studentCount with useStudentCount. The class computes nothing, so a caller wanting what is left
 * subtracts one from the other, for example 600 - 150 = 450.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/** An organization's quota: VIP flag, live minutes and student seats. */
public class OrganizationBean implements Serializable {
    private int vip;
    private long liveTime;
    private long useLiveTime;
    private int studentCount;
    private int useStudentCount;

    public int getVip() { return vip; }
    public long getLiveTime() { return liveTime; }
    public long getUseLiveTime() { return useLiveTime; }
    public int getStudentCount() { return studentCount; }
    public int getUseStudentCount() { return useStudentCount; }
}
