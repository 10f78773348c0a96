/*
 * Carries one sign-in task as a serializable bean: class and organization ids, time window,
 * status, counts, the users who have and have not signed, and the dates needing no sign-in. Four
 * public strings annotated with TextField view ids hold display text. updateShowData derives three
 * of them from the raw fields, so it must run after beginTime, endTime, taskStatus and both counts
 * are set. signDate is filled only through its setter.
 */
package com.open.face2facemanager.factory.bean.sign;

import com.activeandroid.bean.TextField;
import com.open.face2facemanager.R;

import java.io.Serializable;
import java.util.List;

public class SignResponse implements Serializable {
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }



    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    private String createDate;
    private long orderList;
    private long clazzId;
    private long organizationId;
    private long createUserId;
    private String signType;
    private String url;
    private String taskStatus;
    private int finishCount;
    private int totalCount;
    /**
     * Package-private like beginTime, endTime and the three lists below, so code in this package
     * can reach them without the accessors.
     */
    long identification;//":唯一标识ID,

     String beginTime;// ":"08:05:00.000",
     String endTime;

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<UnAvailAbleDate> getUnavailableDates() {
        return unavailableDates;
    }

    public void setUnavailableDates(List<UnAvailAbleDate> unavailableDates) {
        this.unavailableDates = unavailableDates;
    }

    public List<SignUser> getUndoUserList() {
        return undoUserList;
    }

    public void setUndoUserList(List<SignUser> undoUserList) {
        this.undoUserList = undoUserList;
    }

    public List<SignUser> getFinishUserList() {
        return finishUserList;
    }

    public void setFinishUserList(List<SignUser> finishUserList) {
        this.finishUserList = finishUserList;
    }

    List<UnAvailAbleDate> unavailableDates;//":[]无需签到日期（周六日，节假日）,

    List<SignUser> undoUserList;// ": [姓名1,姓名2.....], //未签到人员

    List<SignUser> finishUserList;// ": [姓名1,姓名2.....]        //已签到列表
    /**
     * Each display field carries the id of the view meant to show it; signTime, signNum and
     * taskType are overwritten on every updateShowData call.
     */
    @TextField(R.id.tv_time)
    public String signTime;//显示签到时间
    @TextField(R.id.tv_num)
    public String signNum;//签到人数

    @TextField(R.id.tv_type)
    public String taskType;//签到类型

    @TextField(R.id.tv_date)
    public String signDate;//签到日期


    public void updateShowData() {
        // String concatenation turns a null beginTime or endTime into the text null rather than
        // failing.
        signTime = "签到时间:" + beginTime + "——" + endTime;

        // Only the three known statuses set taskType; any other value leaves the previous taskType
        // in place, and a null taskStatus makes the switch throw NullPointerException.
        switch (taskStatus) {
            case "waiting":
                taskType = "未开始";
                break;
            case "inprogress":
                taskType = "进行中";
                break;
            case "finished":
                taskType = "已结束";
                break;
        }
        // Example: finishCount 12 and totalCount 30 give 12/30人; a zero total is only displayed,
        // never divided by.
        signNum = finishCount + "/" + totalCount + "人";
    }

}
