/*
 * Builds the data, styling, axes and tap behaviour of a line chart for two screens: a live
 * classroom curve of online counts over time (initLineChart) and a class report of per-course
 * attendance (setClassReportChart). Both entry points reset maxCount, turn their input into Entry
 * lists, wrap those in filled bezier LineDataSets, install a CurveLineChartRenderer, set up both
 * axes and attach a selection listener that feeds a CurveMarkerView. maxCount is shared state:
 * initData raises it while scanning online counts and initYAxis reads it as the Y maximum, so
 * initData must run before initYAxis. mContext must be stored before any data set is built,
 * because the fill drawables are looked up through it.
 */
package com.open.face2facemanager.view.curvechart;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import charting.charts.LineChart;
import charting.components.AxisBase;
import charting.components.XAxis;
import charting.components.YAxis;
import charting.data.Entry;
import charting.data.LineData;
import charting.data.LineDataSet;
import charting.formatter.ValueFormatter;
import charting.highlight.Highlight;
import charting.listener.OnChartValueSelectedListener;

import com.face2facelibrary.utils.DateUtil;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.classreport.bean.CourseStationData;
import com.open.face2facemanager.factory.bean.CurveChartClassExcelBean;
import com.open.face2facemanager.factory.bean.CurveChartClassRoomInfoBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CurveLineChartUtils {

    /**
     * Peak online count plus headroom, used as the left-axis maximum. Each entry point resets it
     * to 0, and a value of 0 means no maximum is set on the axis.
     */
    private long maxCount = 0;
    private float x, y;
    /**
     * Created lazily by initLineChart and reused on later calls. setClassReportChart builds its
     * own marker and leaves this field untouched.
     */
    private CurveMarkerView markerView;
    /**
     * Stored by each public entry point and read by initLineData and initClassLineData for the
     * fill drawables.
     */
    private Context mContext;

    public CurveLineChartUtils() {
        this.x = 0;
        this.y = 0;
    }

    /**
     * A null bean, a null live section or an empty online list all end in setData(null), so the
     * chart shows its no-data text. Otherwise the online list becomes the single curve, and the
     * activity and photo lists are used by the renderer and the tap listener.
     */
    public void initLineChart(Context mContext, final CurveLineChart lineChart, CurveChartClassExcelBean bean) {
        this.mContext = mContext;
        List<CurveChartClassRoomInfoBean.CurveChartClassRoomOnlineInfo> onlineInfo =null;
        List<CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo> activity =null;
        List<CurveChartClassRoomInfoBean.CurveChartClassRoomPhotosInfo> photos = null;
        if (bean != null) {
            // If the chart still holds an earlier curve, drop its values and blank the marker's
            // image and activity before loading new data.
            if (!lineChart.isEmpty()) {
                lineChart.clearValues();
                markerView.loadImagerView(null, null);
            } else {
                // The marker is built and attached only once per instance. Later calls reuse it
                // and only blank its contents.
                if (markerView == null) {
                    markerView = new CurveMarkerView(this.mContext);
                    markerView.setChartView(lineChart);
                    lineChart.setMarker(markerView);
                    lineChart.setDrawMarkers(true);
                } else {
                    markerView.loadImagerView(null, null);
                }
            }
            // Reset before initData so the Y maximum reflects only this data.
            maxCount = 0;
            CurveChartClassRoomInfoBean curveChartClassRoomInfoBean = bean.getLive();
            // Styling runs before the data checks, so the no-data branches also get the black
            // no-data text.
            setLineChartView(lineChart);
            if (curveChartClassRoomInfoBean != null) {
                if (curveChartClassRoomInfoBean.getOnline() != null && curveChartClassRoomInfoBean.getOnline().size() > 0) {
                    onlineInfo = curveChartClassRoomInfoBean.getOnline();
                    activity = curveChartClassRoomInfoBean.getActivity();
                    photos = curveChartClassRoomInfoBean.getPhotos();
                    // Each online item becomes an Entry with x = its index, y = its count and its
                    // time string as data. This also raises maxCount.
                    List list1 = initData(onlineInfo);
                    // A new renderer, holding this call's activity list, replaces the previous one
                    // on every call with data.
                    CurveLineChartRenderer renderer = new CurveLineChartRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler(), mContext, activity);
                    lineChart.setRenderer(renderer);

                    // The raw array matches initLineData's varargs parameter. A single element
                    // means a single line.
                    List[] list = new List[]{list1};
                    LineData lineData = initLineData(true, list);
                    initXAxis(lineChart, onlineInfo);
                    // Must follow initData, because the Y maximum comes from maxCount.
                    initYAxis(lineChart);
                    // The listener captures this call's photo and activity lists and replaces any
                    // earlier listener.
                    setChartListener(markerView, lineChart, photos, activity);
                    lineChart.setData(lineData);
                } else {
                    lineChart.setData(null);
                }
            } else {
                lineChart.setData(null);
            }
        } else {
            lineChart.setData(null);
        }
        // Runs on every branch, so a cleared chart is redrawn as well.
        lineChart.invalidate();
    }

    /**
     * Builds one LineDataSet per list. The first set uses #3858D4 with the curve fill drawable,
     * and every later set uses #F76B1C with the other fill. When isShowImage is true, each set
     * also draws circles using the two mipmaps passed to setCircleMipmaps.
     */
    private LineData initLineData(boolean isShowImage, List<Entry>... sysList) {
        int color = 0;
        LineDataSet[] sets = new LineDataSet[sysList.length];
        for (int i = 0; i < sysList.length; i++) {
            List<Entry> syList = sysList[i];
            LineDataSet set = new LineDataSet(syList, "");
            set.setLineWidth(1.6f);
            set.setCircleRadius(9f);
            set.setCircleHoleRadius(2f);
            set.setDrawHorizontalHighlightIndicator(false);
            if (i == 0) {
                color = Color.parseColor("#3858D4");
                set.setColor(color);
                set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_curve_line_chart));
            } else {
                color = Color.parseColor("#F76B1C");
                set.setColor(color);
                set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_or_line_chart));
            }
            set.setDrawFilled(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            // Only the live chart passes true. The synchronous report path passes false, so these
            // two calls are skipped there.
            if (isShowImage) {
                set.setDrawCircles(true);
                set.setCircleMipmaps(R.mipmap.img_livereport_ligature, R.mipmap.img_livereport_activity);
            }
            sets[i] = set;
        }
        LineData mLineData = new LineData(sets);
        mLineData.setValueTextSize(12f);
        mLineData.setDrawValues(true);
        return mLineData;
    }

    /**
     * Converts a mixed list by checking each element's runtime type. Elements of any other type
     * add no entry but still use up their index, which leaves a gap in the x positions. The caller
     * must reset maxCount first, because this method only raises it.
     */
    private <T> List<Entry> initData(List<T> online) {
        List<Entry> values = new ArrayList<>();
        boolean hasOnline = false;
        for (int i = 0; i < online.size(); i++) {
            T data = online.get(i);
            if (data instanceof CurveChartClassRoomInfoBean.CurveChartClassRoomOnlineInfo) {
                CurveChartClassRoomInfoBean.CurveChartClassRoomOnlineInfo info = (CurveChartClassRoomInfoBean.CurveChartClassRoomOnlineInfo) data;
                long count = info.getCount();
                String time = info.getTime();
                if (count > maxCount) {
                    maxCount = count;
                }
                // x is the list index, which lets initXAxis map a label back to the same element.
                Entry entry = new Entry(i, count);
                // The time string is what the tap listener compares against photo and activity
                // times.
                entry.setData(time);
                values.add(entry);
                hasOnline = true;

            } else if (data instanceof CourseStationData.ClazzAttendance.AsynchronousCourse) {
                CourseStationData.ClazzAttendance.AsynchronousCourse setails = (CourseStationData.ClazzAttendance.AsynchronousCourse) data;
                // Course entries are plotted by percentage, with their id as data for the
                // listener. They do not set hasOnline, so maxCount gets no headroom.
                Entry entry = new Entry(i, setails.getAsynPercent());
                entry.setData(setails.getAsyId());
                values.add(entry);
            }
        }
        // Example: peak counts of 15 become a maximum of 19 (15 + 4). Peak counts of 25 become 45
        // (25 + 20), so the top point never touches the chart edge.
        if (hasOnline) {
            if (maxCount < 20) {
                maxCount += 4;
            } else {
                maxCount += 20;
            }
        }
        return values;
    }

    /**
     * On tap, finds a photo and a related item for the tapped point and passes both to the given
     * marker. Inside the listener, markerView refers to this parameter, not the field, so the
     * report chart's own marker is the one updated. Each list's element type is judged only by its
     * first element.
     */
    private <T, P> void setChartListener(CurveMarkerView markerView, LineChart lineChart, List<P> photosList, List<T> activity) {
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight h) {
                String img_url = null;
                // A photo matches when its time equals the entry's time string. The first match
                // wins.
                if (photosList != null && photosList.size() > 0) {
                    if (photosList.get(0) instanceof CurveChartClassRoomInfoBean.CurveChartClassRoomPhotosInfo) {
                        for (int i = 0; i < photosList.size(); i++) {
                            CurveChartClassRoomInfoBean.CurveChartClassRoomPhotosInfo info = (CurveChartClassRoomInfoBean.CurveChartClassRoomPhotosInfo) photosList.get(i);
                            String photTime = entry.getData().toString();
                            if (photTime.equals(info.getTime())) {
                                img_url = info.getSrc();
                                break;
                            }
                        }
                    }
                }

                // Every element is cast to the type of the first one, so the list must not mix
                // types.
                if (activity != null && activity.size() > 0) {
                    if (activity.get(0) instanceof CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo) {
                        CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo vitem = null;
                        for (int i = 0; i < activity.size(); i++) {
                            CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo vinfo = (CurveChartClassRoomInfoBean.CurveChartClassRoomActivityInfo) activity.get(i);
                            // Activity times are in seconds, so they are converted to milliseconds
                            // for Date and formatted to hours and minutes. An activity matches
                            // only when that text equals the point's time label exactly.
                            String vTime = DateUtil.getHHMM(new Date(vinfo.getTime() * 1000L));
                            if (entry.getData().equals(vTime)) {
                                vitem = vinfo;
                                break;
                            }
                        }
                        // Either argument may be null, for example when no photo or activity
                        // shares this time.
                        markerView.loadImagerView(img_url, vitem);
                    } else if (activity.get(0) instanceof CourseStationData.ClazzAttendance.AsynchronousCourse) {
                        // This loop has no break, so the last course with a matching id wins. No
                        // photo is passed for course charts.
                        CourseStationData.ClazzAttendance.AsynchronousCourse vitem2 = null;
                        for (int i = 0; i < activity.size(); i++) {
                            CourseStationData.ClazzAttendance.AsynchronousCourse asynchronousCourse = (CourseStationData.ClazzAttendance.AsynchronousCourse) activity.get(i);
                            if (entry.getData().equals(asynchronousCourse.getAsyId())) {
                                vitem2 = asynchronousCourse;
                            }
                        }
                        markerView.loadImagerView(null, vitem2);
                    } else if (activity.get(0) instanceof CourseStationData.ClazzAttendance.SynchronousCourse) {
                        // Same lookup for synchronous courses, matched by synId. Both report lines
                        // carry synId, so tapping either line finds the same course.
                        CourseStationData.ClazzAttendance.SynchronousCourse vitem2 = null;
                        for (int i = 0; i < activity.size(); i++) {
                            CourseStationData.ClazzAttendance.SynchronousCourse synchronousCourse = (CourseStationData.ClazzAttendance.SynchronousCourse) activity.get(i);
                            if (entry.getData().equals(synchronousCourse.getSynId())) {
                                vitem2 = synchronousCourse;
                            }
                        }
                        markerView.loadImagerView(null, vitem2);
                    }
                }

            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection blanks the marker.
                markerView.loadImagerView(null, null);
            }
        });
    }


    /**
     * Shared base styling: no description, no pinch or zoom scaling, no borders and no legend.
     */
    private void setLineChartView(LineChart lineChart) {
        lineChart.getDescription().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDrawBorders(false);
        lineChart.setNoDataText("暂无数据");//没有数据时显示的文字
        lineChart.setNoDataTextColor(Color.BLACK);//没有数据时显示文字的颜色
        lineChart.getLegend().setEnabled(false);
    }

    /**
     * Configures the axis only for a non-empty list. The range 0 to size-1 with granularity 1
     * gives one label per element index.
     */
    private <T> void initXAxis(LineChart lineChart, List<T> list) {
        XAxis xAxis = lineChart.getXAxis();
        if (list != null && list.size() > 0) {
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(list.size() - 1);
            xAxis.setAxisLineColor(Color.parseColor("#E4E4E4"));
            xAxis.setDrawGridLines(false);
            xAxis.setTextSize(10);
            xAxis.setTextColor(Color.parseColor("#666666"));
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // The value is truncated to find the element. Online items show their time,
                    // and any other type shows a 1-based position, so three courses are labelled
                    // "1", "2" and "3".
                    int index = (int) value;
                    if (index >= 0 && index < list.size()) {
                        T t = list.get(index);
                        if (t instanceof CurveChartClassRoomInfoBean.CurveChartClassRoomOnlineInfo) {
                            return ((CurveChartClassRoomInfoBean.CurveChartClassRoomOnlineInfo) t).getTime();
                        } else {
                            return "" + (index + 1);
                        }
                    } else {
                        // Values outside the list get an empty label instead of throwing.
                        return "";
                    }

                }
            });
        }

    }

    /**
     * Hides the right axis and fixes the left axis at a minimum of 0 with whole-number steps.
     * Labels are integers, and 0 is left blank.
     */
    private void initYAxis(LineChart lineChart) {
        YAxis leftAxis = lineChart.getAxisLeft();
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(Color.parseColor("#E4E4E4"));
        leftAxis.setAxisLineColor(Color.parseColor("#E4E4E4"));
        leftAxis.setGranularity(1f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(10);
        leftAxis.setTextColor(Color.parseColor("#666666"));
        // When maxCount is 0, no maximum is set here.
        if (maxCount != 0) {
            leftAxis.setAxisMaximum(maxCount);
        }
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int i = (int) value;
                // An empty label at 0 keeps the baseline unlabelled. For example, 5.0 shows "5"
                // and 0.0 shows nothing.
                if (i == 0) {
                    return "";
                }
                return String.valueOf((int) value);
            }
        });

    }


    /**
     * Fills the class report chart; isAsy selects asynchronous course data,
     * otherwise synchronous courses are drawn as two lines.
     */
    public void setClassReportChart(Context mContext, LineChart lineChart, List<Object> synchronousCourseList, boolean isAsy) {
        this.mContext = mContext;
        if (synchronousCourseList != null) {
            // Unlike initLineChart, this creates and attaches a fresh marker on every call and
            // does not store it in the field.
            CurveMarkerView classMarkerView = new CurveMarkerView(this.mContext);
            classMarkerView.setChartView(lineChart);
            lineChart.setMarker(classMarkerView);
            lineChart.setDrawMarkers(true);
            setLineChartView(lineChart);
            classMarkerView.loadImagerView(null, null);

            // For course objects, initData never raises maxCount and the synchronous branch never
            // touches it. So when the list holds only courses, initYAxis sets no Y maximum.
            maxCount = 0;
            LineData mLineData = null;
            if (synchronousCourseList.size() > 0) {
                if (isAsy) {
                    // The asynchronous data becomes one line, styled through initClassLineData.
                    List list1 = initData(synchronousCourseList);
                    List[] list = new List[]{list1};
                    mLineData = initClassLineData(list);
                } else {
                    List<Entry> sy1List = new ArrayList<>();
                    List<Entry> sy2List = new ArrayList<>();
                    for (int i = 0; i < synchronousCourseList.size(); i++) {
                        // Every element is cast to SynchronousCourse. Each course yields two
                        // points at the same x: its percentage on the first line and its online
                        // rate on the second, both tagged with synId.
                        CourseStationData.ClazzAttendance.SynchronousCourse synchronousCourse = (CourseStationData.ClazzAttendance.SynchronousCourse) synchronousCourseList.get(i);
                        Entry entry = new Entry(i, (float) synchronousCourse.getSynPercent());
                        entry.setData(synchronousCourse.getSynId());
                        sy1List.add(entry);

                        Entry entryOr = new Entry(i, (float) synchronousCourse.getSynOnlineRate());
                        entryOr.setData(synchronousCourse.getSynId());
                        sy2List.add(entryOr);
                    }
                    // false skips the circle mipmaps. The first line gets #3858D4 and the second
                    // gets #F76B1C.
                    mLineData = initLineData(false, sy1List, sy2List);
                }
                // No activity list is handed to the renderer for report charts.
                CurveLineChartRenderer renderer = new CurveLineChartRenderer(lineChart, lineChart.getAnimator(), lineChart.getViewPortHandler(), mContext, null);
                lineChart.setRenderer(renderer);
                initXAxis(lineChart, synchronousCourseList);
                initYAxis(lineChart);
                // There are no photos here. The course list stands in for the activity list, so a
                // tap is matched by asyId or synId.
                setChartListener(classMarkerView, lineChart, null, synchronousCourseList);

            } else {
                lineChart.setData(null);
            }
            // mLineData is still null for an empty list, so the chart shows its no-data text.
            lineChart.setData(mLineData);
        } else {
            lineChart.setData(null);
        }
        lineChart.invalidate();
    }

    /**
     * Same set-up as initLineData without circle images, but the colours are swapped: the first
     * set uses #F76B1C with the other fill, and later sets use #3858D4 with the curve fill.
     */
    private LineData initClassLineData(List<Entry>... syList) {
        int color = 0;
        LineDataSet[] sets = new LineDataSet[syList.length];
        for (int i = 0; i < syList.length; i++) {
            List<Entry> realSyList = syList[i];
            LineDataSet set = new LineDataSet(realSyList, "");
            set.setLineWidth(1.6f);
            set.setCircleRadius(9f);
            set.setCircleHoleRadius(2f);
            set.setDrawHorizontalHighlightIndicator(false);
            if (i == 0) {
                color = Color.parseColor("#F76B1C");
                set.setColor(color);
                set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_or_line_chart));
            } else {
                color = Color.parseColor("#3858D4");
                set.setColor(color);
                set.setFillDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_curve_line_chart));
            }
            set.setDrawFilled(true);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            sets[i] = set;
        }
        LineData mLineData = new LineData(sets);
        mLineData.setValueTextSize(12f);
        mLineData.setDrawValues(true);
        return mLineData;
    }


}
