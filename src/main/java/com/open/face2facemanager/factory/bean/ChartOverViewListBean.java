/*
 * Wraps a list of abnormal-student entries behind a getter and setter; the list stays null until
 * set, so callers must check before iterating.
 */
package com.open.face2facemanager.factory.bean;

import java.util.List;

public class ChartOverViewListBean {
    private List<AbnormalStudents.AbnormalStudentsInfo> overview;

    public List<AbnormalStudents.AbnormalStudentsInfo> getOverview() {
        return overview;
    }

    public void setOverview(List<AbnormalStudents.AbnormalStudentsInfo> overview) {
        this.overview = overview;
    }
}
