/*
 * Binds each report section to one of nine layouts registered in the constructor, choosing the
 * branch in convert by the item's type and reading that section's chart bean through getDataBean.
 * Chart sections hand their bean or values to the chart helper classes. List sections take their
 * nested RecyclerView through list(), which gives it a layout manager only once per view. The
 * process card's last and next buttons pass the clicked view to the Action1 given to the
 * constructor, so the owning screen decides what paging means. The activity and abnormal-student
 * sections share one layout and differ only by title text and inner adapter.
 */
package com.open.face2facemanager.business.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseMultiItemQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.live.LiveExcelBean;
import com.open.face2facemanager.factory.bean.AbnormalStudents;
import com.open.face2facemanager.factory.bean.ChartBasic;
import com.open.face2facemanager.factory.bean.ChartDiscussBean;
import com.open.face2facemanager.factory.bean.ChartOnline;
import com.open.face2facemanager.factory.bean.ChartOverView;
import com.open.face2facemanager.factory.bean.ChartOverall;
import com.open.face2facemanager.factory.bean.ChartPieBean;
import com.open.face2facemanager.factory.bean.ChartWordCloudBean;
import com.open.face2facemanager.factory.bean.CurveChartActivityExcelBean;
import com.open.face2facemanager.factory.bean.CurveChartClassExcelBean;
import com.open.face2facemanager.factory.bean.RadarBottomBean;
import com.open.face2facemanager.view.BarChartUtil;
import com.open.face2facemanager.view.PieChartUtil;
import com.open.face2facemanager.view.RadarChartUtil;
import com.open.face2facemanager.view.WordCloudView;
import com.open.face2facemanager.view.curvechart.CurveLineChart;
import com.open.face2facemanager.view.curvechart.CurveLineChartUtils;

import java.util.ArrayList;
import java.util.List;

import charting.charts.BarChart;
import charting.charts.PieChart;
import charting.charts.RadarChart;
import rx.functions.Action1;

/**
 * The live-course report, one card per part: basic facts, overview, overall rating (radar),
 * class process curve (paged by the last/next buttons), discussion keywords, activity
 * participation, online viewers (bars), speaking (pie) and abnormal students.
 */
public class LiveExcelAdapter extends BaseMultiItemQuickAdapter<LiveExcelBean> {
    /**
     * Gets the clicked view of either paging button unchanged; the receiver tells last from next
     * by the view's id, since both buttons call it the same way.
     */
    private final Action1<View> pageClick;
    /**
     * One helper instance draws every process curve this adapter binds.
     */
    private final CurveLineChartUtils curveUtils = new CurveLineChartUtils();

    public LiveExcelAdapter(Action1<View> pageClick) {
        // No initial list is passed; items reach the adapter through the base adapter's data
        // methods.
        super(null);
        this.pageClick = pageClick;
        addItemType(LiveExcelBean.LIVE_EXCEL_INFO, R.layout.app_live_excel_basic);
        addItemType(LiveExcelBean.LIVE_CLASS_ROOM_INFO, R.layout.app_live_excel_overview);
        addItemType(LiveExcelBean.LIVE_COMPOSITE_ASSESS, R.layout.app_live_excel_overall);
        addItemType(LiveExcelBean.LIVE_CLASS_ROOM_PROCESS, R.layout.app_live_excel_process);
        addItemType(LiveExcelBean.LIVE_CLASS_ROOM_KEY, R.layout.app_live_excel_keywords);
        addItemType(LiveExcelBean.LIVE_ACTION_ANALYSIS, R.layout.app_live_excel_list);
        addItemType(LiveExcelBean.LIVE_WATCH_RATE, R.layout.app_live_excel_online);
        addItemType(LiveExcelBean.LIVE_SPEAK_STATS, R.layout.app_live_excel_discuss);
        // Same layout as LIVE_ACTION_ANALYSIS; convert sets a different title so the two cards can
        // be told apart.
        addItemType(LiveExcelBean.LIVE_UNUSUAL_STUDENT, R.layout.app_live_excel_list);
    }

    /**
     * Returns the section's nested list and sets a vertical LinearLayoutManager only when it has
     * none, so a recycled holder that is bound again keeps its first manager instead of getting a
     * new one on each bind.
     */
    private static RecyclerView list(BaseViewHolder helper) {
        RecyclerView rv = helper.getView(R.id.rv_live_excel_list);
        if (rv.getLayoutManager() == null) {
            rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        }
        return rv;
    }

    @Override
    public void convert(BaseViewHolder helper, LiveExcelBean item) {
        // Each branch expects the item's bean to be the chart type that goes with its item type.
        switch (item.getItemType()) {
            case LiveExcelBean.LIVE_EXCEL_INFO: {
                ChartBasic basic = item.getDataBean();
                helper.setText(R.id.tv_live_excel_course, basic.courseName);
                helper.setText(R.id.tv_live_excel_teacher, "主讲：" + basic.mainTeacherName);
                helper.setText(R.id.tv_live_excel_time, basic.courseStart + " - " + basic.courseEnd);
                // With 30 students and 5 sessions this reads "学员 30 人，开课 5 次".
                helper.setText(R.id.tv_live_excel_count, "学员 " + basic.studentsCount + " 人，开课 " + basic.startCount + " 次");
                break;
            }
            case LiveExcelBean.LIVE_CLASS_ROOM_INFO: {
                ChartOverView overView = item.getDataBean();
                // Values are shown as returned with "%" appended, so an attend of 85 reads "出勤率
                // 85%".
                helper.setText(R.id.tv_live_excel_attend, "出勤率 " + overView.getAttend() + "%");
                helper.setText(R.id.tv_live_excel_online, "平均在线率 " + overView.getOnlineAvg() + "%");
                helper.setText(R.id.tv_live_excel_discuss, "发言率 " + overView.getDiscuss() + "%");
                break;
            }
            case LiveExcelBean.LIVE_COMPOSITE_ASSESS: {
                ChartOverall overall = item.getDataBean();
                RadarChartUtil.setRadarData(helper.getView(R.id.radar_live_excel), overall);
                // The legend under the radar has six rows in this fixed order, each naming one
                // dimension and its value from the same bean the radar was drawn from.
                List<RadarBottomBean> rows = new ArrayList<>();
                rows.add(new RadarBottomBean("出勤", overall.attend));
                rows.add(new RadarBottomBean("参与", overall.participation));
                rows.add(new RadarBottomBean("活跃", overall.active));
                rows.add(new RadarBottomBean("流畅", overall.fluency));
                rows.add(new RadarBottomBean("认可", overall.approve));
                rows.add(new RadarBottomBean("综合", overall.total));
                // A new inner adapter is created on every bind, so the rows always match the
                // current bean.
                list(helper).setAdapter(new RadarBottomAdapter(rows));
                break;
            }
            case LiveExcelBean.LIVE_CLASS_ROOM_PROCESS: {
                CurveChartClassExcelBean process = item.getDataBean();
                helper.setText(R.id.tv_live_excel_process_date, process.getDate());
                CurveLineChart chart = helper.getView(R.id.curve_live_excel);
                curveUtils.initLineChart(helper.itemView.getContext(), chart, process);
                // Both buttons forward through the same method reference, which passes the clicked
                // view to pageClick.
                helper.getView(R.id.ll_excel_class_room_proess_last).setOnClickListener(pageClick::call);
                helper.getView(R.id.ll_excel_class_room_proess_next).setOnClickListener(pageClick::call);
                break;
            }
            case LiveExcelBean.LIVE_CLASS_ROOM_KEY: {
                ChartWordCloudBean words = item.getDataBean();
                WordCloudView cloud = helper.getView(R.id.word_cloud_live_excel);
                // Null keywords become an empty list, so the cloud is always given a list rather
                // than null.
                cloud.bindData(words.discussKeywords == null ? new ArrayList<>() : words.discussKeywords);
                break;
            }
            case LiveExcelBean.LIVE_ACTION_ANALYSIS: {
                CurveChartActivityExcelBean activity = item.getDataBean();
                helper.setText(R.id.tv_live_excel_list_title, "课堂活跃度");
                list(helper).setAdapter(new ExcelActivityAdapter(activity.getActivity()));
                break;
            }
            case LiveExcelBean.LIVE_WATCH_RATE: {
                ChartOnline online = item.getDataBean();
                BarChart bar = helper.getView(R.id.bar_live_excel);
                BarChartUtil.setBarChartData(bar, online);
                break;
            }
            case LiveExcelBean.LIVE_SPEAK_STATS: {
                ChartDiscussBean discuss = item.getDataBean();
                // Null counts are treated as no groups: the pie gets an empty list and the legend
                // has no rows.
                List<Integer> counts = discuss.count == null ? new ArrayList<>() : discuss.count;
                PieChart pie = helper.getView(R.id.pie_live_excel);
                PieChartUtil.setPieChart(pie, counts);
                List<ChartPieBean> legend = new ArrayList<>();
                // One legend row per count, named by its 1-based position: counts [4, 7] give
                // "第1组" with 4 and "第2组" with 7.
                for (int i = 0; i < counts.size(); i++) {
                    ChartPieBean bean = new ChartPieBean("第" + (i + 1) + "组");
                    bean.count = counts.get(i);
                    legend.add(bean);
                }
                list(helper).setAdapter(new PieBottomAdapter(legend));
                break;
            }
            case LiveExcelBean.LIVE_UNUSUAL_STUDENT: {
                AbnormalStudents abnormal = item.getDataBean();
                helper.setText(R.id.tv_live_excel_list_title, "异常学员");
                list(helper).setAdapter(new AbnormalStudentsAdapter(abnormal.getAbnormalStudents()));
                break;
            }
            // Unknown item types leave the inflated layout as it is.
            default:
                break;
        }
    }
}
