/*
 * One row of the elective list. itemType tells the list whether the row is a bag header or a
 * course. The matching object is stored in courseElective or selectingCourseBagItemBean. Nothing
 * here ties itemType to which one is set, so the builder must keep them consistent, and the other
 * stays null.
 */
package com.open.face2facecommon.factory.course;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;

/** Row of the elective list: a bag header or one of its courses. */
public class SelectingCourseVO implements MultiItemEntity {
    private int itemType;
    private SelectingCourseBagBean courseElective;
    private SelectingCourseBagItemBean selectingCourseBagItemBean;

    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
    public SelectingCourseBagBean getCourseElective() { return courseElective; }
    public void setCourseElective(SelectingCourseBagBean courseElective) { this.courseElective = courseElective; }
    public SelectingCourseBagItemBean getSelectingCourseBagItemBean() { return selectingCourseBagItemBean; }
    public void setSelectingCourseBagItemBean(SelectingCourseBagItemBean selectingCourseBagItemBean) { this.selectingCourseBagItemBean = selectingCourseBagItemBean; }
}
