/*
 * The caller fills this body through setters only. Nothing here reads the fields back, so they
 * leave the object only when it is serialized.
 */
package com.open.face2facecommon.homework;

import com.face2facelibrary.common.view.imagepicker.bean.ImageItem;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** JSON body that creates a homework or discussion group. */
public class HomeworkRequest implements Serializable {
    private String title;
    private String content;
    private String type;
    private String courseId;
    private String openStatus;
    private String endTime;
    private String specifyStudent;
    private List<String> userIdList;
    /**
     * Declared as an ArrayList of the image picker's ImageItem, so the setter accepts only that
     * concrete list type.
     */
    private ArrayList<ImageItem> pictureList;

    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setType(String type) { this.type = type; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public void setOpenStatus(String openStatus) { this.openStatus = openStatus; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public void setSpecifyStudent(String specifyStudent) { this.specifyStudent = specifyStudent; }
    /**
     * Stores the caller's list reference, so later changes to that list still show up in the
     * request.
     */
    public void setUserIdList(List<String> userIdList) { this.userIdList = userIdList; }
    public void setPictureList(ArrayList<ImageItem> pictureList) { this.pictureList = pictureList; }
}
