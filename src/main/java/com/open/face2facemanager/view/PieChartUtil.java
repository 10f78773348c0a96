/*
 * Sets up a static pie chart that shows each slice's value as a label outside the slice. The short
 * setPieChart overload wraps plain integers in unlabelled entries and uses the default type, which
 * shows percentages. The full overload fixes the look: no rotation, no tap highlight, no legend,
 * no centre text and, in the end, no hole. setPieChartData then drops entries whose value is not
 * positive. It picks one colour per kept entry from the palette for the given type, builds the
 * value labels and redraws the chart.
 */
package com.open.face2facemanager.view;

import android.graphics.Color;

import charting.charts.PieChart;
import charting.components.Legend;
import charting.data.PieData;
import charting.data.PieDataSet;
import charting.data.PieEntry;
import charting.formatter.PercentFormatter;
import charting.formatter.ValueFormatter;

import com.open.face2facemanager.R;

import java.util.ArrayList;
import java.util.List;

public class PieChartUtil {

    /**
     * 饼图颜色
     * */
    private static final int PIE_COLORS[] = new int[]{
            Color.parseColor("#8898FB"),Color.parseColor("#41B4BF"),
            Color.parseColor("#FE706F"),Color.parseColor("#3CB5FB"),
            Color.parseColor("#50E3C2"),Color.parseColor("#F5A623")
    };
    public static final int PIE_RES[] = new int[]{
            R.drawable.pie_color_1,
            R.drawable.pie_color_2,
            R.drawable.pie_color_3,
            R.drawable.pie_color_4,
            R.drawable.pie_color_5,
            R.drawable.pie_color_6
    };
    /**
     * 饼图颜色-掌握进度（已掌握）
     * */
    private static final int PIE_COLORS_LEARNING[] = new int[]{
            Color.parseColor("#FFfE706F"),Color.parseColor("#8898FB")
    };
    /**
     * 饼图颜色-掌握进度（仍需掌握）
     * */
    private static final int PIE_COLORS_NEED[] = new int[]{
            Color.parseColor("#8898FB"),Color.parseColor("#FE706F")
    };
    /**
     * 饼图颜色-选择题
     **/
    private static final int PIE_COLORS_SELECT[] = new int[]{
            Color.parseColor("#08BF8F"),Color.parseColor("#FD7E23")
    };


    /**
     * 设置饼状图
     * @param pieChart
     * @param datas
     */
    public static void setPieChart(PieChart pieChart, List<Integer> datas){
        List<PieEntry> entries = new ArrayList<>();
        // A null list or a null element throws here, the element through unboxing.
        for (Integer rate:
                datas) {
            entries.add(new PieEntry(rate, ""));
        }
        // The entries have empty labels, so only TYPE_DEFAULT, which shows percentages, gives them
        // readable text.
        setPieChart(pieChart,entries,PieType.TYPE_DEFAULT);
    }


    /**
     *
     * @param pieChart
     * @param datas
     * @param type
     */
    public static void setPieChart(PieChart pieChart, List<PieEntry> datas, PieType type){
        //外部偏移
        pieChart.setExtraOffsets(25,0,25,0);
        //使用百分比显示
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        //不允许旋转
        pieChart.setRotationEnabled(false);
        //点击不高亮
        pieChart.setHighlightPerTapEnabled(false);
        //设置是否可以显示中心文字，默认true
        pieChart.setDrawCenterText(false);
        //不显示Slice Label
        pieChart.setDrawEntryLabels(false);
        //显示中间空心圈
        pieChart.setDrawHoleEnabled(true);
        //拖动减速摩擦系数
        pieChart.setDragDecelerationFrictionCoef(0.35f);
        //设置中心文字大小
        pieChart.setCenterTextSize(15f);
        // The first slice begins 120 degrees round from the chart's zero angle.
        pieChart.setRotationAngle(120f);
        // 半透明圆半径
        pieChart.setTransparentCircleRadius(61f);
        // 设置内圆颜色
        pieChart.setHoleColor(Color.TRANSPARENT);
        // 半透明圆颜色及透明度
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        //隐藏图例
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
        //关闭中间空心圈
        pieChart.setDrawHoleEnabled(false);
        setPieChartData(pieChart, datas,type);
    }

    /**
     * 设置饼状图数据
     */
    private static void setPieChartData(PieChart pieChart, List<PieEntry> datas,PieType type){

        List<PieEntry> entryList = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // 只保留数值大于0的数据，颜色与数据一一对应
        if (datas!=null){
            // Colours are picked by the entry's original index, so a slice keeps its colour when
            // earlier entries are dropped. For [5, 0, 3] the kept slices get PIE_COLORS[0] and
            // PIE_COLORS[2]. Past the end of a palette the index wraps: entry 6 gets
            // PIE_COLORS[0], and the two-colour palettes alternate.
            for(int i = 0;i<datas.size();i++){
                PieEntry pieEntry = datas.get(i);
                // Zero and negative values are skipped, so they get no slice and no label.
                if (pieEntry.getValue()>0){
                    if (type==PieType.TYPE_DEFAULT){
                        colors.add(PIE_COLORS[i%PIE_COLORS.length]);
                    }else if (type==PieType.TYPE_LEARNING){
                        colors.add(PIE_COLORS_LEARNING[i%PIE_COLORS_LEARNING.length]);
                    }else if (type==PieType.TYPE_NEED){
                        colors.add(PIE_COLORS_NEED[i%PIE_COLORS_NEED.length]);
                    }else if (type==PieType.TYPE_SELECT){
                        colors.add(PIE_COLORS_SELECT[i%PIE_COLORS_SELECT.length]);
                    }
                    entryList.add(pieEntry);
                }
            }
        }
        PieDataSet dataSet = new PieDataSet(entryList,"");
        dataSet.setSelectionShift(6f);
        //个数和颜色等长
        dataSet.setColors(colors);
        dataSet.setValueTextSize(5f);
        if (type==PieType.TYPE_DEFAULT){
            dataSet.setValueLinePart1Length(0.7f);
            dataSet.setValueLinePart2Length(0.2f);
        }else {
            dataSet.setValueLinePart1Length(0.65f);
            dataSet.setValueLinePart2Length(0.2f);
        }
        dataSet.setUseValueColorForLine(true);
        // Values sit outside their slices, joined by a two-part line drawn in the slice colour.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        //设置value显示
        pieData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                // The default type shows the slice's percentage, e.g. values 5 and 3 label the
                // first slice with about 62.5. The other types show the entry's own label, so
                // their callers must supply labelled entries.
                if (type==PieType.TYPE_DEFAULT){
                    return new PercentFormatter().getFormattedValue(value);
                }else {
                    return pieEntry.getLabel();
                }
            }
        });
        if (type==PieType.TYPE_DEFAULT){
            pieData.setValueTextSize(14);
        }else {
            pieData.setValueTextSize(12);
        }
        // Each label's text uses its slice's colour, through the same colour list.
        pieData.setValueTextColors(colors);
        pieChart.setData(pieData);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    public enum PieType{
        TYPE_DEFAULT,
        TYPE_LEARNING,
        TYPE_NEED,
        TYPE_SELECT
    }



}
