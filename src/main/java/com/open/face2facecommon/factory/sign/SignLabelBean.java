/*
 * A read-only pair of sign-in counters held as strings: today's count and the overall count.
 */
package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/** Sign-in counters of the home card. */
public class SignLabelBean implements Serializable {
    private String todaySing;
    private String allSign;

    public String getTodaySing() { return todaySing; }
    public String getAllSign() { return allSign; }
}
