/*
 * Holds one leave request with read-only fields and a short toString.
 */
package com.open.face2facecommon.factory.leave;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A student's leave request. */
public class LeaveBean implements Serializable {
    private long identification;
    private String name;
    private String miniAvatar;
    private String askForLeaveStatus;
    private String beginDate;
    private String endDate;
    private String timeType;
    private String content;
    /**
     * pictureList is typed as ArrayList rather than List, so callers get the concrete class back
     * from the getter.
     */
    private ArrayList<String> pictureList;
    private String reasonForRejection;

    public long getIdentification() { return identification; }
    public String getName() { return name; }
    public String getMiniAvatar() { return miniAvatar; }
    public String getAskForLeaveStatus() { return askForLeaveStatus; }
    public String getBeginDate() { return beginDate; }
    public String getEndDate() { return endDate; }
    public String getTimeType() { return timeType; }
    public String getContent() { return content; }
    public ArrayList<String> getPictureList() { return pictureList; }
    public String getReasonForRejection() { return reasonForRejection; }

    @Override
    public String toString() {
        // Prints only the id, name, status and date range, leaving out content, pictures and the
        // rejection reason; a bean with nothing set prints "LeaveBean{identification=0, name=null,
        // status=null, null - null}".
        return "LeaveBean{identification=" + identification + ", name=" + name + ", status=" + askForLeaveStatus
                + ", " + beginDate + " - " + endDate + "}";
    }
}
