/*
 * Holds a dynamic sign-in session: the QR content, two times as longs, a deadline string, progress
 * as finishCount of totalCount, a webSocketUrl, a position, detail and an int distance. Every
 * field is read-only.
 */
package com.open.face2facecommon.factory.sign;

import java.io.Serializable;

/** A dynamic (rotating QR code) sign-in session. */
public class DynamicSignBean implements Serializable {
    private String qrcodeUrlContent;
    /**
     * systemTime and signEndTime are raw longs read as given, while deadline is a separate string;
     * nothing here keeps them in step.
     */
    private long systemTime;
    private long signEndTime;
    private String deadline;
    private int finishCount;
    private int totalCount;
    private String webSocketUrl;
    private String position;
    private String detail;
    private int distance;

    public String getQrcodeUrlContent() { return qrcodeUrlContent; }
    public long getSystemTime() { return systemTime; }
    public long getSignEndTime() { return signEndTime; }
    public String getDeadline() { return deadline; }
    public int getFinishCount() { return finishCount; }
    public int getTotalCount() { return totalCount; }
    public String getWebSocketUrl() { return webSocketUrl; }
    public String getPosition() { return position; }
    public String getDetail() { return detail; }
    public int getDistance() { return distance; }
}
