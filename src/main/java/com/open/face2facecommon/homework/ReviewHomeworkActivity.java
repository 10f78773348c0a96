/*
 * A list screen on CommonListActivity. It reads an ActivityBean from the intent extra, sends that
 * activity's id and course id to the homework list endpoint, and shows each returned HomeworkBean
 * as the submitter's name and a review state. The base class drives the calls; this class supplies
 * only the title, the request, the row extraction and the per-row texts.
 */
package com.open.face2facecommon.homework;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facecommon.list.CommonListActivity;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/** A peer-review homework ("params1"): the submitted works and how far each has been reviewed. */
public class ReviewHomeworkActivity extends CommonListActivity<HomeworkBean> {

    /**
     * Read from the intent on each call; it is null when the extra is missing.
     */
    private ActivityBean activity() {
        return (ActivityBean) getIntent().getSerializableExtra("params1");
    }

    @Override
    protected String screenTitle() {
        ActivityBean bean = activity();
        return bean == null || bean.getTitle() == null ? "" : bean.getTitle();
    }

    @Override
    protected Observable<? extends OpenResponse> request() {
        ActivityBean bean = activity();
        HashMap<String, String> params = new HashMap<>();
        // Without the extra, both ids are sent as empty strings instead of failing.
        params.put("activityId", bean == null ? "" : String.valueOf(bean.getIdentification()));
        params.put("courseId", bean == null ? "" : String.valueOf(bean.getCourseId()));
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getHomeworkList(getPresenter().multipart(params));
    }

    @Override
    protected List<HomeworkBean> rows(Object data) {
        // The base passes the response data untyped; it must be a HomeworkList, or the cast
        // throws.
        return data == null ? null : ((HomeworkList) data).getContent();
    }

    @Override
    protected CharSequence nameOf(HomeworkBean item) {
        return item.getUserName();
    }

    /** "已评" with the grade once reviewed (FINISHED), else "待评". */
    @Override
    protected CharSequence valueOf(HomeworkBean item) {
        if (!"FINISHED".equals(item.getScoreStatus())) return "待评";
        double g = item.getHomeworkGrade();
        // A whole grade drops its decimal: 8.0 shows as 已评 8分, and 8.5 as 已评 8.5分.
        return "已评 " + (g == Math.floor(g) ? String.valueOf((long) g) : String.valueOf(g)) + "分";
    }
}
