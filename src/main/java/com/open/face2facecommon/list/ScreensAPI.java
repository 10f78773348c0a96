package com.open.face2facecommon.list;

import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.NetCourseDetailItem;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.integral.GradeSetListActivity;
import com.open.face2facecommon.integral.IntegralDetailActivity;

import java.util.List;

import okhttp3.FormBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/** Endpoints of the common screens that neither the app's ServerAPI nor the common API declares. */
public interface ScreensAPI {

    /** netCourseId → the items (videos, links) of one online course. */
    @POST("netCourse/itemList.json")
    Observable<OpenResponse<List<NetCourseDetailItem>>> getNetCourseItemList(@Body FormBody body);

    /** signId → the sign task with its signed and unsigned users. */
    @POST("sign/task/detail.json")
    Observable<OpenResponse<SignResponse>> signTaskDetail(@Body FormBody body);

    /** signId, userId: the student's sign-in is completed for them. */
    @POST("sign/task/appFinish.json")
    Observable<OpenResponse> signAppFinish(@Body FormBody body);

    /** signId, ids, names: marks those students as signed. */
    @POST("sign/task/addSignTag.json")
    Observable<OpenResponse> addSignTag(@Body FormBody body);

    /** signId, ids, names: takes back those students' sign-ins. */
    @POST("sign/task/delSignTag.json")
    Observable<OpenResponse> delSignTag(@Body FormBody body);

    /** userId, integralReasonType → that student's point changes for the reason. */
    @POST("userIntegral/getDetailsByUserId.json")
    Observable<OpenResponse<IntegralDetailActivity.DetailPage>> getIntegralDetails(@Body FormBody body);

    /** userId → the manual grade changes made to a student's study grade. */
    @POST("userLearnStatistics/manuallyOperateGrade/list.json")
    Observable<OpenResponse<List<GradeSetListActivity.Record>>> getGradeSetList(@Body FormBody body);

    /** id → one leave request. */
    @POST("askForLeave/detail.json")
    Observable<OpenResponse<LeaveBean>> getLeaveDetail(@Body FormBody body);

    /** netCourseId: the optional online course is added to the class's selected courses. */
    @POST("netCourse/select.json")
    Observable<OpenResponse> selectNetCourse(@Body FormBody body);

    /** type → the class's activities of that type (e.g. PHOTOWALL). */
    @POST("activity/listByType.json")
    Observable<OpenResponse<List<com.face2facelibrary.factory.bean.ActivityBean>>> getActivitiesByType(@Body FormBody body);

    /** logId → one daily log. */
    @POST("userlog/log/detail.json")
    Observable<OpenResponse<com.open.face2facecommon.factory.log.LogDetailResult>> getLogDetail(@Body FormBody body);

    /** userId → that student's daily logs, newest first. */
    @POST("userlog/user/log/page.json")
    Observable<OpenResponse<com.open.face2facecommon.factory.log.MyLogBeanList>> getUserLogList(@Body FormBody body);
}
