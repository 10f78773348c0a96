/*
 * Holds one item of an online course as the server sends it; every field is read only, through its
 * getter.
 */
package com.open.face2facecommon.course.bean;

import java.io.Serializable;

/** One resource of an online course. */
public class NetCourseDetailItem implements Serializable {
    private String resourceType;
    private String resourceUrl;
    private String itemName;
    private String resourceId;
    /**
     * A value of 1 marks the item as finished in the detail list; any other value shows as
     * unfinished.
     */
    private int finished;
    private String netCourseId;
    private long breakPoint;

    public String getResourceType() { return resourceType; }
    public String getResourceUrl() { return resourceUrl; }
    public String getItemName() { return itemName; }
    public String getResourceId() { return resourceId; }
    public int getFinished() { return finished; }
    public String getNetCourseId() { return netCourseId; }
    public long getBreakPoint() { return breakPoint; }
}
