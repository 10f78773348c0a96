/*
 * One elective course of a bag, with its selected count and upper limit as plain ints. The class
 * computes nothing, so seats left would be upperLimit minus selectedCount, for example 30 - 28 =
 * 2. nor is the only field with a setter.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;

/** One elective course of a bag. */
public class SelectingCourseBagItemBean implements Serializable {
    private long id;
    private String name;
    private String mainTeacherName;
    private int selectedCount;
    private int upperLimit;
    private int nor;

    public long getId() { return id; }
    public String getName() { return name; }
    public String getMainTeacherName() { return mainTeacherName; }
    public int getSelectedCount() { return selectedCount; }
    public int getUpperLimit() { return upperLimit; }
    public int getNor() { return nor; }
    public void setNor(int nor) { this.nor = nor; }
}
