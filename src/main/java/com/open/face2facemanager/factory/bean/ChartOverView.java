/*
 * Private int counters for attendance, average online, live time, discussion and student count,
 * each reached through a matching getter and setter. Every field is a primitive that reads as 0
 * until set, so a missing value shows up as zero rather than null, and the setters store values as
 * given without range checks.
 */
package com.open.face2facemanager.factory.bean;

public class ChartOverView {
    private int attend;
    private int onlineAvg;
    private int liveTime;
    private int discuss;
    private int studentsCount;

    public int getAttend() {
        return attend;
    }

    public void setAttend(int attend) {
        this.attend = attend;
    }

    public int getOnlineAvg() {
        return onlineAvg;
    }

    public void setOnlineAvg(int onlineAvg) {
        this.onlineAvg = onlineAvg;
    }

    public int getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(int liveTime) {
        this.liveTime = liveTime;
    }

    public int getDiscuss() {
        return discuss;
    }

    public void setDiscuss(int discuss) {
        this.discuss = discuss;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public void setStudentsCount(int studentsCount) {
        this.studentsCount = studentsCount;
    }
}
