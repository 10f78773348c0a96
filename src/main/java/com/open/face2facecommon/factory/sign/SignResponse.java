package com.open.face2facecommon.factory.sign;

import java.io.Serializable;
import java.util.List;

/** A sign-in task as listed and shown, plus the display texts derived from it by updateShowData(). */
public class SignResponse implements Serializable {
    private long identification;
    private String signType;
    private String taskStatus;
    private String beginTime;
    private String endTime;
    private String url;
    private int operationStatus;
    private int finishCount;
    private int totalCount;
    private List<UnAvailAbleDate> unavailableDates;
    private List<SignUser> finishUserList;
    private List<SignUser> undoUserList;

    public String signDate;
    /** Display texts, filled by updateShowData(). */
    public String signTime;
    public String signNum;
    public String taskType;

    /** Fills signTime, taskType and signNum from the times, the status and the counts. */
    public void updateShowData() {
        signTime = "签到时间:" + beginTime + "——" + endTime;
        String status = getTaskStatusStr(taskStatus);
        if (!status.isEmpty()) {
            taskType = status;
        }
        signNum = finishCount + "/" + totalCount + "人";
    }

    /** The text of a task status: waiting, inprogress or finished; "" for any other. */
    public String getTaskStatusStr(String taskStatus) {
        if ("waiting".equals(taskStatus)) return "未开始";
        if ("inprogress".equals(taskStatus)) return "进行中";
        if ("finished".equals(taskStatus)) return "已结束";
        return "";
    }

    public long getIdentification() { return identification; }
    public String getSignType() { return signType; }
    public String getTaskStatus() { return taskStatus; }
    public String getSignDate() { return signDate; }
    public String getBeginTime() { return beginTime; }
    public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getUrl() { return url; }
    public int getOperationStatus() { return operationStatus; }
    public int getFinishCount() { return finishCount; }
    public int getTotalCount() { return totalCount; }
    public List<UnAvailAbleDate> getUnavailableDates() { return unavailableDates; }
    public List<SignUser> getFinishUserList() { return finishUserList; }
    public List<SignUser> getUndoUserList() { return undoUserList; }
}
