/*
 * Builds request bodies for creating, editing and loading a live course, sends them through five
 * registered network requests, and hands the results back to CreateLiveRoomActivity. onCreate
 * registers each request id with a factory that reads the shared body or detailBody field when the
 * request runs. The public methods fill that field and then call start with the matching id, so
 * the field must be assigned before start. Create, edit and merged-class edit share body, and the
 * two detail loads share detailBody, so a newer call overwrites what an earlier pending request
 * would read.
 */
package com.open.face2facemanager.business.live;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateLiveRoomPresenter extends BasePresenter<CreateLiveRoomActivity> {
    /**
     * 创建直播请求
     */
    public final int REQUEST_ROOM = 3;

    /**
     * Request ids for loading a single course's detail and for editing a single course; start uses
     * them to pick the registered request.
     */
    public final int REQUEST_COURSE_DETAIL = 5;
    public final int REQUEST_RESET = 2;

    /**
     * Loads a merged course's detail; unlike the other ids, it is package-private.
     */
    final int REQUEST_MERGE_DETAIL = 6;
    /**
     * 修改合并班级直播请求
     */
    public final int REQUEST_RESET_MERGE_CLASS = 7;
    /**
     * Multipart form built by createCourses or resetCourses and read by the create factory and
     * both edit factories.
     */
    private MultipartBody body;
    /**
     * Signed form built by the two detail methods and read by the matching detail factories.
     */
    private FormBody detailBody;

       @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        //创建直播
        restartableFirst(REQUEST_ROOM, new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        // Reads body at call time, so it sends whatever createCourses stored last.
                        return TApplication.getServerAPI()
                                .createCourses(body);
                    }
                },
                new NetCallBack<CreateLiveRoomActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateLiveRoomActivity liveRoomActivity, CoursesBean liveInfoBean) {
                        liveRoomActivity.onSucceed(liveInfoBean);
                    }
                }, new BaseToastNetError<CreateLiveRoomActivity>() {
                    // Overrides the error handler without calling super, so a failed create goes
                    // to onFailed instead of the base handling.
                    @Override
                    public void call(CreateLiveRoomActivity liveRoomActivity, Throwable error) {
                        liveRoomActivity.onFailed();
                    }
                });

        // Detail results for a single course and for a merged course both end in showUI.
        restartableFirst(REQUEST_COURSE_DETAIL, new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        return TApplication.getServerAPI()
                                .getCourseDetail(detailBody);
                    }
                },
                new NetCallBack<CreateLiveRoomActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateLiveRoomActivity liveActivity, CoursesBean obj) {
                        liveActivity.showUI(obj);
                    }
                }, new BaseToastNetError<CreateLiveRoomActivity>());

        restartableFirst(REQUEST_MERGE_DETAIL, new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        // Merged-course detail goes through the common server API from
                        // HttpMethods, not the TApplication one used by the other requests.
                        return HttpMethods.getInstance().getCommonServerAPI()
                                .getMergeCourseDetail(detailBody);
                    }
                },
                new NetCallBack<CreateLiveRoomActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateLiveRoomActivity liveActivity, CoursesBean obj) {
                        liveActivity.showUI(obj);
                    }
                }, new BaseToastNetError<CreateLiveRoomActivity>());

        //修改直播间
        restartableFirst(REQUEST_RESET, new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        return TApplication.getServerAPI()
                                .updateCourses(body);
                    }
                },
                new NetCallBack<CreateLiveRoomActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateLiveRoomActivity liveRoomActivity, CoursesBean coursesBean) {
                        liveRoomActivity.changeSuccess(coursesBean);
                    }
                }, new BaseToastNetError<CreateLiveRoomActivity>() {
                    @Override
                    public void call(CreateLiveRoomActivity liveRoomActivity, Throwable error) {
                        super.call(liveRoomActivity, error);
                    }
                });
        // Same success path as REQUEST_RESET; only the endpoint differs, and resetCourses picks it
        // when childIds is non-null.
        restartableFirst(REQUEST_RESET_MERGE_CLASS, new Func0<Observable<OpenResponse<CoursesBean>>>() {
                    @Override
                    public Observable<OpenResponse<CoursesBean>> call() {
                        return TApplication.getServerAPI()
                                .updateMultiCourse(body);
                    }
                },
                new NetCallBack<CreateLiveRoomActivity, CoursesBean>() {
                    @Override
                    public void callBack(CreateLiveRoomActivity liveRoomActivity, CoursesBean coursesBean) {
                        liveRoomActivity.changeSuccess(coursesBean);
                    }
                }, new BaseToastNetError<CreateLiveRoomActivity>() {
                    @Override
                    public void call(CreateLiveRoomActivity liveRoomActivity, Throwable error) {
                        super.call(liveRoomActivity, error);
                    }
                });

    }

    /**
     * 修改直播间；childIds 不为空时修改合并班级的直播
     */
    public void resetCourses(String courseName, String breachId, String courseId, String vocationId, String beginDate, String endDate, String location, String description,
                             String type, String subjectType, String periodId, String hours, List<String> assistId, List<String> childIds, boolean mVisitorSwitch, String beforeMinutes) {

        // Form keys differ from the parameter names: breachId goes out as mainTeacherId,
        // vocationId as courseDate, hours as learnTime, beforeMinutes as roomCode, and periodId
        // below as endDate.
        MultipartBody.Builder b = getBuilder();
        b.addFormDataPart("name", courseName);
        b.addFormDataPart("mainTeacherId", breachId);
        b.addFormDataPart("courseId", courseId);
        b.addFormDataPart("courseDate", vocationId);
        b.addFormDataPart("learnTime", hours);
        b.addFormDataPart("roomCode", beforeMinutes);

        // The boolean is sent as 1 or 0; for example, true becomes visitorSwitch=1.
        if (mVisitorSwitch) {
            b.addFormDataPart("visitorSwitch", "" + 1);
        } else {
            b.addFormDataPart("visitorSwitch", "" + 0);
        }


        // Begin and end times are left out entirely when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(beginDate))
            b.addFormDataPart("beginTime", beginDate);
        if (!TextUtils.isEmpty(endDate))
            b.addFormDataPart("endTime", endDate);
        b.addFormDataPart("location", location);
        b.addFormDataPart("description", description);

        b.addFormDataPart("type", type);
        b.addFormDataPart("subjectType", subjectType);
        if (!TextUtils.isEmpty(periodId)) {
            b.addFormDataPart("endDate", periodId);
        }
        // assistId must be non-null because it is iterated directly; each entry adds one repeated
        // assistantIds part, and an empty list adds none.
        for (String assistId1 : assistId) {
            b.addFormDataPart("assistantIds", assistId1);

        }
        // The test is for null, not emptiness, so an empty childIds list still adds id and selects
        // the merged-class request. With two children, two refClazzIds parts follow id=courseId.
        if (childIds!=null) {
            b.addFormDataPart("id", courseId);
            for (String child : childIds) {
                b.addFormDataPart("refClazzIds", child);
            }
        }
        // The body is stored before start because the factory reads the field when it runs.
        body = b.build();
        if (childIds==null) {
            start(REQUEST_RESET);
        }else {
            start(REQUEST_RESET_MERGE_CLASS);
        }
    }

    /**
     * Builds the create form and starts REQUEST_ROOM; unlike resetCourses, it sends no courseId or
     * roomCode and adds the createEva and createIntro flags.
     */
    public void createCourses(boolean createEva, boolean createIntro, String courseName, String breachId, String vocationId, String beginDate, String endDate, String location, String description,
                              String type, String subjectType, String periodId, String hours, List<String> assistId, boolean mVisitorSwitch) {

        MultipartBody.Builder b = getBuilder();

        b.addFormDataPart("name", courseName);
        b.addFormDataPart("mainTeacherId", breachId);
        b.addFormDataPart("courseDate", vocationId);
        b.addFormDataPart("learnTime", hours);
        // Booleans are concatenated to text, so these flags go out as true or false, while
        // visitorSwitch below uses 1 or 0.
        b.addFormDataPart("createEva", ""+createEva);
        b.addFormDataPart("createIntro", ""+createIntro);

        if (mVisitorSwitch) {
            b.addFormDataPart("visitorSwitch", "" + 1);
        } else {
            b.addFormDataPart("visitorSwitch", "" + 0);
        }

        if (!TextUtils.isEmpty(beginDate))
            b.addFormDataPart("beginTime", beginDate);
        if (!TextUtils.isEmpty(endDate))
            b.addFormDataPart("endTime", endDate);
        b.addFormDataPart("location", location);
        b.addFormDataPart("description", description);

        b.addFormDataPart("type", type);
        b.addFormDataPart("subjectType", subjectType);
        if (!TextUtils.isEmpty(periodId)) {
            b.addFormDataPart("endDate", periodId);
        }
        for (String assistId1 : assistId) {
            b.addFormDataPart("assistantIds", assistId1);
        }
        body = b.build();
        start(REQUEST_ROOM);
    }


    /**
     * Sends the id under courseId in a form built by signForm, then starts the single-course
     * detail request.
     */
    public void getCourseDetail(String sessionName) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("courseId", sessionName);
        detailBody = signForm(stringStringHashMap);
        start(REQUEST_COURSE_DETAIL);
    }

    /**
     * Same as getCourseDetail, but keyed multiLiveCourseId and routed to the merged-course detail
     * request.
     */
    public void getMergeCourseDetail(String sessionName) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("multiLiveCourseId", sessionName);
        detailBody = signForm(stringStringHashMap);
        start(REQUEST_MERGE_DETAIL);
    }
}
