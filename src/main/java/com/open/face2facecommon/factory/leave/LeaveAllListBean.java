/*
 * Groups leave requests into three lists by review outcome, each with its own count, all read-only
 * here.
 */
package com.open.face2facecommon.factory.leave;

import java.io.Serializable;
import java.util.List;

/** Leave requests split into checking, refused and approved. */
public class LeaveAllListBean implements Serializable {
    /**
     * The counts are separate fields and are not derived from the list sizes, so a count can
     * differ from its list's length.
     */
    private int checkingCount;
    private int failureCount;
    private int successCount;
    private List<LeaveBean> checkingList;
    private List<LeaveBean> failureList;
    private List<LeaveBean> successList;

    public int getCheckingCount() { return checkingCount; }
    public int getFailureCount() { return failureCount; }
    public int getSuccessCount() { return successCount; }
    public List<LeaveBean> getCheckingList() { return checkingList; }
    public List<LeaveBean> getFailureList() { return failureList; }
    public List<LeaveBean> getSuccessList() { return successList; }
}
