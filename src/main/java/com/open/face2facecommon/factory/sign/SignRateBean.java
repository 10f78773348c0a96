/*
 * A read-only sign-in rate summary: two integer counts, plus a history rate that arrives as a
 * string, so no arithmetic happens here.
 */
package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/** Sign-in rate summary. */
public class SignRateBean implements Serializable {
    private int signCount;
    private int signedCount;
    private String historySignedRate;

    public int getSignCount() { return signCount; }
    public int getSignedCount() { return signedCount; }
    public String getHistorySignedRate() { return historySignedRate; }
}
