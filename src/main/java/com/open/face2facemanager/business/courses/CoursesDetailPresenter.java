/*
 * Runs two restartable requests, course detail and course introduction, each reading a form body
 * that its public starter method sets just before calling start. On detail success the course goes
 * to the view, then each discussion activity's IM conversation is asked for its unread count;
 * counts land in a map keyed by IM id and every answer shows the activity list again, which reads
 * them through getAllMsgCount. netLoading is cleared when the introduction request ends, whether
 * it succeeds or fails; setting it is up to the caller.
 */
package com.open.face2facemanager.business.courses;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * A course with its activities (discussions show their unread message count), and the course
 * introduction.
 */
public class CoursesDetailPresenter extends BasePresenter<CoursesDetailActivity> {
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_INTRODUCTION = 2;
    private FormBody detailBody;
    private FormBody introductionBody;
    private boolean netLoading;
    /**
     * Unread counts keyed by IM id; entries are overwritten on each load and never removed.
     */
    private final Map<String, Integer> unread = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The lambda reads detailBody when the request runs, which is why getCoursesDetail assigns
        // it before start.
        restartableFirst(REQUEST_DETAIL, () -> TApplication.getServerAPI().getCoursesDetail(detailBody),
                new NetCallBack<CoursesDetailActivity, CoursesBean>() {
                    @Override
                    public void callBack(CoursesDetailActivity view, CoursesBean data) {
                        // The view gets the result even when it is null; only the unread lookup is
                        // skipped then.
                        view.onSuccess(data);
                        if (data != null) {
                            loadUnread(data.getActivities());
                        }
                    }
                }, new BaseToastNetError<CoursesDetailActivity>());
        restartableFirst(REQUEST_INTRODUCTION, () -> TApplication.getServerAPI().getCourseContent(introductionBody),
                new NetCallBack<CoursesDetailActivity, CoursesBean>() {
                    @Override
                    public void callBack(CoursesDetailActivity view, CoursesBean data) {
                        netLoading = false;
                        // A null result or an empty description both show the fixed placeholder
                        // text.
                        String text = data == null || TextUtils.isEmpty(data.getDescription()) ? "暂无课程介绍" : data.getDescription();
                        DialogManager.showNoteOnlyOneButton(view, "课程介绍", text);
                    }
                }, new BaseToastNetError<CoursesDetailActivity>() {
                    @Override
                    public void call(CoursesDetailActivity view, Throwable throwable) {
                        // The base handler shows the error, then the flag is cleared so a later
                        // request can be made.
                        super.call(view, throwable);
                        netLoading = false;
                    }
                });
    }

    public void getCoursesDetail(String courseId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        // The course id is signed into the form body the detail request sends.
        detailBody = signForm(map);
        start(REQUEST_DETAIL);
    }

    /** Asks the IM service for each discussion's unread count; the list is shown again when one arrives. */
    private void loadUnread(final List<ActivityBean> activities) {
        if (activities == null) {
            return;
        }
        for (ActivityBean activity : activities) {
            final String imId = activity.getImId();
            // Only activities of type "DISCUSS" with a non-empty IM id are looked up; every other
            // activity reads 0 from getAllMsgCount.
            if (!"DISCUSS".equals(activity.getType()) || TextUtils.isEmpty(imId)) {
                continue;
            }
            // The conversation id is the IM id with "group_" in front, so IM id "123" looks up
            // "group_123".
            V2TIMManager.getConversationManager().getConversation("group_" + imId, new V2TIMValueCallback<V2TIMConversation>() {
                @Override
                public void onSuccess(V2TIMConversation conversation) {
                    // The count is stored before the redraw, and each answer redraws the whole
                    // list, so three discussions cause up to three redraws.
                    unread.put(imId, conversation.getUnreadCount());
                    if (getView() != null) {
                        // Posted to the UI thread because showCoursesList updates views.
                        getView().runOnUiThread(() -> getView().showCoursesList(activities));
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }

    /** Unread messages of the discussion with this IM group id, as last fetched. */
    public int getAllMsgCount(String imId) {
        Integer count = unread.get(imId);
        // IM ids never fetched count as 0.
        return count == null ? 0 : count;
    }

    /** Activity type to its display name. */
    public Map<String, String> getBaseConfig() {
        return Config.getActivityMap();
    }

    public boolean isNetLoading() {
        return netLoading;
    }

    public void setNetLoading(boolean netLoading) {
        this.netLoading = netLoading;
    }

    /** Loads the course's introduction and shows it. */
    public void getTemplate(CoursesBean course) {
        HashMap<String, String> map = new HashMap<>();
        // The numeric course id is sent as its decimal string.
        map.put("courseId", String.valueOf(course.getIdentification()));
        introductionBody = signForm(map);
        start(REQUEST_INTRODUCTION);
    }
}
