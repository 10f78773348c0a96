package com.open.face2facemanager.factory.bean;

/** How often, and on which day last, the public notice was shown. */
public class ShowNoticeInfo {
    private final String date;
    private final int count;

    public ShowNoticeInfo(String date, int count) {
        this.date = date;
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public int getCount() {
        return count;
    }
}
