/*
 * Configures a radar chart for two report views. One plots five scores from a ChartOverall; the
 * other overlays the current and the comparison phase of a class assessment on four axes. Each
 * public method applies the same styling: white background, grey web, no legend or description, a
 * fixed 0 to 100 radial scale and index-based axis labels. It then calls a private method that
 * builds the datasets, sets them on the chart and calls invalidate. Axis labels come from static
 * string arrays, so entries must be added in the same order as the array.
 */
package com.open.face2facemanager.view;

import android.graphics.Color;

import charting.charts.RadarChart;
import charting.components.XAxis;
import charting.components.YAxis;
import charting.data.RadarData;
import charting.data.RadarDataSet;
import charting.data.RadarEntry;
import charting.formatter.ValueFormatter;
import charting.interfaces.datasets.IRadarDataSet;

import com.open.face2facemanager.business.classreport.bean.LearningConditionData;
import com.open.face2facemanager.factory.bean.ChartOverall;

import java.util.ArrayList;

public class RadarChartUtil {
    /**
     * Label order matches the entry order in setData: attend, active, participation, approve,
     * fluency.
     */
    private static final String[] mActivities = {"出勤", " 活跃度", "参与度", "满意度", "流畅度 "};

    public static void setRadarData(RadarChart mRadarChart, ChartOverall chartOverall) {
        //背景颜色
        mRadarChart.setBackgroundColor(Color.WHITE);
        //不显示图表的描述
        mRadarChart.getDescription().setEnabled(false);

        //设置图表是否可以手动旋转
        mRadarChart.setRotationEnabled(false);

        //是否设置绘制中间的网格线
        mRadarChart.setWebLineWidth(1f);
        mRadarChart.setWebColor(Color.parseColor("#979797"));
        //设置绘制的中间网格线的内部线条宽度
        mRadarChart.setWebLineWidthInner(1f);
        mRadarChart.setWebColorInner(Color.parseColor("#979797"));
        //透明度
        mRadarChart.setWebAlpha(70);

        //设置是否显示图例标签
        mRadarChart.getLegend().setEnabled(false);

        //设置雷达图标注名称
        XAxis xAxis = mRadarChart.getXAxis();
        //标注名称的字体大小
        xAxis.setTextSize(14f);
        //标注名称距离中心的位置偏移量
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        //标注名称的文字
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The chart passes each axis position as a float; casting it and taking it modulo
                // the array length picks the label, so 2.0 gives 参与度 and 7.0 also wraps to index
                // 2.
                return mActivities[(int) value % mActivities.length];
            }
        });
        //标注名称的颜色
        xAxis.setTextColor(Color.parseColor("#333333"));
        //设置纵坐标刻度的最大值，步长，5个纵坐标
        YAxis yAxis = mRadarChart.getYAxis();
        // Forcing as many labels as axes between the fixed bounds of 0 and 100 spaces the radial
        // steps evenly across that range.
        yAxis.setLabelCount(mActivities.length, true);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        //设置是否显示刻度值
        yAxis.setDrawLabels(false);
        setData(mRadarChart, chartOverall);
    }


    /**
     * Builds one filled dataset of five entries; the order in which they are added is what lines
     * each value up with its label in mActivities.
     */
    private static void setData(RadarChart mRadarChart, ChartOverall chartOverall) {

        ArrayList<RadarEntry> entries1 = new ArrayList<>();

        //设置雷达图数据，并添加到图中
        entries1.add(new RadarEntry(chartOverall.attend));
        entries1.add(new RadarEntry(chartOverall.active));
        entries1.add(new RadarEntry(chartOverall.participation));
        entries1.add(new RadarEntry(chartOverall.approve));
        entries1.add(new RadarEntry(chartOverall.fluency));

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.parseColor("#BC97F0"));
        set1.setFillColor(Color.parseColor("#BC97F0"));
        set1.setDrawFilled(true);
        // A fill alpha of 180 out of 255 leaves the web partly visible under the purple shape, and
        // zero line width draws the shape with no outline.
        set1.setFillAlpha(180);
        set1.setLineWidth(0f);
        //是否高亮圆周的内部线条
        set1.setDrawHighlightCircleEnabled(false);
        //是否高亮圆周
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        //雷达图内部网格交点的数字字号
        data.setValueTextSize(12f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.parseColor("#333333"));

        data.setValueFormatter(new ValueFormatter() {


            @Override
            public String getFormattedValue(float value) {
                // Values are truncated rather than rounded for display, so 87.9 shows as 87.
                return String.valueOf((int)value);
            }
        });

        mRadarChart.setData(data);
        // invalidate triggers a redraw, so new data also appears on a chart that is already on
        // screen.
        mRadarChart.invalidate();
    }

    /**
     * Label order matches the entry order in setClassData: attendance, liveness, course
     * satisfaction, task completion.
     */
    private static final String[] mTasks = {"学员出勤度", "班级活跃度", "课程满意度", "任务完成度"};


    /**
     * Overload that always prints the value numbers on the points.
     */
    public static void setRadarClassData(RadarChart mRadarChart, LearningConditionData.SyntheticalAuthenticate authenticate){
        setRadarClassData(mRadarChart, authenticate,true);
    }


    /**
     * Same styling as setRadarData but with four axes; drawValues only decides whether numbers are
     * printed on the points.
     */
    public static void setRadarClassData(RadarChart mRadarChart, LearningConditionData.SyntheticalAuthenticate authenticate , boolean drawValues) {
        //背景颜色
        mRadarChart.setBackgroundColor(Color.WHITE);
        //不显示图表的描述
        mRadarChart.getDescription().setEnabled(false);

        //设置图表是否可以手动旋转
        mRadarChart.setRotationEnabled(false);

        //是否设置绘制中间的网格线
        mRadarChart.setWebLineWidth(1f);
        mRadarChart.setWebColor(Color.parseColor("#979797"));
        //设置绘制的中间网格线的内部线条宽度
        mRadarChart.setWebLineWidthInner(1f);
        mRadarChart.setWebColorInner(Color.parseColor("#979797"));
        //透明度
        mRadarChart.setWebAlpha(70);

        //设置是否显示图例标签
        mRadarChart.getLegend().setEnabled(false);

        //设置雷达图标注名称
        XAxis xAxis = mRadarChart.getXAxis();
        //标注名称的字体大小
        xAxis.setTextSize(14f);
        //标注名称距离中心的位置偏移量
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        //标注名称的文字
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return mTasks[(int) value % mTasks.length];
            }
        });
        //标注名称的颜色
        xAxis.setTextColor(Color.parseColor("#333333"));
        //设置纵坐标刻度的最大值，步长，4个纵坐标
        YAxis yAxis = mRadarChart.getYAxis();
        yAxis.setLabelCount(mTasks.length, true);
        yAxis.setTextSize(9f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        //设置是否显示刻度值
        yAxis.setDrawLabels(false);
        setClassData(mRadarChart, authenticate,drawValues);
    }


    private static void setClassData(RadarChart mRadarChart, LearningConditionData.SyntheticalAuthenticate authenticate ,boolean drawValues) {

        ArrayList<RadarEntry> entries1 = new ArrayList<>();

        //设置雷达图数据，并添加到图中
        if (authenticate.getThisPhase() != null) {
            entries1.add(new RadarEntry(authenticate.getThisPhase().getAttendanceDegree()));
            entries1.add(new RadarEntry(authenticate.getThisPhase().getLivenessDegree()));
            entries1.add(new RadarEntry(authenticate.getThisPhase().getCourseSatisficingDegree()));
            entries1.add(new RadarEntry(authenticate.getThisPhase().getTaskCompletionDegree()));
        }

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.parseColor("#BC97F0"));
        set1.setFillColor(Color.parseColor("#BC97F0"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setLineWidth(0f);
        //是否高亮圆周的内部线条
        set1.setDrawHighlightCircleEnabled(false);
        //是否高亮圆周
        set1.setDrawHighlightIndicators(false);

        // A second dataset in a different colour holds the comparison phase, read through the Oid
        // getters in the same axis order and styled like the first apart from colour.
        ArrayList<RadarEntry> entries3 = new ArrayList<>();
        if (authenticate.getWithPhase() != null) {
            entries3.add(new RadarEntry(authenticate.getWithPhase().getOidAttendanceDegree()));
            entries3.add(new RadarEntry(authenticate.getWithPhase().getOidLivenessDegree()));
            entries3.add(new RadarEntry(authenticate.getWithPhase().getOidCoursesatisficingDegree()));
            entries3.add(new RadarEntry(authenticate.getWithPhase().getOidTaskCompletionDegree()));
        }
        RadarDataSet set3 = new RadarDataSet(entries3, "");
        set3.setColor(Color.parseColor("#FE9F97"));
        set3.setFillColor(Color.parseColor("#FE9F97"));
        set3.setDrawFilled(true);
        set3.setFillAlpha(180);
        set3.setLineWidth(0f);
        //是否高亮圆周的内部线条
        set3.setDrawHighlightCircleEnabled(false);
        //是否高亮圆周
        set3.setDrawHighlightIndicators(false);


        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        sets.add(set3);


        // The value text size, colour, visibility and formatter set below apply to both datasets
        // at once.
        RadarData data = new RadarData(sets);
        //雷达图内部网格交点的数字字号
        data.setValueTextSize(12f);
        data.setDrawValues(drawValues);
        data.setValueTextColor(Color.parseColor("#333333"));

        data.setValueFormatter(new ValueFormatter() {


            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int)value);
            }
        });

        mRadarChart.setData(data);
        mRadarChart.invalidate();
    }
}
