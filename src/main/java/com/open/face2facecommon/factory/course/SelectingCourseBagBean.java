/*
 * An elective bag whose stored fields are only read, apart from nor. initManagerStatus derives the
 * transient progress and statusStr, so those two getters return 0.0 and null until it is called.
 * Status uses the server time when the app settings provide one, and the device clock otherwise.
 */
package com.open.face2facecommon.factory.course;

import com.face2facelibrary.base.BaseApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** An elective-course bag: its selection window, the class's progress in it and its status. */
public class SelectingCourseBagBean implements Serializable {
    private long id;
    private String description;
    private String courseDate;
    private String beginTime;
    private String endTime;
    private String openBeginTime;
    private String openEndTime;
    private int selectedUserCount;
    private int totalUserCount;
    private int nor;
    /**
     * transient means these are not serialized, so a bag passed through Java serialization comes
     * back with 0.0 and null here. initManagerStatus must run again after that.
     */
    private transient double progress;
    private transient String statusStr;

    /**
     * Works out the manager's view of the bag: the share of students who have chosen (0..1) and
     * whether the selection window has not started, is open or is over (by the server time).
     */
    public void initManagerStatus() {
        // Share chosen, capped at 1: 30 of 40 gives 0.75, 45 of 40 gives 1.0, and a total of 0
        // gives 0 instead of dividing by zero.
        progress = totalUserCount > 0 ? Math.min(1d, (double) selectedUserCount / totalUserCount) : 0d;
        long now = now();
        long begin = parse(openBeginTime);
        long end = parse(openEndTime);
        // parse returns 0 for a missing or unreadable time, and that bound is then ignored. With
        // both bounds missing the bag counts as open. The not-started check runs first, so a
        // window whose start is still ahead stays "not started" whatever its end says.
        if (begin > 0 && now < begin) {
            statusStr = "未开始";
        } else if (end > 0 && now > end) {
            statusStr = "已结束";
        } else {
            statusStr = "选课中";
        }
    }

    private static long now() {
        BaseApplication app = BaseApplication.getInstance();
        if (app != null && app.getAppSettingOption() != null) {
            try {
                // The settings time must be a number in milliseconds. A null or non-numeric value
                // throws NumberFormatException and falls through to the device clock.
                return Long.parseLong(app.getAppSettingOption().getServceTime());
            } catch (NumberFormatException ignored) {
            }
        }
        return System.currentTimeMillis();
    }

    private static long parse(String time) {
        if (time == null) return 0;
        // Tries the pattern with seconds first, then without, and the first one that parses wins.
        // SimpleDateFormat reads the text in the device's default time zone. A new formatter per
        // call avoids sharing its non-thread-safe state.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(time.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public long getId() { return id; }
    public String getDescription() { return description; }
    public String getCourseDate() { return courseDate; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
    public String getOpenBeginTime() { return openBeginTime; }
    public String getOpenEndTime() { return openEndTime; }
    public double getProgress() { return progress; }
    public String getStatusStr() { return statusStr; }
    public int getNor() { return nor; }
    public void setNor(int nor) { this.nor = nor; }
}
