/*
 * Splits a course's students into two read-only lists, selected and not yet selected. Each list is
 * null when absent.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;
import java.util.List;

/** Students of an elective course: selected and not yet selected. */
public class SelectingCourseUserRootBean implements Serializable {
    private List<SelectingCourseUserItemBean> selectedUserList;
    private List<SelectingCourseUserItemBean> notSelectUserList;

    public List<SelectingCourseUserItemBean> getSelectedUserList() { return selectedUserList; }
    public List<SelectingCourseUserItemBean> getNotSelectUserList() { return notSelectUserList; }
}
