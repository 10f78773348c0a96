/*
 * Holds one online course: its name, teacher and type, its recommended and actual learn time as
 * strings, and its finished and required flags as ints.
 */
package com.open.face2facecommon.factory.resource;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import java.io.Serializable;

/** An online course (required or optional) with learn time and completion. */
public class NetCourseBean implements Serializable, MultiItemEntity {
    private long id;
    private String name;
    private String teacher;
    private String courseType;
    /**
     * Learn times are Strings, so comparing them needs parsing.
     */
    private String recommendLearnTimeValue;
    private String learnTime;
    private int finished;
    private int selectedInRequired;
    /**
     * itemType is not derived from the course. It defaults to 0 and changes only through
     * setItemType, and getItemType returns it as the list row kind.
     */
    private int itemType;

    public long getId() { return id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTeacher() { return teacher; }
    public String getCourseType() { return courseType; }
    public String getRecommendLearnTimeValue() { return recommendLearnTimeValue; }
    public String getLearnTime() { return learnTime; }
    public int getFinished() { return finished; }
    public int getSelectedInRequired() { return selectedInRequired; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
}
