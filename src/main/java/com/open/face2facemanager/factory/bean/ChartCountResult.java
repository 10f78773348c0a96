/*
 * Groups the online counts, per-activity curve entries and discussion counts returned for one
 * chart.
 */
package com.open.face2facemanager.factory.bean;

import java.util.List;

public class ChartCountResult {
    public ChartOnline online;
    public List<CurveChartActivityExcelBean.CurveChartActivityExcelInfo> activity;
    public ChartDiscussBean discuss;
}
