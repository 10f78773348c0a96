package com.open.face2facecommon.list;

import android.view.View;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.business.baseandcommon.ServerAPI;

import java.util.HashMap;

import rx.Observable;

/**
 * One student's activities of one type (study statistics): extras "params3" the student's user id.
 * Each row shows the activity and the student's status in it; a tap opens the activity in the app.
 */
public abstract class ActivityRecordListActivity extends CommonListActivity<ActivityBean> {

    /** The activity type asked for, e.g. "EXAM". */
    protected abstract String recordType();

    @Override
    protected Observable<? extends OpenResponse> request() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", recordType());
        String userId = getIntent().getStringExtra("params3");
        params.put("userId", userId == null ? "" : userId);
        return HttpMethods.getInstance().buildServerRetrofit(false).create(ServerAPI.class).getActivityList(getPresenter().form(params));
    }

    @Override
    protected CharSequence nameOf(ActivityBean item) {
        return item.getTitle() != null ? item.getTitle() : item.getName();
    }

    @Override
    protected CharSequence valueOf(ActivityBean item) {
        return statusText(item.getStudentActivityStatus());
    }

    /** The student's status in an activity, as shown. */
    public static String statusText(String status) {
        if (status == null) return "";
        switch (status) {
            case "FINISH": return "已完成";
            case "UNFINISH": return "未完成";
            case "SIGNED": return "已签到";
            case "UNSIGNED": return "未签到";
            case "LEAVE": return "请假";
            case "ABSENT": return "缺席";
            default: return status;
        }
    }

    @Override
    protected void onItemClick(View view, ActivityBean item) {
        BaseApplication.getInstance().getAppSettingOption().onViewClick(this, view, item);
    }
}
