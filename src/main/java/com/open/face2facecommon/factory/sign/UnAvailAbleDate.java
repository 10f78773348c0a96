package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/** A date and time slot in which no new sign-in can be created. */
public class UnAvailAbleDate implements Serializable {
    private String signDate;
    private String beginTime;
    private String endTime;

    public String getSignDate() { return signDate; }
    public String getBeginTime() { return beginTime; }
    public String getEndTime() { return endTime; }
}
