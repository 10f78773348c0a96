/*
 * Holds the payload of one report section for a multi-type list, and derives the section's item
 * type from the runtime class of that payload. The type constants give the adapter one layout per
 * section kind.
 */
package com.open.face2facemanager.business.live;

import com.face2facelibrary.common.view.recyclerview.entity.MultiItemEntity;
import com.open.face2facemanager.factory.bean.AbnormalStudents;
import com.open.face2facemanager.factory.bean.ChartBasic;
import com.open.face2facemanager.factory.bean.ChartDiscussBean;
import com.open.face2facemanager.factory.bean.ChartOnline;
import com.open.face2facemanager.factory.bean.ChartOverView;
import com.open.face2facemanager.factory.bean.ChartOverall;
import com.open.face2facemanager.factory.bean.ChartWordCloudBean;
import com.open.face2facemanager.factory.bean.CurveChartActivityExcelBean;
import com.open.face2facemanager.factory.bean.CurveChartClassExcelBean;

public class LiveExcelBean implements MultiItemEntity {

    public static final int LIVE_EXCEL_INFO = 1;
    public static final int LIVE_CLASS_ROOM_INFO = 2;//课堂概况
    public static final int LIVE_COMPOSITE_ASSESS = 3;// 综合评价
    public static final int LIVE_CLASS_ROOM_PROCESS = 4;//课程时间轴
    public static final int LIVE_CLASS_ROOM_KEY = 5;//课堂重点
    public static final int LIVE_ACTION_ANALYSIS = 6;//课堂活跃度
    public static final int LIVE_WATCH_RATE = 7;//收看人数分析
    public static final int LIVE_SPEAK_STATS = 8;//发言统计
    public static final int LIVE_UNUSUAL_STUDENT = 9;//异常学生


    private  Object data;

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The cast is unchecked, so the caller chooses T; if the payload is of another type,
     * ClassCastException is thrown where the result is assigned, not here.
     */
    public <T> T getDataBean() {
        return (T) data;
    }

    @Override
    public int getItemType() {
        // The checks run in order and the first match wins. For example, a ChartOnline payload
        // returns 7, LIVE_WATCH_RATE.
        if (data instanceof ChartBasic) {
            return LIVE_EXCEL_INFO;
        } else if (data instanceof ChartWordCloudBean) {
            return LIVE_CLASS_ROOM_KEY;
        } else if (data instanceof ChartDiscussBean) {
            return LIVE_SPEAK_STATS;
        } else if (data instanceof ChartOverall) {
            return LIVE_COMPOSITE_ASSESS;
        } else if (data instanceof ChartOnline) {
            return LIVE_WATCH_RATE;
        } else if (data instanceof CurveChartClassExcelBean) {
            return LIVE_CLASS_ROOM_PROCESS;
        } else if (data instanceof ChartOverView) {
            return LIVE_CLASS_ROOM_INFO;
        } else if (data instanceof CurveChartActivityExcelBean) {
            return LIVE_ACTION_ANALYSIS;
        } else if(data instanceof AbnormalStudents){
            return LIVE_UNUSUAL_STUDENT;
        }
        // A null or unlisted payload gives 0, which matches none of the constants above.
        return 0;
    }
}
