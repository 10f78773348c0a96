package com.open.face2facemanager.factory.bean;

import java.util.List;

/** Live-course report: share of students taking part, per activity kind. */
public class CurveChartActivityExcelBean {
    private List<CurveChartActivityExcelInfo> activity;

    public List<CurveChartActivityExcelInfo> getActivity() {
        return activity;
    }

    public void setActivity(List<CurveChartActivityExcelInfo> activity) {
        this.activity = activity;
    }

    public static class CurveChartActivityExcelInfo {
        private String name;
        private int percent;

        public String getName() {
            return name;
        }

        public int getPercent() {
            return percent;
        }
    }
}
