/*
 * Holds one live session's student count, room info, start and end as long values and a date
 * string, each through a getter and setter. The long start and end and the string date are stored
 * independently, and nothing here keeps them consistent with each other, so code that sets one
 * must update the others itself.
 */
package com.open.face2facemanager.factory.bean;

public class CurveChartClassExcelBean {
    private int liveStudentCount;
    private CurveChartClassRoomInfoBean live;
    private long liveStart;
    private long liveEnd;


    private String date;

    public int getLiveStudentCount() {
        return liveStudentCount;
    }

    public void setLiveStudentCount(int liveStudentCount) {
        this.liveStudentCount = liveStudentCount;
    }

    public CurveChartClassRoomInfoBean getLive() {
        return live;
    }

    public void setLive(CurveChartClassRoomInfoBean live) {
        this.live = live;
    }

    public long getLiveStart() {
        return liveStart;
    }

    public void setLiveStart(long liveStart) {
        this.liveStart = liveStart;
    }

    public long getLiveEnd() {
        return liveEnd;
    }

    public void setLiveEnd(long liveEnd) {
        this.liveEnd = liveEnd;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
