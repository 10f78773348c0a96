/*
 * Carries one reason's points for a user. The reason type and name are read-only here, while
 * integral can be overwritten through its setter.
 */
package com.open.face2facecommon.factory.integral;

import java.io.Serializable;

/** A user's points for one reason. */
public class IntegralGroupBean implements Serializable {
    private String integralReasonType;
    private String integralReasonName;
    private long integral;

    public String getIntegralReasonType() { return integralReasonType; }
    public String getIntegralReasonName() { return integralReasonName; }
    public long getIntegral() { return integral; }
    public void setIntegral(long integral) { this.integral = integral; }
}
