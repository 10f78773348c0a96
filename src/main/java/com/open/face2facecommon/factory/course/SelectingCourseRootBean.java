/*
 * Pairs one elective bag with its list of courses, both read-only. Either one is null when absent.
 */
package com.open.face2facecommon.factory.course;

import java.io.Serializable;
import java.util.List;

/** An elective bag with its courses. */
public class SelectingCourseRootBean implements Serializable {
    private SelectingCourseBagBean courseElective;
    private List<SelectingCourseBagItemBean> courseElectiveDetailList;

    public SelectingCourseBagBean getCourseElective() { return courseElective; }
    public List<SelectingCourseBagItemBean> getCourseElectiveDetailList() { return courseElectiveDetailList; }
}
