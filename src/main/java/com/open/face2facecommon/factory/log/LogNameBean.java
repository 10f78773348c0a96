/*
 * Holds a log task's finished and unfinished student lists, its status and how many reminders are
 * left. Every field except taskStatus has a setter, so callers can replace the lists or the
 * reminder count in place.
 */
package com.open.face2facecommon.factory.log;

import java.io.Serializable;
import java.util.List;

/** Students who did and did not finish a log task. */
public class LogNameBean implements Serializable {
    private int remainRemindTimes;
    private String taskStatus;
    private List<LogNameItemBean> finishedUsers;
    private List<LogNameItemBean> unfinishedUsers;

    public int getRemainRemindTimes() { return remainRemindTimes; }
    public void setRemainRemindTimes(int remainRemindTimes) { this.remainRemindTimes = remainRemindTimes; }
    public String getTaskStatus() { return taskStatus; }
    public List<LogNameItemBean> getFinishedUsers() { return finishedUsers; }
    public void setFinishedUsers(List<LogNameItemBean> finishedUsers) { this.finishedUsers = finishedUsers; }
    public List<LogNameItemBean> getUnfinishedUsers() { return unfinishedUsers; }
    public void setUnfinishedUsers(List<LogNameItemBean> unfinishedUsers) { this.unfinishedUsers = unfinishedUsers; }
}
