package com.open.face2facemanager.factory.bean;

import java.util.List;

/** Live-course report: how many students were absent, silent or too rarely online. */
public class AbnormalStudents {
    private List<AbnormalStudentsInfo> abnormalStudents;

    public List<AbnormalStudentsInfo> getAbnormalStudents() {
        return abnormalStudents;
    }

    public void setAbnormalStudents(List<AbnormalStudentsInfo> abnormalStudents) {
        this.abnormalStudents = abnormalStudents;
    }

    public static class AbnormalStudentsInfo {
        private String type;
        private int count;
        private int percent;

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public int getPercent() {
            return percent;
        }
    }
}
