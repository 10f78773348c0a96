/*
 * Declares the Retrofit endpoints of the common module. Each method returns an RxJava Observable
 * that performs the POST when subscribed, and the answer comes wrapped in OpenResponse, typed
 * where a payload class is named. Most calls take a FormBody, which HttpMethods.signForm builds
 * with the session's uid, token and clazzId added. Calls whose body is a request object carry
 * those three as query parameters instead. The logins, class switching and activity deletion post
 * multipart bodies.
 */
package com.open.face2facecommon.basecommon;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.request.BaseRequest;
import com.open.face2facecommon.ExpertListBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.entity.CreateSignResult;
import com.open.face2facecommon.entity.OSSInfoBean;
import com.open.face2facecommon.entity.OperateGradeRequest;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.factory.StudyStatisticsBean;
import com.open.face2facecommon.factory.SwitchBean;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facecommon.factory.helper.ErCodeResult;
import com.open.face2facecommon.factory.integral.IntegralGroupInfo;
import com.open.face2facecommon.factory.leave.LeaveAllListBean;
import com.open.face2facecommon.factory.leave.LeaveBean;
import com.open.face2facecommon.factory.live.LivingBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.picturewall.PicWallRequest;
import com.open.face2facecommon.factory.picturewall.TopPhotoWall;
import com.open.face2facecommon.factory.resource.NetCourseBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.factory.studysituation.ClassSituationBean;
import com.open.face2facecommon.factory.studysituation.ClassStudySituation;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.homework.HomeworkRequest;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The common module's server API (HttpMethods.getCommonServerAPI()). Paths shared with a
 * same-named ServerAPI method use that path; the others live under common/.
 */
public interface CommonServerAPI {

    /**
     * The session ids travel in the query because the OperateGradeRequest body is written as JSON
     * by the Gson converter, not as a signed form.
     */
    @POST("common/addOrLessGrade.json")
    Observable<OpenResponse> addOrLessGrade(@Query("uid") String uid, @Query("token") String token,
                                            @Query("clazzId") String classId, @Body OperateGradeRequest request);

    /**
     * A FormBody goes to OkHttp as it is, so every field, session ones included, must already be
     * in it when it is passed here.
     */
    @POST("common/addResource2Class.json")
    Observable<OpenResponse<String>> addResource2Class(@Body FormBody body);

    /**
     * agreeLeave and rejectLeave take the same kind of form and both answer with a LeaveBean.
     */
    @POST("common/agreeLeave.json")
    Observable<OpenResponse<LeaveBean>> agreeLeave(@Body FormBody body);

    @POST("common/rejectLeave.json")
    Observable<OpenResponse<LeaveBean>> rejectLeave(@Body FormBody body);

    /**
     * Same query-plus-JSON shape as addOrLessGrade, with a SignDetailVo body and a
     * CreateSignResult back.
     */
    @POST("common/createSignV441.json")
    Observable<OpenResponse<CreateSignResult>> createSignV441(@Query("uid") String uid, @Query("token") String token,
                                                              @Query("clazzId") String classId, @Body SignDetailVo signDetailVo);

    /**
     * Multipart rather than form-encoded, and outside common/ like the other activity/, group/,
     * user/ and userlog/ paths.
     */
    @POST("activity/delete.json")
    Observable<OpenResponse> deleteActiveById(@Body MultipartBody body);

    @POST("common/deleteExpert.json")
    Observable<OpenResponse<Object>> deleteExpert(@Body FormBody body);

    @POST("common/deleteStudentByResult.json")
    Observable<OpenResponse> deleteStudentByResult(@Body FormBody body);

    /**
     * Here uid and clazzId are longs while findForbib takes strings; Retrofit writes either one
     * into the query as text.
     */
    @POST("common/discussForbib.json")
    Observable<OpenResponse<List<ChatGroupForbibBean>>> discussForbib(@Query("uid") long uid, @Query("token") String token,
                                                                      @Query("clazzId") long classId, @Body ForbibRequest request);

    /**
     * findForbib sends only a BaseRequest body, and both forbid calls return a list of
     * ChatGroupForbibBean.
     */
    @POST("common/findForbib.json")
    Observable<OpenResponse<List<ChatGroupForbibBean>>> findForbib(@Query("uid") String uid, @Query("token") String token,
                                                                   @Query("clazzId") String classId, @Body BaseRequest request);

    @POST("group/list.json")
    Observable<OpenResponse<List<GroupItemBean>>> getAllGroupList(@Body FormBody body);

    @POST("common/getClassFolderList.json")
    Observable<OpenResponse<List<ResourceBean>>> getClassFolderList(@Body FormBody body);

    @POST("common/getResourceRepertoryList.json")
    Observable<OpenResponse<List<ResourceBean>>> getResourceRepertoryList(@Body FormBody body);

    /**
     * getClazzIsLiving and getRoomToken share LivingBean as their payload type.
     */
    @POST("common/getClazzIsLiving.json")
    Observable<OpenResponse<LivingBean>> getClazzIsLiving(@Body FormBody body);

    @POST("common/getRoomToken.json")
    Observable<OpenResponse<LivingBean>> getRoomToken(@Body FormBody body);

    @POST("common/getClazzLearnStatistics.json")
    Observable<OpenResponse<ClassStudySituation>> getClazzLearnStatistics(@Body FormBody body);

    @POST("common/getClazzUserLearnStatistics.json")
    Observable<OpenResponse<ClassSituationBean>> getClazzUserLearnStatistics(@Body FormBody body);

    @POST("userlog/task/rule/get.json")
    Observable<OpenResponse<LogRuleBean>> getDailyCommand(@Body FormBody body);

    @POST("common/getErCode.json")
    Observable<OpenResponse<ErCodeResult>> getErCode(@Body FormBody body);

    @POST("common/getExpertList.json")
    Observable<OpenResponse<ExpertListBean>> getExpertList(@Body FormBody body);

    @POST("common/getFunSwitch.json")
    Observable<OpenResponse<SwitchBean>> getFunSwitch(@Body FormBody body);

    @POST("common/getIntegralGroupInfo.json")
    Observable<OpenResponse<IntegralGroupInfo>> getIntegralGroupInfo(@Body FormBody body);

    /**
     * These status checks return a bare string payload whose meaning is left to the caller.
     */
    @POST("common/getIsMaskLiveInterface.json")
    Observable<OpenResponse<String>> getIsMaskLiveInterface(@Body FormBody body);

    @POST("common/getLiverRoomStatus.json")
    Observable<OpenResponse<String>> getLiverRoomStatus(@Body FormBody body);

    @POST("common/getLeaveAllList.json")
    Observable<OpenResponse<LeaveAllListBean>> getLeaveAllList(@Body FormBody body);

    @POST("common/getMergeCourseDetail.json")
    Observable<OpenResponse<CoursesBean>> getMergeCourseDetail(@Body FormBody body);

    @POST("common/getMergeCourseList.json")
    Observable<OpenResponse<List<CoursesBean>>> getMergeCourseList(@Body FormBody body);

    @POST("common/getNetCourseLearnStatus.json")
    Observable<OpenResponse<StudyStatisticsBean>> getNetCourseLearnStatus(@Body FormBody body);

    /**
     * getNetCourseLearnStatus and getStudyStatistics share StudyStatisticsBean as their payload.
     */
    @POST("common/getStudyStatistics.json")
    Observable<OpenResponse<StudyStatisticsBean>> getStudyStatistics(@Body FormBody body);

    @POST("common/getNetOptionalCourseList.json")
    Observable<OpenResponse<List<NetCourseBean>>> getNetOptionalCourseList(@Body FormBody body);

    @POST("common/getNetRequiredCourseList.json")
    Observable<OpenResponse<List<NetCourseBean>>> getNetRequiredCourseList(@Body FormBody body);

    @POST("common/getPhotowallTop.json")
    Observable<OpenResponse<TopPhotoWall>> getPhotowallTop(@Body FormBody body);

    @POST("common/getUserLearnStatistics.json")
    Observable<OpenResponse<StudentStudySituation>> getUserLearnStatistics(@Body FormBody body);

    /**
     * Both logins and switchClass post multipart bodies and get back a UserListBean; switchClass
     * lives under user/.
     */
    @POST("common/loginNew.json")
    Observable<OpenResponse<UserListBean>> loginNew(@Body MultipartBody body);

    @POST("common/loginEncrypted.json")
    Observable<OpenResponse<UserListBean>> loginEncrypted(@Body MultipartBody body);

    @POST("user/getUserClazz.json")
    Observable<OpenResponse<UserListBean>> switchClass(@Body MultipartBody body);

    @POST("common/policyCheck.json")
    Observable<OpenResponse<PolicyResult>> policyCheck(@Body FormBody body);

    /**
     * The only call with no parameters at all: no body is signed, so no session fields go with it.
     */
    @POST("common/policyNewCheck.json")
    Observable<OpenResponse<PolicyResult>> policyNewCheck();

    @POST("common/policyAgree.json")
    Observable<OpenResponse> policyAgree(@Body FormBody body);

    /**
     * Creates an activity from a HomeworkRequest JSON body, with the session ids in the query as
     * long numbers.
     */
    @POST("activity/save.json")
    Observable<OpenResponse<ActivityBean>> questionSectionCreate(@Query("uid") long uid, @Query("token") String token,
                                                                 @Query("clazzId") long classId, @Body HomeworkRequest request);

    /**
     * Same long-typed query ids, here with a PicWallRequest JSON body.
     */
    @POST("common/savePhotoWallNew.json")
    Observable<OpenResponse> savePhotoWallNew(@Query("uid") long uid, @Query("token") String token,
                                              @Query("clazzId") long classId, @Body PicWallRequest request);

    /** Upload target of the object storage for a bizType (ImgCommonPresenter; not called by the app itself). */
    @POST("common/getOSSInfo.json")
    Observable<OpenResponse<OSSInfoBean>> getOSSInfo(@Body FormBody body);

    /**
     * Posts to the userlog/ topic share path and answers with a LogDetailResult.
     */
    @POST("userlog/log/topic/share.json")
    Observable<OpenResponse<LogDetailResult>> shareLog(@Body FormBody body);

    /**
     * Which sign task is deleted depends only on the fields the caller put into the form body.
     */
    @POST("common/signTaskDelete.json")
    Observable<OpenResponse> signTaskDelete(@Body FormBody body);
}
