/*
 * Turns two kinds of statistics into static, non-interactive bar charts: course-level counts from
 * ChartOnline, and each student's completeness distribution. Each public method disables zoom,
 * drag, legend, description and the right axis. It sets the left axis from zero to a total, styles
 * the x axis, and then calls its private partner. The partner builds a single BarDataSet with bars
 * at x = 1..n, and the chart is redrawn through invalidate. On both charts the x-axis labels show
 * the bar position times ten.
 */
package com.open.face2facemanager.view;

import android.graphics.Color;

import charting.charts.BarChart;
import charting.components.Legend;
import charting.components.XAxis;
import charting.components.YAxis;
import charting.data.BarData;
import charting.data.BarDataSet;
import charting.data.BarEntry;
import charting.formatter.ValueFormatter;
import charting.interfaces.datasets.IBarDataSet;
import charting.utils.Fill;

import com.open.face2facemanager.business.classreport.bean.LearningConditionData;
import com.open.face2facemanager.factory.bean.ChartOnline;

import java.util.ArrayList;
import java.util.List;

public class BarChartUtil {
    /**
     * 课程等级柱状图
     * @param barChart
     */
    public static void setBarChartData(BarChart barChart, ChartOnline chartOnline){
        // A null count list returns before any setup, so the chart keeps whatever it showed
        // before. The class chart, by contrast, sets a no-data text.
        if (chartOnline.count == null){
            return;
        }
        barChart.setDrawBarShadow(false);
        // 在柱形顶部绘制数值
        barChart.setDrawValueAboveBar(true);
        // 设置为false，禁止双击对图表缩放
        barChart.setDoubleTapToZoomEnabled(false);
        // 设置为false，禁止缩放整张图
        barChart.setScaleEnabled(false);
        // 禁止拖动图表
        barChart.setDragEnabled(false);
        // 隐藏描述
        barChart.getDescription().setEnabled(false);
        // 设置为false或true，分别表示不允许或允许X轴和Y轴同时缩放
        barChart.setPinchZoom(false);
        // 设置是否显示表格背景，默认false
        barChart.setDrawGridBackground(false);

        YAxis leftYaxis = barChart.getAxisLeft();
        leftYaxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYaxis.setTextSize(12f);
        leftYaxis.setTextColor(Color.parseColor("#666666"));
        leftYaxis.setAxisMinimum(0f); //设置Y轴显示最小值，不然0在最底部
        // The axis top is fixed at total, so heights read as a share of it: with total 40, a count
        // of 10 rises to a quarter of the axis.
        leftYaxis.setAxisMaximum(chartOnline.total);
        // A granularity of 1 keeps the y-axis labels on whole numbers.
        leftYaxis.setGranularity(1);
        //表格线颜色
        leftYaxis.setGridColor(Color.parseColor("#E4E4E4"));
        //轴线颜色
        leftYaxis.setAxisLineColor(Color.parseColor("#E4E4E4"));
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#666666"));
        // Asks for one label per bar; false means the count is not forced exactly.
        xAxis.setLabelCount(chartOnline.count.size(),false);
        //轴线颜色
        xAxis.setAxisLineColor(Color.parseColor("#E4E4E4"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast binds before the multiplication, so (int) 2.7 * 10 gives 20. The bar at
                // x = 3 is labelled 30.
                return String.valueOf((int) value*10);
            }
        });

        YAxis rightYaxis = barChart.getAxisRight();
        rightYaxis.setEnabled(false);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        //设置数据源
        setData(barChart,chartOnline);
        //刷新图表
        barChart.invalidate();
    }



    private static void setData(BarChart barChart, ChartOnline chartOnline) {
        // Bars start at x = 1, which is why the first label reads 10 and not 0.
        ArrayList<BarEntry> yVals1 = new ArrayList();
        for (int i =0;i<chartOnline.count.size();i++) {
            Integer integer = chartOnline.count.get(i);
            // i+1为X轴数据，integer为Y轴数据
            yVals1.add(new BarEntry(i+1, integer));
        }
        BarDataSet set1;
        // create a dataset
        set1 = new BarDataSet(yVals1,"");
        //柱形图上方数值显示，0不显示
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Hides the value text on zero-height bars.
                if(value == 0){
                    return "";
                }else {
                    return String.valueOf((int)value);
                }
            }
        });
        set1.setDrawIcons(false);
        int startColor = Color.parseColor("#6ABFFF");
        int endColor = Color.parseColor("#8CB3F6");
        List<Fill> fills = new ArrayList<>();
        // One Fill with two colours paints a gradient from start to end, and it is the only entry
        // in the list, so every bar gets it.
        fills.add(new Fill(startColor,endColor));
        set1.setFills(fills);
        // create a data object with the data sets
        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(set1);
        BarData data = new BarData(iBarDataSets);
        data.setValueTextSize(12f);
        // Bars are one x unit apart, so a width of 0.3 leaves 70 percent of each slot as a gap.
        data.setBarWidth(0.3f);
        data.setHighlightEnabled(false);
        barChart.setData(data);
    }

    /**
     * 学生-学习情况-柱状图
     * @param barChart
     * @param details
     */
    public static void setClassBarChartData(BarChart barChart, LearningConditionData.StudentLearningCondition.StudentResultDetailsVO details){
        // When details or its distribution is null, the chart is given the no-data text and colour
        // and nothing else is set.
        if (details == null || details.getStudentResultDistribute() == null){
            barChart.setNoDataText("暂无数据");
            barChart.setNoDataTextColor(Color.parseColor("#333333"));
            return;
        }
        barChart.setDrawBarShadow(false);
        // 在柱形顶部绘制数值
        barChart.setDrawValueAboveBar(true);
        // 设置为false，禁止双击对图表缩放
        barChart.setDoubleTapToZoomEnabled(false);
        // 设置为false，禁止缩放整张图
        barChart.setScaleEnabled(false);
        // 禁止拖动图表
        barChart.setDragEnabled(false);
        // 隐藏描述
        barChart.getDescription().setEnabled(false);
        // 设置为false或true，分别表示不允许或允许X轴和Y轴同时缩放
        barChart.setPinchZoom(false);
        // 设置是否显示表格背景，默认false
        barChart.setDrawGridBackground(false);

        YAxis leftYaxis = barChart.getAxisLeft();
        leftYaxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftYaxis.setTextSize(12f);
        leftYaxis.setTextColor(Color.parseColor("#666666"));
        leftYaxis.setAxisMinimum(0f); //设置Y轴显示最小值，不然0在最底部
        // The y axis runs from 0 to the number of students, so a bar's height reads against the
        // class size.
        leftYaxis.setAxisMaximum(details.getStudentCount());
        leftYaxis.setGranularity(1);
        //表格线颜色
        leftYaxis.setGridColor(Color.parseColor("#E4E4E4"));
        //轴线颜色
        leftYaxis.setAxisLineColor(Color.parseColor("#E4E4E4"));
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#666666"));
        // Requests one label per student, but the setLabelCount(10) just below replaces this
        // value.
        xAxis.setLabelCount(details.getStudentCount(),false);
        //轴线颜色
        xAxis.setAxisLineColor(Color.parseColor("#E4E4E4"));
        // This later call wins, so the axis asks for about ten labels whatever the student count.
        xAxis.setLabelCount(10);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Same label rule as the course chart: (int) value times ten, e.g. the bar at x =
                // 4 is labelled 40.
                return String.valueOf((int) value*10);
            }
        });

        YAxis rightYaxis = barChart.getAxisRight();
        rightYaxis.setEnabled(false);
        Legend legend = barChart.getLegend();
        legend.setEnabled(false);
        //设置数据源
        setClassData(barChart,details);
        //刷新图表
        barChart.invalidate();
    }

    /**
     * 学生-学习情况-柱状图数据
     */
    private static void setClassData(BarChart barChart,LearningConditionData.StudentLearningCondition.StudentResultDetailsVO details) {
        ArrayList<BarEntry> yVals1 = new ArrayList();
        // Not null here, because setClassBarChartData returns early when it is.
        List<LearningConditionData.StudentLearningCondition.StudentResultDetailsVO.StudentResultDistribute> distributes = details.getStudentResultDistribute();
        for (int i =0;i<distributes.size();i++) {
            LearningConditionData.StudentLearningCondition.StudentResultDetailsVO.StudentResultDistribute distribute = distributes.get(i);
            // i+1为X轴数据，完成度为Y轴数据
            yVals1.add(new BarEntry(i+1, distribute.getCompleteness()));
        }
        BarDataSet set1;
        // create a dataset
        set1 = new BarDataSet(yVals1,"");
        //柱形图上方数值显示，0不显示
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero-height bars get no value text.
                if(value == 0){
                    return "";
                }else {
                    return String.valueOf((int)value);
                }
            }
        });
        set1.setDrawIcons(false);
        int startColor = Color.parseColor("#6ABFFF");
        int endColor = Color.parseColor("#8CB3F6");
        List<Fill> fills = new ArrayList<>();
        fills.add(new Fill(startColor,endColor));
        set1.setFills(fills);
        // create a data object with the data sets
        ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
        iBarDataSets.add(set1);
        BarData data = new BarData(iBarDataSets);
        data.setValueTextSize(12f);
        data.setBarWidth(0.3f);
        data.setHighlightEnabled(false);
        barChart.setData(data);
    }
}
