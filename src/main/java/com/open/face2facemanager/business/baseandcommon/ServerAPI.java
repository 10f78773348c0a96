/*
 * Declares the Retrofit contract the manager app uses to reach its training back end: each
 * abstract method binds one HTTP path to the payload type it expects inside an OpenResponse
 * envelope, and Retrofit builds the implementation at run time from the annotations. Almost every
 * call POSTs an OkHttp FormBody or MultipartBody that the caller has already filled with ids,
 * tokens and paging fields, so this interface fixes only the path and the reply type. Replies
 * arrive as cold RxJava 1 Observables, so nothing is sent until subscription, and the file
 * download is the only method that returns a Call instead. Several paths are declared more than
 * once with different payload types, so one server reply can be read into whichever bean a screen
 * needs. The interface keeps no state of its own.
 */
package com.open.face2facemanager.business.baseandcommon;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.ClazzMemberEntity;
import com.face2facelibrary.factory.bean.DictionaryBean;
import com.face2facelibrary.factory.bean.HomeworkBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.VersionInfo;
import com.open.face2facecommon.CommonPageBean;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.course.bean.SelectClassBean;
import com.open.face2facecommon.course.bean.SelectMemeberBean;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.exam.bean.ExamDataBean;
import com.open.face2facecommon.factory.BootDiagramBean;
import com.open.face2facecommon.factory.CustomizedManageInstance;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facecommon.factory.NoticeRequest;
import com.open.face2facecommon.factory.OrganizationBean;
import com.open.face2facecommon.factory.course.CoursesTaskBean;
import com.open.face2facecommon.factory.course.SelectingCourseRootBean;
import com.open.face2facecommon.factory.course.SelectingCourseUserItemBean;
import com.open.face2facecommon.factory.course.SelectingCourseUserRootBean;
import com.open.face2facecommon.factory.course.SubjectTypeBean;
import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.factory.group.SpeakRequest;
import com.open.face2facecommon.factory.integral.IntegralDetailList;
import com.open.face2facecommon.factory.integral.IntegralRuleBean;
import com.open.face2facecommon.factory.integral.IntegralSuccess;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.live.LiveBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.log.LogNameBean;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facecommon.factory.log.MyLogBeanList;
import com.open.face2facecommon.factory.picturewall.PhotoWallList;
import com.open.face2facecommon.factory.qa.QAListBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.resource.ResourceBean;
import com.open.face2facecommon.factory.sign.DynamicSignBean;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignRootItem;
import com.open.face2facecommon.factory.studysituation.ClassSituationBean;
import com.open.face2facecommon.factory.studysituation.SituationItemBean;
import com.open.face2facecommon.factory.studysituation.StudentStudySituation;
import com.open.face2facecommon.factory.subgroup.ChatGroupItem;
import com.open.face2facecommon.factory.subgroup.GroupChatType;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;
import com.open.face2facecommon.studysituation.LearnStatisticsRule;
import com.open.face2facemanager.business.classreport.bean.ClassGlobalInfoData;
import com.open.face2facemanager.business.classreport.bean.ClassOverviewData;
import com.open.face2facemanager.business.classreport.bean.ClazzSatisfactionData;
import com.open.face2facemanager.business.classreport.bean.CourseStationData;
import com.open.face2facemanager.business.classreport.bean.LearningConditionData;
import com.open.face2facemanager.factory.bean.AbnormalStudents;
import com.open.face2facemanager.factory.bean.ActiveInfoBean;
import com.open.face2facemanager.factory.bean.ChartBasicResult;
import com.open.face2facemanager.factory.bean.ChartCountResult;
import com.open.face2facemanager.factory.bean.ChartWordCloudBean;
import com.open.face2facemanager.factory.bean.ClazzMemberBase;
import com.open.face2facemanager.factory.bean.CurveChartClassExcelBean;
import com.open.face2facemanager.factory.bean.GroupOrUnGroupBean;
import com.open.face2facemanager.factory.bean.HelpGuideBean;
import com.open.face2facemanager.factory.bean.IntrospectionUser;
import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.open.face2facemanager.factory.bean.NoticeList;
import com.open.face2facemanager.factory.bean.NoticeRemindPointBean;
import com.open.face2facemanager.factory.bean.OrgnizationBean;
import com.open.face2facemanager.factory.bean.QAMessageListBean;
import com.open.face2facemanager.factory.bean.ResourceList;
import com.open.face2facemanager.factory.bean.ResourceManagerList;
import com.open.face2facemanager.factory.bean.ScheduleInfo;
import com.open.face2facemanager.factory.bean.SimpleActivityBeanList;
import com.open.face2facemanager.factory.bean.UrlResourceEntity;
import com.open.face2facemanager.factory.bean.courses.CoursesListBean;
import com.open.face2facemanager.factory.bean.courses.TeacherCoursesBean;
import com.open.face2facemanager.factory.bean.group.BroadSpeakListBean;
import com.open.face2facemanager.factory.bean.group.Reply1;
import com.open.face2facemanager.factory.bean.group.Reply1ListBean;
import com.open.face2facemanager.factory.bean.group.Reply2ListBean;
import com.open.face2facemanager.factory.bean.group.ReplyListBean;
import com.open.face2facemanager.factory.bean.mention.MentionHistoryList;
import com.open.face2facemanager.factory.bean.question.QuestionAnswerBean;
import com.open.face2facemanager.factory.bean.question.QuestionBean;
import com.open.face2facemanager.factory.bean.question.QuestionListBean;
import com.open.face2facemanager.factory.bean.work.HomeWorkUser;
import com.open.face2facemanager.factory.bean.work.HomeworkReportBean;
import com.open.face2facemanager.factory.bean.work.UnapproveList;
import com.open.face2facemanager.factory.coursemessage.CourseMessageBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface ServerAPI {

    String ENDPOINT = "https://api.training.example/";
    String Ease_Pre = "";



    /**
     * 登录
     * @return
     */
    @POST("V462/loginNew.json")
    Observable<OpenResponse<List<UserBean>>> login(@Body
                                                           MultipartBody
                                                           requestBody);

    /**
     * 切换班级
     * @param requestBody
     * @return
     */
    @POST("user/getUserClazz.json")
    Observable<OpenResponse<List<UserBean>>> switchClass(@Body
                                                                 MultipartBody
                                                                 requestBody);


    /**
     * 用于APP版本检查更新
     * @return
     */
    @GET("appVersion/newest.json")
    Observable<OpenResponse<VersionInfo>> checkVersion();



    /**
     * 通知列表
     * @param multipartBody
     * @return
     */
    @POST("notice/page.json")
    Observable<OpenResponse<NoticeList>> getNoticeList(@Body
                                                               MultipartBody
                                                               multipartBody);

    /**
     * 删除通知
     * @param multipartBody
     * @return
     */
    @POST("notice/delete.json")
    Observable<OpenResponse> deleteNotice(@Body
                                                  FormBody
                                                  multipartBody);

    /**
     * 通知详情
     * @param multipartBody
     * @return
     */
    @POST("notice/getById.json")
    Observable<OpenResponse<NoticeEntity>> getNoticeById(@Body
                                                                 MultipartBody
                                                                 multipartBody);

    /**
     *
     * 创建通知
     * @param noticeRequest
     * @return
     */
    @POST("notice/saveNew.json")
    Observable<OpenResponse<NoticeEntity>> createNotice(@Query("uid") long uid, @Query("token") String token, @Query("clazzId") long clazzId, @Body
            NoticeRequest noticeRequest);


    /**
     *  提醒用户登录APP
     * @param jId
     * @return
     */
    @POST("user/remindUserLogingAPP.json")
    Observable<OpenResponse> remindUserLogingAPP(@Body
                                                         FormBody
                                                         jId);


    /**
     * im c端绑定jpush
     * @param
     * @return
     */
    @POST("jpush/bindUser.json")
    Observable<OpenResponse> bindJPush(@Body
                                               MultipartBody
                                               jId);

    /**
     * im c端解绑jpush
     * @param
     * @return
     */
    @POST("jpush/unbindUser.json")
    Observable<OpenResponse> logout(@Body
                                            MultipartBody
                                            userId);

    /**
     * im设备绑定jpush
     * @param
     * @return
     */
    @POST("jpush/bindDevice.json")
    Observable<OpenResponse> registJPush(@Body
                                                 MultipartBody
                                                 jIdAndDeviceId);


    /**
     * 忘记密码，短信验证码
     * @param sms
     * @return
     */
    @POST("sms/getCode.json")
    Observable<OpenResponse> getSmsCode(@Body
                                                MultipartBody
                                                sms);


    /**
     * 重置密码
     * @param pswAndUset
     * @return
     */
    @POST("user/updatePasswordEncrypted.json")
    Observable<OpenResponse> resetPwd(@Body
                                              FormBody
                                              pswAndUset);

    /**
     * 修改密码
     * @param pswAndUset
     * @return
     */
    @POST("user/updatePasswordOldEncrypted.json")
    Observable<OpenResponse> updatePWD(@Body
                                               MultipartBody
                                               pswAndUset);





    /**
     * 修改签到日期时间
     * @return
     */
    @POST("sign/date/time/update.json")
    Observable<OpenResponse> signUpdateAllTime(@Body
                                                       FormBody
                                                       classAndLessonAndType);

    /**
     * 修改签到结束时间
     * @param classAndLessonAndType
     * @return
     */
    @POST("sign/updateEndTime.json")
    Observable<OpenResponse> signUpdateEndTime(@Body
                                                       FormBody
                                                       classAndLessonAndType);

    /**
     * 提醒提交作业
     * @return
     */
    @POST("homework/remind/student/submit.json")
    Observable<OpenResponse> remindSMS(@Body
                                               FormBody
                                               classAndLessonAndType);

    /**
     * 批阅作业提醒
     * @param classAndLessonAndType
     * @return
     */
    @POST("notification/activity/remind.json")
    Observable<OpenResponse<String>> remindReviewHomework(@Body
                                               FormBody
                                               classAndLessonAndType);

    /**
     * 修改作业批阅提醒的时间
     * @param classAndLessonAndType
     * @return
     */
    @POST("homework/updateEndTime.json")
    Observable<OpenResponse> updateEndTime(@Body FormBody classAndLessonAndType);

    /**
     * 开启/关闭 互动
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/updateActivityOpenStatus.json")
    Observable<OpenResponse> updateActivityOpenStatus(@Body
                                                              FormBody
                                                              classAndLessonAndType);



    /**
     *  提醒提交开课签到
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/remind.json")
    Observable<OpenResponse> remind(@Body FormBody classAndLessonAndType);


    /**
     * 修改开课测验的时间
     * @param classAndLessonAndType
     * @return
     */
    @POST("questionpaper/updateTime.json")
    Observable<OpenResponse> updateActivityTime(@Body
    FormBody
    classAndLessonAndType);

    /**
     * 日志任务提醒
     * @return
     */
    @POST("userlog/task/remind.json")
    Observable<OpenResponse> submitRemind(@Body
    FormBody
    classAndLessonAndType);

    /**
     * 签到详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("sign/v441findSignDetailById.json")
    Observable<OpenResponse<SignDetailVo>> v441findSignDetailById(@Body FormBody classAndLessonAndType);

    /**
     * 修改活动时间
     * @return
     */
    @POST("activity/updateTime.json")
    Observable<OpenResponse> updateTime(@Body MultipartBody classAndLessonAndType);


    /**
     * 创建项目
     * @return
     */
    @POST("activity/save.json")
    Observable<OpenResponse<ActivityBean>> createCroup(@Body
                                                               MultipartBody
                                                               classAndLessonAndType);


    /**
     * 创建课程  修改课程
     * @param classAndLessonAndType
     * @return
     */
    @POST("course/save.json")
    Observable<OpenResponse<CoursesBean>> createCourses(@Body
                                                               MultipartBody
                                                               classAndLessonAndType);


    /**
     *  删除课程
     * @param dId
     * @return
     */
    @POST("/course/delete.json")
    Observable<OpenResponse> deleteCourses(@Body
                                                   MultipartBody
                                                   dId);

    /**
     * 课程列表 老师
     * @param classAndLessonAndType
     * @return
     */
    @POST("/course/list.json")
    Observable<OpenResponse<CoursesListBean>> getCourses(@Body
                                                                 MultipartBody
                                                                 classAndLessonAndType);

    /**
     * 积分规则
     * @param classAndLessonAndType
     * @return
     */
    @POST("/usertask/{classId}")
    Observable<OpenResponse<IntegralRuleBean>> getIntegralRule(@Path("classId")
                                                                       String
                                                                       classAndLessonAndType);



    /**
     * 课程介绍
     * @param classAndLessonAndType
     * @return
     */
    @POST("/course/getIntroduction.json")
    Observable<OpenResponse<CoursesBean>> getCourseContent(@Body
                                                                   FormBody classAndLessonAndType);

    /**
     * 班级详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("clazz/getById.json")
    Observable<OpenResponse<ClassEntity>>
    getClazzInfo(@Body
                         MultipartBody classAndLessonAndType);

    /**
     * Creates groups from the form fields. The reply is read only as a list of strings, not as
     * GroupItemBean entries, so a screen that needs the resulting groups has to fetch them through
     * getAllGroupList.
     */
    @POST("group/create.json")
    Observable<OpenResponse<List<String>>>
    create
            (@Body   FormBody classAndLessonAndType);






    /**
     * 默认教学活动列表
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/defaultCourseActivityList.json")
    Observable<OpenResponse<CoursesTaskBean>> defaultCourseActivityList(@Body FormBody classAndLessonAndType);

    /**
     * 课程列表 班主任
     * @param classAndLessonAndType
     * @return
     */
    @POST("/clazz/course/all.json")
    Observable<OpenResponse<CoursesListBean>> getCoursesAll(@Body
                                                                    MultipartBody
                                                                    classAndLessonAndType);

    /**
     * 课程列表 专家
     * @param classAndLessonAndType
     * @return
     */
    @POST("/v230/index.json")
    Observable<OpenResponse<CoursesListBean>> getCoursesForExpert(@Body
                                                                          MultipartBody
                                                                          classAndLessonAndType);


    /**
     * 课程列表 老师层级  课程管理:(老师版首页)
     * @param classAndLessonAndType
     * @return
     */
    @POST("/v230/index.json")
    Observable<OpenResponse<TeacherCoursesBean>> getCoursesForTeacher(@Body
                                                                              MultipartBody
                                                                              classAndLessonAndType);


    /**
     * 问卷/试卷/考试(逻辑好像有区别 具体看)
     * @param classAndLessonAndType
     * @return
     */
    @POST("questionpaper/getById.json")
    Observable<OpenResponse<QAResultBean>> getQuestionnaireById(@Body
                                                                        FormBody
                                                                        classAndLessonAndType);

    /**
     * json user id token questionpaperId del 是否删除(0为否，1为是)edit角色
     * @param classAndLessonAndType
     * @return
     */
    @POST("questionpaper/delete.json")
    Observable<OpenResponse<String>> deleteQuestionnaireById(@Body
                                                                     FormBody
                                                                     classAndLessonAndType);



    /**
     * Sign-in tasks for a class, read into one SignRootItem wrapper rather than a list. Any
     * grouping or paging of the tasks therefore lives inside that bean.
     */
    @POST("sign/getSignList.json")
    Observable<OpenResponse<SignRootItem>> signTaskList(@Body
                                                                FormBody
                                                                classAndLessonAndType);
    /**
     * 签到动态详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("sign/task/screen.json")
    Observable<OpenResponse<DynamicSignBean>> getSignTaskScreen(@Body
                                                                        FormBody
                                                                        classAndLessonAndType);

    /**
     * 手动签到
     * @param classAndLessonAndType
     * @return
     */
    @POST("sign/task/add.json")
    Observable<OpenResponse<SignResponse>> addSign(@Body
                                                           FormBody
                                                           classAndLessonAndType);


    /**
     * The payload is read into a boxed Integer. Unboxing a missing value into an int throws a
     * NullPointerException, so callers need a null check before using it as a number.
     */
    @POST("sign/getSignDistance.json")
    Observable<OpenResponse<Integer>> getSignDistance(@Body
                                                              FormBody
                                                              classAndLessonAndType);



    /**
     * 问卷/试卷/考试(逻辑好像有区别 具体看)新建
     * @param classAndLessonAndType
     * @return
     */
    @POST("questionpaper/save.json")
    Observable<OpenResponse<QAResultBean>> saveQuestionnaire(@Body FormBody classAndLessonAndType);

    /**
     * 问卷/试卷/考试(逻辑好像有区别 具体看)下载
     * @param
     * @return
     */
    @POST("questionpapertemplate/questionnaire/template/list.json")
    Observable<OpenResponse<List<QAResultBean>>> getquestionnairelist(@Body
                                                                              FormBody
                                                                              id);

    /**
     * 考试详情
     * @param
     * @return
     */
    @POST("questionpaper/detail.json")
    Observable<OpenResponse<ExamDataBean>> getExamDetail(@Body
                                                                 FormBody
                                                                 id);


    /**
     * 试卷详情
     * @param
     * @return
     */
    @POST("questionpapertemplate/template/detail.json")
    Observable<OpenResponse<QAResultBean>> getTemplateDetail(@Body
                                                                     FormBody
                                                                     id);



    /**
     * 班级成员 分页查询
     * @param classAndLessonAndType
     * @return
     */
    @POST("clazz/getUser.json")
    Observable<OpenResponse<ClazzMemberBase>> getClazzMemberList(@Body
                                                                      MultipartBody
                                                                      classAndLessonAndType);


    /**
     * 课程详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("course/courseDetail.json")
    Observable<OpenResponse<CoursesBean>> getCourseDetail(@Body
                                                                  FormBody
                                                                  classAndLessonAndType);




    /**
     * 课程体系详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("/course/manager/detail.json")
    Observable<OpenResponse<CoursesBean>> getCoursesDetail(@Body FormBody classAndLessonAndType);


    /**
     * 修改课程
     * @param classAndLessonAndType
     * @return
     */
    @POST("course/update.json")
    Observable<OpenResponse<CoursesBean>> updateCourses(@Body
                                                                MultipartBody
                                                                classAndLessonAndType);


    /**
     * 课程列表
     * @param classAndLessonAndType
     * @return
     */
    @POST("/index.json")
    Observable<OpenResponse<CoursesListBean>> getCoursesList(@Body
                                                                     MultipartBody
                                                                     classAndLessonAndType);





    /**
     * 发布/提交问题
     * @param classAndLessonAndType
     * @return
     */
    @POST("qaquestion/save.json")
    Observable<OpenResponse<QuestionBean>> qaCreate(@Body
                                                            MultipartBody
                                                            classAndLessonAndType);
    /**
     * 发布答疑
     * @param classAndLessonAndType
     * @return
     */
    @POST("qaanswer/save.json")
    Observable<OpenResponse<QuestionAnswerBean>> addAnswer(@Body
                                                                   MultipartBody
                                                                   classAndLessonAndType);

    /**
     * 获取答疑
     * @param classAndLessonAndType
     * @return
     */
    @POST("qaanswer/page.json")
    Observable<OpenResponse<Reply1ListBean>> getAnswerList(@Body
                                                                   MultipartBody
                                                                   classAndLessonAndType);
    /**
     * 查询答疑区
     * @param classAndLessonAndType
     * @return
     */
    @POST("qaquestion/list.json")
    Observable<OpenResponse<QuestionListBean>> qaList(
            @Body
                    MultipartBody
                    classAndLessonAndType);

    /**
     * Removes users from an activity, the counterpart of activityAddUser below. This delete takes
     * a url-encoded FormBody while the add takes a MultipartBody, so the two bodies must be built
     * with different OkHttp builders.
     */
    @POST("activity/deleteUser.json")
    Observable<OpenResponse<String>> activityDeleteUser(@Body
    FormBody
    classAndLessonAndType);

    /**
     * 添加参与活动的用户
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/addUser.json")
    Observable<OpenResponse<String>> activityAddUser(@Body
                                                             MultipartBody
                                                             classAndLessonAndType);

    /**
     * 头像等图片处理
     * @param classAndLessonAndType
     * @return
     */
    @POST("user/updateAvatarNew.json")
    Observable<OpenResponse<UserBean>> uploadPic(@Body
                                                         FormBody
                                                         classAndLessonAndType);


    /**
     * 用户个人基本信息接口
     * @param classAndLessonAndType
     * @return
     */
    @POST("user/userDetail.json")
    Observable<OpenResponse<UserBean>> getPersonalPage(@Body
                                                               MultipartBody
                                                               classAndLessonAndType);

    /**
     * 修改用户基本信息
     * @param classAndLessonAndType
     * @return
     */
    @POST("user/updateInfo.json")
    Observable<OpenResponse> modifyUserInfo(@Body
                                                    MultipartBody
                                                    classAndLessonAndType);

    /**
     * 雷达图数据接口
     * @param classAndLessonAndType
     * @return
     */
    @POST("userLearnStatistics/findByUserId.json")
    Observable<OpenResponse<StudentStudySituation>> userLearnStatisticsByUserId(@Body
                                                                                        FormBody
                                                                                        classAndLessonAndType);

    /**
     * 全班学情统计
     * @param classAndLessonAndType
     * @return
     */
    @POST("userLearnStatistics/v345/findByClazzId.json")
    Observable<OpenResponse<ClassSituationBean>> userLearnStatistics345ByClazzId(@Body
                                                                                         FormBody
                                                                                         classAndLessonAndType);

    /**
     * Class-wide statistics on the path without the v345 segment. It returns a flat list of
     * SituationItemBean, while userLearnStatistics345ByClazzId returns one ClassSituationBean, so
     * switching a caller between them changes how it parses the reply.
     */
    @POST("userLearnStatistics/findByClazzId.json")
    Observable<OpenResponse<List<SituationItemBean>>> userLearnStatisticsByClazzId(@Body
                                                                                           FormBody
                                                                                           classAndLessonAndType);



    /**
     * 待批阅作业
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/waitScore.json")
    Observable<OpenResponse<UnapproveList>> getWaitScoreHomeworkList(@Body
                                                                             MultipartBody
                                                                             classAndLessonAndType);

    /**
     * 随堂问答
     * 随堂测验
     * 实训报告
     *  实训反思
     *  作业
     * @param classAndLessonAndType
     * @return
     */
    @POST("/userLearnStatistics/v440/getActivityList.json")
    Observable<OpenResponse<List<ActivityBean>>> getActivityList(@Body
                                                                   FormBody
                                                                   classAndLessonAndType);




    /**
     * 实训反思
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/getIntrospectionList.json")
    Observable<OpenResponse<SimpleActivityBeanList>> getReflection(@Body
                                                                           MultipartBody
                                                                           classAndLessonAndType);

    /**
     * 作业
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/getHomeWorkList.json")
    Observable<OpenResponse<SimpleActivityBeanList>> getHomeWorkList(@Body
                                                                             MultipartBody
                                                                             classAndLessonAndType);

    /**
     * 评价
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/getEvaluationList.json")
    Observable<OpenResponse<SimpleActivityBeanList>> getEvaluationLis(@Body
                                                                              MultipartBody
                                                                              classAndLessonAndType);

    /**
     * 班级预览
     * @param classAndLessonAndType
     * @return
     */
    @POST("clazzSummaryReport/getClazzOverview.json")
    Observable<OpenResponse<ClassOverviewData>> classOverview(@Body
                                                                      FormBody
                                                                      classAndLessonAndType);


    /**
     *  说说列表
     * @param classAndLessonAndType
     * @return
     */
    @POST("topic/page.json")
    Observable<OpenResponse<BroadSpeakListBean>> getSpeakList(@Body
                                                                      MultipartBody
                                                                      classAndLessonAndType);

    /**
     * 班级说说数量
     * @param classAndLessonAndType
     * @return
     */
    @POST("topic/getNewestCount.json")
    Observable<OpenResponse<Integer>> getNewSpeakNewCount(@Body
                                                                  MultipartBody
                                                                  classAndLessonAndType);

    /**
     * 我的回答
     * @param classAndLessonAndType
     * @return
     */
    @POST("topiccomment/myComment.json")
    Observable<OpenResponse<ReplyListBean>> getMyComment(@Body
                                                                 MultipartBody
                                                                 classAndLessonAndType);


    /**
     * 举报说说
     * @param classAndLessonAndType
     * @return
     */
    @POST("business/topic/report.json")
    Observable<OpenResponse> reportSpeak(@Body
                                                 MultipartBody
                                                 classAndLessonAndType);

    /**
     * 说说详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("topic/getById.json")
    Observable<OpenResponse<BroadSpeak>> getSpeakDetail(@Body
                                                                MultipartBody
                                                                classAndLessonAndType);

    /**
     * 活动详情 开课测验详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActiveInfoBean>> getActiveById(@Body
                                                                   MultipartBody
                                                                   classAndLessonAndType);

    /**
     * 活动详情
     * @param classAndLessonAndType
     * @return
     */
    @POST("activity/getById.json")
    Observable<OpenResponse<ActivityBean>> getActiveBeanById(@Body
                                                                     MultipartBody
                                                                     classAndLessonAndType);



    /**
     * 作业批阅报告
     * @param classAndLessonAndType
     * @return
     */
    @POST("homework/reviewhomework/user/report.json")
    Observable<OpenResponse<HomeworkReportBean>> getReviewHomeworkReportList(@Body
                                                                                     FormBody
                                                                                     classAndLessonAndType);


    /**
     * 投票列表
     * @param classAndLessonAndType
     * @return
     */
    @POST("questionpaper/vote/list.json")
    Observable<OpenResponse<QAListBean>> getVoteList(@Body
                                                             FormBody
                                                             classAndLessonAndType);

    /**
     * Posts to the same activity/save.json path as createCroup and reads the same ActivityBean.
     * Only the fields the caller puts in the multipart body distinguish a question section from
     * other activities.
     */
    @POST("activity/save.json")
    Observable<OpenResponse<ActivityBean>> questionSectionCreate(@Body
                                                                               MultipartBody
                                                                               classAndLessonAndType);

    /**
     * Edit counterpart of questionSectionCreate. Both send multipart bodies and read back an
     * ActivityBean, so one screen can share its reply handling between create and edit.
     */
    @POST("activity/edit.json")
    Observable<OpenResponse<ActivityBean>> questionSectionReset(@Body MultipartBody classAndLessonAndType);

    /**
     * 系统消息
     * @param classAndLessonAndType
     * @return
     */
    @POST("system/notification.json")
    Observable<OpenResponse<String>> getNotification(@Body
                                                             FormBody
                                                             classAndLessonAndType);

    /**
     * Like messages for topics, read into the same ReplyListBean as topicComments below and
     * getMyComment. One list adapter can therefore show all three.
     */
    @POST("message/messageTopicLike/page.json")
    Observable<OpenResponse<ReplyListBean>> topicLikes(@Body
                                                               MultipartBody
                                                               classAndLessonAndType);
    /**
     * Comment messages for topics, typed like topicLikes so both message pages parse identically.
     */
    @POST("message/messageTopicComment/page.json")
    Observable<OpenResponse<ReplyListBean>> topicComments(@Body
                                                                  MultipartBody
                                                                  classAndLessonAndType);

    /**
     * 期望角色 加入班级列表
     * @param classAndLessonAndType
     * @return
     */
    @POST("organization/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getOrgnization(@Body
                                                                     FormBody
                                                                     classAndLessonAndType);

    /**
     * Uses the same clazz/getById.json path as getClazzInfo, but sends a FormBody instead of a
     * MultipartBody and reads the reply as an OrgnizationBean. Only the fields that bean declares
     * are filled from the class record.
     */
    @POST("clazz/getById.json")
    Observable<OpenResponse<OrgnizationBean>> getClazz(@Body
                                                               FormBody
                                                               classAndLessonAndType);




    /**
     * Members of the class who are in no group, as a plain list of ClazzMemberEntity with no
     * paging wrapper. An empty list means every member is already grouped.
     */
    @POST("group/user/ungrouped.json")
    Observable<OpenResponse<List<ClazzMemberEntity>>>
    getUnGroupList(@Body
                          FormBody
                          classAndLessonAndType);

    /**
     * Asks the server to form groups at random. The raw OpenResponse carries no typed payload, so
     * a caller learns the outcome only from the envelope and must reload getAllGroupList or
     * getUnGroupList to see the new groups.
     */
    @POST("group/randomGroup.json")
    Observable<OpenResponse>
    getRandomGroup(@Body
                          FormBody
                          classAndLessonAndType);

    /**
     * All groups of the class as GroupItemBean entries, the list that create, getRandomGroup and
     * deleteUser change.
     */
    @POST("group/list.json")
    Observable<OpenResponse<List<GroupItemBean>>>
    getAllGroupList(@Body
                          FormBody
                          classAndLessonAndType);

    /**
     * Slash-led path, so it resolves from the host root; with the current root that equals the
     * relative form. Each entry is a GroupOrUnGroupBean, so grouped and ungrouped students come
     * back in one list.
     */
    @POST("/group/getAllStudent.json")
    Observable<OpenResponse<List<GroupOrUnGroupBean>>> getAllStudentList(@Body
                                                                                 FormBody
                                                                                 classAndLessonAndType);


    /**
     * Removes a user from a group and returns only the envelope. The group lists above are not
     * refreshed by this call.
     */
    @POST("group/deleteUser.json")
    Observable<OpenResponse> deleteUser(@Body
                                                FormBody
                                                classAndLessonAndType);



    /**
     * Every course as a plain List of CoursesBean, unlike getCourses and getCoursesAll, which wrap
     * courses in a CoursesListBean. The body is multipart even though the reply has no paging
     * wrapper.
     */
    @POST("/course/getCourseAllList.json")
    Observable<OpenResponse<List<CoursesBean>>> getCourseAllList(@Body
                                                                         MultipartBody
                                                                         classAndLessonAndType);

    /**
     * Discussion groups of an activity, typed as ChatGroupItem like userGroupList, so both can
     * feed the same chat list.
     */
    @POST("activity/getDiscussList.json")
    Observable<OpenResponse<List<ChatGroupItem>>>
    getDiscussList(@Body
                          FormBody
                          classAndLessonAndType);

    /**
     * Saves a topic but returns only the envelope. speakCreate below returns the BroadSpeak it
     * stored, which lets a list insert the new item without reloading.
     */
    @POST("topic/save.json")
    Observable<OpenResponse> topicSave(@Body
                                               MultipartBody
                                               classAndLessonAndType);

    /**
     * Returns the stored BroadSpeak, the same type getSpeakDetail reads, so the result can be
     * shown directly as a detail or list item.
     */
    @POST("business/topic/addTopic.json")
    Observable<OpenResponse<BroadSpeak>> speakCreate(@Body
                                                             MultipartBody
                                                             classAndLessonAndType);

    /**
     * First-level topic comments as a Reply1ListBean, the same wrapper getAnswerList uses for Q&A
     * answers. Second-level replies come from getComment2List.
     */
    @POST("topiccomment/page.json")
    Observable<OpenResponse<Reply1ListBean>> getCommentList(@Body
                                                                    MultipartBody
                                                                    classAndLessonAndType);

    /**
     * One first-level comment as a single Reply1, the element type of the list returned by
     * getCommentList.
     */
    @POST("topiccomment/getById.json")
    Observable<OpenResponse<Reply1>> getComment(@Body
                                                        MultipartBody
                                                        classAndLessonAndType);
    /**
     * Despite reading comments, the reply is parsed into a HomeworkList, the same type as
     * getHomeworkList and getRebutteHomeworkList.
     */
    @POST("homworkcomment/list.json")
    Observable<OpenResponse<HomeworkList>> getCommentListk(@Body
                                                                    MultipartBody
                                                                    classAndLessonAndType);

    /**
     * Second-level replies under one comment, in their own Reply2ListBean. The type differs from
     * Reply1ListBean, so the two levels need separate parsing.
     */
    @POST("topiccomment/getSecondComment.json")
    Observable<OpenResponse<Reply2ListBean>>
    getComment2List(@Body
                           MultipartBody
                           classAndLessonAndType);

    /**
     * Adds a comment and returns only the envelope. Any comment count or list on screen has to be
     * updated by the caller or reloaded.
     */
    @POST("topiccomment/save.json")
    Observable<OpenResponse> addComment(@Body
                                                MultipartBody
                                                classAndLessonAndType);



    /**
     * Marks a topic as collected. Its reverse is cancelCollect, and the collected topics are
     * listed by getMyCollectList.
     */
    @POST("topiccollect/save.json")
    Observable<OpenResponse> addCollect(@Body
                                                MultipartBody
                                                classAndLessonAndType);

    /**
     * Collected topics as a BroadSpeakListBean, the same wrapper as getSpeakList, getMySpeakList
     * and getMyPraiseList. One adapter can therefore show all four lists.
     */
    @POST("topiccollect/list.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMyCollectList(@Body
                                                                          MultipartBody
                                                                          classAndLessonAndType);

    /**
     * Topics posted by the current user, in the shared BroadSpeakListBean wrapper.
     */
    @POST("topic/getMine.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMySpeakList(@Body
                                                                        MultipartBody
                                                                        classAndLessonAndType);

    /**
     * Topics the user has liked, also in the shared BroadSpeakListBean wrapper.
     */
    @POST("topiclike/list.json")
    Observable<OpenResponse<BroadSpeakListBean>> getMyPraiseList(@Body
                                                                         MultipartBody
                                                                         classAndLessonAndType);



    /**
     * Reverses addCollect on the same multipart body shape. The raw envelope is its only result.
     */
    @POST("topiccollect/cancel.json")
    Observable<OpenResponse> cancelCollect(@Body
                                                   MultipartBody
                                                   classAndLessonAndType);

    /**
     * Stores a photo wall entry from a multipart body. The photo wall like and delete calls
     * further down take a FormBody instead.
     */
    @POST("photowall/save.json")
    Observable<OpenResponse> savePhotoWall(@Body
                                                   MultipartBody
                                                   classAndLessonAndType);

    /**
     * Adds a like and returns only the envelope. The liked topic appears afterwards in
     * getMyPraiseList.
     */
    @POST("topiclike/save.json")
    Observable<OpenResponse> addLike(@Body
                                             MultipartBody
                                             classAndLessonAndType);

    /**
     * Reads likes of a topic, but the return type is the raw OpenResponse, so any list in the
     * payload reaches callers without a compile-time type.
     */
    @POST("topiclike/getAll.json")
    Observable<OpenResponse>
    getTopicLikes(@Body
                         MultipartBody
                         classAndLessonAndType);

    /**
     * Same shape as getTopicLikes: a read whose payload is untyped because OpenResponse is used
     * raw.
     */
    @POST("topiccollect/getAll.json")
    Observable<OpenResponse>
    getTopicCollects(@Body
                            MultipartBody
                            classAndLessonAndType);
    /**
     * One homework chosen by user and activity together, so the body must carry both identifiers
     * for the server to pick a single HomeworkBean.
     */
    @POST("homework/getByUserAndActivity.json")
    Observable<OpenResponse<HomeworkBean>>
    getHomeworkById(@Body
                            MultipartBody
                            classAndLessonAndType);

    /**
     * Records a homework score and returns only the envelope. Callers that show the score
     * afterwards have to fetch the homework again, for example through getHomeworkDetail.
     */
    @POST("homework/markScore.json")
    Observable<OpenResponse>
    homeworkMark(@Body
                        MultipartBody
                        classAndLessonAndType);

    /**
     * Awards points and reads an IntegralSuccess describing the result. Details and ranking from
     * the calls below reflect it only after they are fetched again.
     */
    @POST("userIntegral/save.json")
    Observable<OpenResponse<IntegralSuccess>>
    addIntegral(@Body
                        FormBody
                        classAndLessonAndType);

    /**
     * Point history of one user as an IntegralDetailList wrapper.
     */
    @POST("userIntegral/getDetailsByUserId.json")
    Observable<OpenResponse<IntegralDetailList>>
    getDetailsByUserId(@Body
                               FormBody
                               classAndLessonAndType);

    /**
     * Class ranking as a plain list of RankingBean. getByUserId below returns a single
     * RankingBean, so a user's own row can be drawn with the same layout as a ranking entry.
     */
    @POST("userIntegral/getRankByClazzId.json")
    Observable<OpenResponse<List<RankingBean>>>
    getRankByClazzId(@Body
                             FormBody
                             classAndLessonAndType);
    /**
     * The current user's ranking record, the same type as the entries in getRankByClazzId.
     */
    @POST("userIntegral/getByUserId.json")
    Observable<OpenResponse<RankingBean>> getByUserId(@Body
                                                              FormBody
                                                              classAndLessonAndType);
    /**
     * Posts to the same questionpaper/save.json path as saveQuestionnaire but reads the reply as
     * an ExamDataBean instead of a QAResultBean, for exam screens.
     */
    @POST("questionpaper/save.json")
    Observable<OpenResponse<ExamDataBean>> editExam(@Body
                                                            FormBody
                                                            classAndLessonAndType);

    /**
     * Shares its path with getquestionnairelist. The templates are parsed as ExamDataBean here and
     * as QAResultBean there.
     */
    @POST("questionpapertemplate/questionnaire/template/list.json")
    Observable<OpenResponse<List<ExamDataBean>>> templateExamList(@Body
                                                                          FormBody
                                                                          classAndLessonAndType);
    /**
     * Shares its path with getTemplateDetail. It reads the same template as an ExamDataBean, for
     * exam editing.
     */
    @POST("questionpapertemplate/template/detail.json")
    Observable<OpenResponse<ExamDataBean>> templateExamDetail(@Body
                                                                      FormBody
                                                                      classAndLessonAndType);


    /**
     * Slash-led path, resolved from the host root, which for the current root equals the relative
     * form. It lists rejected homework in a HomeworkList.
     */
    @POST("/homework/findRebuttedUserListByActivityId.json")
    Observable<OpenResponse<HomeworkList>> getRebutteHomeworkList(@Body
                                                                          MultipartBody
                                                                          classAndLessonAndType);

    /**
     * Rejects a homework and returns the resulting HomeworkBean, so a detail screen can update
     * without a second request.
     */
    @POST("homework/rebutHomework.json")
    Observable<OpenResponse<HomeworkBean>> rebutHomeworkDetail(@Body
                                                                       MultipartBody
                                                                       classAndLessonAndType);
    /**
     * Saves homework through a multipart body, so attachments and text fields travel together. The
     * stored HomeworkBean comes back.
     */
    @POST("homework/save.json")
    Observable<OpenResponse<HomeworkBean>>
    writeHomework(@Body
                         MultipartBody
                         classAndLessonAndType);

    /**
     * Homework detail on the V330 path. It reads the same HomeworkBean as getHomeworkById, but the
     * body fields it expects may differ.
     */
    @POST("homework/V330/detail.json")
    Observable<OpenResponse<HomeworkBean>>
    getHomeworkDetail(@Body
                              MultipartBody
                              classAndLessonAndType);

    /**
     * Saves a homework comment and returns the HomeworkBean it belongs to, so the comment thread
     * can be redrawn from the reply.
     */
    @POST("homworkcomment/saveHomeworkComment.json")
    Observable<OpenResponse<HomeworkBean>>
    commentHomework(@Body
                            MultipartBody
                            classAndLessonAndType);

    /**
     * Reads the first homework the server still lists as unreviewed. Calling it after each
     * homeworkMark steps a reviewer through the queue until nothing unreviewed remains.
     */
    @POST("homework/getTopUnreviewedHomework.json")
    Observable<OpenResponse<HomeworkBean>>
    getNextHomeworkDetail(@Body
                                  MultipartBody
                                  classAndLessonAndType);

    /**
     * Payload is a HashMap from string keys to counts. Asking it for a key the server did not send
     * returns null, which throws a NullPointerException if unboxed straight into an int.
     */
    @POST("homework/hasNew.json")
    Observable<OpenResponse<HashMap<String, Integer>>>
    hasNewHomeWork(@Body
                          FormBody
                          classAndLessonAndType);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);

    /**
     * Dictionary entries as a plain List of DictionaryBean. The path is slash-led, which matches
     * the relative form under the current root.
     */
    @POST("/dictionary/findAll.json")
    Observable<OpenResponse<List<DictionaryBean>>>
    findAllDictionary(@Body
                              FormBody
                              classAndLessonAndType);

    /**
     * Business relation status read as a bare String payload, so callers compare it against the
     * values the server sends.
     */
    @POST("businessRelationUser/getStatus.json")
    Observable<OpenResponse<String>>
    getBussinessStatus(@Body
                               FormBody
                               classAndLessonAndType);

    /**
     * Users tied to a question paper as a plain list of UserBean.
     */
    @POST("questionpaper/getUserList.json")
    Observable<OpenResponse<List<UserBean>>>
    getQuestionpaperUserList(@Body
                                     FormBody
                                     classAndLessonAndType);

    /**
     * Looks up a group by its IM id, yet reads an ActivityBean. getActiveBeanByIMId below does the
     * same on the activity path.
     */
    @POST("group/getByImId.json")
    Observable<OpenResponse<ActivityBean>>
    getByImId(@Body
                      MultipartBody
                      classAndLessonAndType);

    /**
     * Activity version of getByImId with the same multipart body shape and ActivityBean reply.
     */
    @POST("activity/getByImId.json")
    Observable<OpenResponse<ActivityBean>>
    getActiveBeanByIMId(@Body
                                MultipartBody
                                classAndLessonAndType);

    /**
     * Increments a template usage counter. It is slash-led and returns only the envelope.
     */
    @POST("/questionpapertemplate/template/times/increase.json")
    Observable<OpenResponse>
    increase(@Body
                     FormBody
                     classAndLessonAndType);

    /**
     * Uploads a resource through a multipart body and reads back a UrlResourceEntity for the
     * stored file.
     */
    @POST("resource/save.json")
    Observable<OpenResponse<UrlResourceEntity>>
    uploadRes(@Body
                      MultipartBody
                      classAndLessonAndType);

    /**
     * Deletes a resource with a FormBody, while uploads use multipart. Only the envelope returns.
     */
    @POST("resource/delete.json")
    Observable<OpenResponse>
    deleteResource(@Body
                           FormBody
                           classAndLessonAndType);

    /**
     * Class folders as a flat list of ResourceBean, with no paging wrapper.
     */
    @POST("resource/listClazzFolder.json")
    Observable<OpenResponse<List<ResourceBean>>>
    getResourceFolder(@Body
                              FormBody
                              classAndLessonAndType);

    /**
     * Resource list on the original path with a multipart body. getResourceList and
     * getSelectResourceList send a FormBody but read the same ResourceList.
     */
    @POST("resource/list.json")
    Observable<OpenResponse<ResourceList>>
    getResourceTypeList(@Body
                                MultipartBody
                                classAndLessonAndType);


    /**
     * Manager view of resources in its own ResourceManagerList wrapper, not the ResourceList the
     * neighbouring calls use.
     */
    @POST("/resource/v440/list.json")
    Observable<OpenResponse<ResourceManagerList>>
    getResourceManagerList(@Body
                                   FormBody
                                   classAndLessonAndType);


    /**
     * Second resource list path: it sends a FormBody and reads the same ResourceList as
     * getResourceTypeList.
     */
    @POST("resource/v2/list.json")
    Observable<OpenResponse<ResourceList>>
    getResourceList(@Body
                            FormBody
                            classAndLessonAndType);

    /**
     * Also reads a ResourceList, so the selection screen can reuse the list parsing of the
     * resource screens.
     */
    @POST("resource/v310/clazzResourceRemoveFolder.json")
    Observable<OpenResponse<ResourceList>>
    getSelectResourceList(@Body
                                  FormBody
                                  classAndLessonAndType);

    /**
     * Users of a reflection activity as a plain list of IntrospectionUser.
     */
    @POST("introspection/getIntrospectionUser.json")
    Observable<OpenResponse<List<IntrospectionUser>>>
    getIntrospectionUser(@Body
                                 MultipartBody
                                 classAndLessonAndType);

    /**
     * Reads one answer sheet as a QAResultBean. reviewStudentExam posts to the same
     * answer/view.json path and reads an ExamDataBean.
     */
    @POST("questionpaper/answer/view.json")
    Observable<OpenResponse<QAResultBean>>
    getIntrospectionDetail(@Body
                                   FormBody
                                   classAndLessonAndType);


    /**
     * Merged-class counterpart of getIntrospectionDetail on the multi live course path, with the
     * same QAResultBean reply.
     */
    @POST("multi/livecourse/paper/user/answer.json")
    Observable<OpenResponse<QAResultBean>>
    getIntrospectionDetailForMergeClass(@Body
                                    FormBody
                                    classAndLessonAndType);

    /**
     * Sends marks for subjective answers and reads back the updated ExamDataBean, so the marking
     * screen can redraw from the reply.
     */
    @POST("questionpaper/remarkSubjectiveAnswer.json")
    Observable<OpenResponse<ExamDataBean>>
    reviewExam(@Body
                       FormBody
                       classAndLessonAndType);

    /**
     * Same path as getIntrospectionDetail, but the sheet is parsed as an ExamDataBean for exam
     * review.
     */
    @POST("questionpaper/answer/view.json")
    Observable<OpenResponse<ExamDataBean>>
    reviewStudentExam(@Body
                              FormBody
                              classAndLessonAndType);

    /**
     * Closes a vote. The reply payload is a bare String.
     */
    @POST("questionpaper/close.json")
    Observable<OpenResponse<String>> stopVote(@Body
                                                      FormBody
                                                      classAndLessonAndType);

    /**
     * Saves a roll call record from a multipart body. Past records are listed by
     * getMentionHistoryList.
     */
    @POST("rollcallRecord/save.json")
    Observable<OpenResponse> saveMention(@Body
                                                 MultipartBody
                                                 classAndLessonAndType);

    /**
     * Same questionpaper/detail.json path as getExamDetail, but parsed as a QAResultBean for
     * questionnaires.
     */
    @POST("questionpaper/detail.json")
    Observable<OpenResponse<QAResultBean>> getquestionnaireDetail(@Body
                                                                          FormBody
                                                                          classAndLessonAndType);

    /**
     * Questionnaires in a QAListBean wrapper, the same type getVoteList uses for votes.
     */
    @POST("questionpaper/questionnaire/list.json")
    Observable<OpenResponse<QAListBean>> getquestionnaireList(@Body
                                                                      FormBody
                                                                      classAndLessonAndType);

    /**
     * Adds a course resource through a slash-led path and a multipart body. deleteCourseResource
     * below is relative and takes a FormBody.
     */
    @POST("/course/saveCourseResource.json")
    Observable<OpenResponse> saveCourseResource(@Body
                                                        MultipartBody
                                                        classAndLessonAndType);

    /**
     * Removes a course resource. It returns only the envelope.
     */
    @POST("course/deleteCourseResource.json")
    Observable<OpenResponse> deleteCourseResource(@Body
                                                          FormBody
                                                          classAndLessonAndType);

    /**
     * Class member records read into ClazzMemberBean, a different type from the ClazzMemberBase
     * paged wrapper of getClazzMemberList.
     */
    @POST("clazzUserChangeHistory")
    Observable<OpenResponse<ClazzMemberBean>> getClazzMembers(@Body
                                                                      FormBody
                                                                      classAndLessonAndType);


    /**
     * Courses open for selection, grouped into SelectingCourseRootBean entries.
     */
    @POST("course/v36getSelectCourseList.json")
    Observable<OpenResponse<List<SelectingCourseRootBean>>> v36getSelectCourseList(@Body
                                                                                           FormBody
                                                                                           classAndLessonAndType);

    /**
     * Both the path and the reply type describe a read of the users who selected a course: the
     * payload is a list of SelectingCourseUserItemBean.
     */
    @POST("course/v36getSelectCourseSelectedUser.json")
    Observable<OpenResponse<List<SelectingCourseUserItemBean>>> v36saveOrUpdateSelectCourse(@Body
                                                                                                    FormBody
                                                                                                    classAndLessonAndType);

    /**
     * Per-user selection detail in one SelectingCourseUserRootBean.
     */
    @POST("course/v36getSelectCourseUserDetail.json")
    Observable<OpenResponse<SelectingCourseUserRootBean>> v36getSelectCourseUserDetail(@Body
                                                                                               FormBody
                                                                                               classAndLessonAndType);


    /**
     * Toggles or records a like on a photo wall entry. The body is a FormBody, unlike the
     * multipart savePhotoWall.
     */
    @POST("photowall/like.json")
    Observable<OpenResponse> like(@Body
                                          FormBody
                                          classAndLessonAndType);

    /**
     * Deletes a photo wall entry and returns only the envelope.
     */
    @POST("photowall/delete.json")
    Observable<OpenResponse> delete(@Body
                                            FormBody
                                            classAndLessonAndType);


    /**
     * One page of photo wall entries in a PhotoWallList.
     */
    @POST("photowall/page.json")
    Observable<OpenResponse<PhotoWallList>>
    getPhotoWallList(@Body
                             FormBody
                             classAndLessonAndType);

    /**
     * Reads a class schedule into a ScheduleInfo. scheduleSave below returns the same type.
     */
    @POST("schedule/get.json")
    Observable<OpenResponse<ScheduleInfo>>
    scheduleGet(@Body
                        FormBody
                        classAndLessonAndType);

    /**
     * uid, token and clazzId go into the query string, with the long values written in decimal.
     * The SpeakRequest is sent as the body through whichever converter Retrofit has registered,
     * not as form fields. The saved ScheduleInfo comes back.
     */
    @POST("schedule/saveNew.json")
    Observable<OpenResponse<ScheduleInfo>>
    scheduleSave(@Query("uid") long uid, @Query("token") String token,
                 @Query("clazzId") long clazzId, @Body SpeakRequest request);


    /**
     * Sign-in rate as a SignRateBean, through a slash-led path.
     */
    @POST("/sign/getSignRate.json")
    Observable<OpenResponse<SignRateBean>>
    getSignRate(@Body
                        FormBody
                        classAndLessonAndType
    );

    /**
     * Q&A answer messages in their own QAMessageListBean, separate from the topic message pages.
     */
    @POST("message/messageQaAnswer/page.json")
    Observable<OpenResponse<QAMessageListBean>> messageqaanswer(@Body
                                                                        MultipartBody
                                                                        classAndLessonAndType
    );

    /**
     * Counts behind the notice badges, read into a NoticeRemindPointBean.
     */
    @POST("message/countAfter.json")
    Observable<OpenResponse<NoticeRemindPointBean>>
    getnoticeRemindPoint(@Body
                                 MultipartBody
                                 classAndLessonAndType
    );

    /**
     * Token payload arrives as a bare String.
     */
    @POST("login/token.json")
    Observable<OpenResponse<String>>
    getToken(@Body
                     MultipartBody
                     classAndLessonAndType
    );

    /**
     * Project introduction read into a ClassEntity, the type getClazzInfo uses, so class detail
     * views can show it.
     */
    @POST("project/projectIntroduce.json")
    Observable<OpenResponse<ClassEntity>>
    getProject(@Body
                       MultipartBody
                       classAndLessonAndType
    );

    /**
     * Project record read into an OrgnizationBean, like getOrgnization and getClazz.
     */
    @POST("project/getById.json")
    Observable<OpenResponse<OrgnizationBean>>
    getProjectMsg(@Body
                          FormBody
                          classAndLessonAndType
    );

    /**
     * Reads OrganizationBean, a different class from the OrgnizationBean used by getProjectMsg, so
     * the two replies need separate parsing.
     */
    @POST("organizationaccount/getOrganizationaccountInfoById.json")
    Observable<OpenResponse<OrganizationBean>>
    getOrganizationInfo(@Body
                                FormBody
                                classAndLessonAndType
    );

    /**
     * Users of a homework activity as a plain list of HomeWorkUser.
     */
    @POST("homework/getUserList.json")
    Observable<OpenResponse<List<HomeWorkUser>>> getHomeworkUserList(@Body
                                                                             FormBody
                                                                             classAndLessonAndType
    );

    /**
     * Startup images for a class in one BootDiagramBean.
     */
    @POST("bootDiagram/getByClazzId.json")
    Observable<OpenResponse<BootDiagramBean>> bootDiagram(@Body
                                                                  MultipartBody
                                                                  classAndLessonAndType
    );

    /**
     * Live guide read into an OrgnizationBean, so it reuses that bean's fields.
     */
    @POST("livingGuide/getByClazzId.json")
    Observable<OpenResponse<OrgnizationBean>>
    getLive(@Body
                    FormBody
                    classAndLessonAndType
    );

    /**
     * Slash-led save of a live session that returns a LiveBean.
     */
    @POST("/live/save.json")
    Observable<OpenResponse<LiveBean>>
    getSaveLive(@Body
                        FormBody
                        classAndLessonAndType
    );

    /**
     * Edits a merged-class live course with a multipart body and returns the updated CoursesBean.
     */
    @POST("multi/livecourse/edit.json")
    Observable<OpenResponse<CoursesBean>>
    updateMultiCourse(@Body
                              MultipartBody
                              classAndLessonAndType
    );

    /**
     * Users with their app usage as a list of UserBean.
     */
    @POST("user/getUserAppUsed.json")
    Observable<OpenResponse<List<UserBean>>>
    getUserAppUsed(@Body
                           FormBody
                           classAndLessonAndType
    );

    /**
     * Payload is a list of the nested ClassOverviewData.Homework type, so it shares its element
     * parsing with the class overview reply.
     */
    @POST("clazzSummaryReport/getHomeworkActivityListInClazz.json")
    Observable<OpenResponse<List<ClassOverviewData.Homework>>> homeWorkList(@Body
                                                                                    FormBody
                                                                                    classAndLessonAndType
    );

    /**
     * Assessment and learning condition for the class summary report.
     */
    @POST("clazzSummaryReport/getAssessReportAndLearningCondition.json")
    Observable<OpenResponse<LearningConditionData>>
    learningCondition(@Body
                              FormBody
                              classAndLessonAndType
    );

    /**
     * Overall class detail for the summary report in a ClassGlobalInfoData.
     */
    @POST("clazzSummaryReport/getgetClazzDetails.json")
    Observable<OpenResponse<ClassGlobalInfoData>>
    classClassReportClass(@Body
                                  FormBody
                                  classAndLessonAndType
    );

    /**
     * Course situation for the summary report in a CourseStationData.
     */
    @POST("clazzSummaryReport/getCourseSituation.json")
    Observable<OpenResponse<CourseStationData>>
    classliveInfo(@Body
                          FormBody
                          classAndLessonAndType
    );

    /**
     * Satisfaction analysis for the summary report in a ClazzSatisfactionData.
     */
    @POST("clazzSummaryReport/getSatisfactionAnalysis.json")
    Observable<OpenResponse<ClazzSatisfactionData>>
    classSatisfaction(@Body
                              FormBody
                              classAndLessonAndType
    );

    /**
     * Reads the learning statistics rule that clazzLearnStatisticsRuleUpdate below writes back.
     */
    @POST("clazzLearnStatisticsRule/rule/get.json")
    Observable<OpenResponse<LearnStatisticsRule>> clazzLearnStatisticsRuleget(@Body
                                                                                      FormBody
                                                                                      classAndLessonAndType
    );

    /**
     * Writes the statistics rule and returns only the envelope. The statistics calls above reflect
     * it only when they are fetched again.
     */
    @POST("clazzLearnStatisticsRule/rule/update.json")
    Observable<OpenResponse> clazzLearnStatisticsRuleUpdate(@Body
                                                                    FormBody
                                                                    classAndLessonAndType
    );

    /**
     * Deletes an activity through a multipart body, while updateActivityOpenStatus and the other
     * activity updates send a FormBody.
     */
    @POST("activity/delete.json")
    Observable<OpenResponse> deleteActiveById(@Body
                                                 MultipartBody
                                                 classAndLessonAndType);

    /**
     * Posts a course message with a multipart body. getCourseMessageList below reads the board
     * into a CourseMessageBean.
     */
    @POST("messageBoard/save.json")
    Observable<OpenResponse> addCourseMessage(@Body MultipartBody multipartBody);

    /**
     * Course message board in a CourseMessageBean, sent as a FormBody.
     */
    @POST("messageBoard/getMessageBoard.json")
    Observable<OpenResponse<CourseMessageBean>> getCourseMessageList(@Body FormBody formBody);

    /**
     * Adds an expert and returns the created UserBean.
     */
    @POST("user/professor/add.json")
    Observable<OpenResponse<UserBean>> addExpert(@Body FormBody formBody);

    /**
     * Adds a student and returns the UserBean. Edits and removals go through updateStudent and
     * deleteStudent, which return only the envelope.
     */
    @POST("user/addStudent.json")
    Observable<OpenResponse<UserBean>> addStudent(@Body FormBody formBody);

    /**
     * Updates a student from form fields and returns only the envelope.
     */
    @POST("user/updateStudent.json")
    Observable<OpenResponse> updateStudent(@Body FormBody formBody);

    /**
     * Deletes a student through a multipart body and returns only the envelope.
     */
    @POST("user/deleteStudent.json")
    Observable<OpenResponse> deleteStudent(@Body MultipartBody multipartBody);

    /**
     * Binds a phone number through a multipart body. The outcome is read from the envelope alone.
     */
    @POST("user/bindPhone.json")
    Observable<OpenResponse> bindPhone(@Body MultipartBody multipartBody);

    /**
     * Students of a class filtered by login status, as a plain list of UserBean.
     */
    @POST("/user/findStudentUserByClazzIdAndLoginStatu.json")
    Observable<OpenResponse<List<UserBean>>> findStudentUserByClazzIdAndLoginStatu(@Body FormBody formBody);

    /**
     * Remaining login reminders, returned in a raw envelope, so the count arrives untyped.
     */
    @POST("user/getRemainLoginRemindTimes.json")
    Observable<OpenResponse> getRemainLoginRemindTimes(@Body FormBody formBody);

    /**
     * 课堂过程曲线图
     * @param next
     * @param roomCode
     * @return
     */
    @GET("liveCourseStatistics/classRoomProcess")
    Observable<OpenResponse<CurveChartClassExcelBean>> classRoomProcessUsing(@Query("next") int next,
                                                                             @Query("roomCode") String roomCode);

    /**
     * 日志规则
     */
    @POST("userlog/task/rule/get.json")
    Observable<OpenResponse<LogRuleBean>> getDailyCommand(@Body FormBody formBody);

    /**
     * Here uid, token and clazzId go into the query string as Strings, unlike the long parameters
     * of scheduleSave. The LogRuleBean that getDailyCommand returns is sent back as the body
     * through the registered converter.
     */
    @POST("userlog/task/rule/update.json")
    Observable<OpenResponse> dailyCommandUpdate(@Query("uid") String uid, @Query("token") String token,
                                                @Query("clazzId") String clazzId, @Body LogRuleBean logRuleBean);

    /**
     * Class log pages in a MyLogBeanList, the same wrapper getLogList reads for one user.
     */
    @POST("userlog/clazz/log/page.json")
    Observable<OpenResponse<MyLogBeanList>> dailyList(@Body FormBody formBody);

    /**
     * One user's log pages, typed like dailyList so both can share an adapter.
     */
    @POST("userlog/user/log/page.json")
    Observable<OpenResponse<MyLogBeanList>> getLogList(@Body FormBody formBody);

    /**
     * Users' log progress in a LogNameBean.
     */
    @POST("userlog/progress/user/list.json")
    Observable<OpenResponse<LogNameBean>> getUserList(@Body FormBody formBody);

    /**
     * Shares a log as a topic and reads back a LogDetailResult.
     */
    @POST("userlog/log/topic/share.json")
    Observable<OpenResponse<LogDetailResult>> shareLog(@Body FormBody formBody);

    /**
     * Reads the user's menu setup into a CustomizedManageInstance. The same type is sent back
     * whole by saveCustomizedManageList.
     */
    @POST("userCommonMenu/findByUserId.json")
    Observable<OpenResponse<CustomizedManageInstance>> getCustomizedManageList(@Body FormBody formBody);

    /**
     * Query parameters carry uid, token and clazzId as Strings. The whole CustomizedManageInstance
     * goes as the body through the registered converter, and the server's saved version comes
     * back.
     */
    @POST("userCommonMenu/save.json")
    Observable<OpenResponse<CustomizedManageInstance>> saveCustomizedManageList(@Query("uid") String uid,
                                                                                @Query("token") String token, @Query("clazzId") String clazzId, @Body CustomizedManageInstance instance);

    /**
     * Discussion type of a group in a GroupChatType, sent as a multipart body.
     */
    @POST("group/getDiscussType.json")
    Observable<OpenResponse<GroupChatType>> getDiscussType(@Body MultipartBody multipartBody);

    /**
     * Groups of the user as ChatGroupItem entries, the same type as getDiscussList.
     */
    @POST("group/userGroupList.json")
    Observable<OpenResponse<List<ChatGroupItem>>> userGroupList(@Body FormBody formBody);

    /**
     * Slash-led help guide list of HelpGuideBean.
     */
    @POST("/app/guide.json")
    Observable<OpenResponse<List<HelpGuideBean>>> getHelpGuide(@Body MultipartBody multipartBody);

    /**
     * Homework pages in a HomeworkList, the same wrapper as getRebutteHomeworkList and
     * getCommentListk.
     */
    @POST("homework/list.json")
    Observable<OpenResponse<HomeworkList>> getHomeworkList(@Body MultipartBody multipartBody);

    /**
     * Teacher home page on a slash-led path, read into the TeacherCoursesBean that
     * getCoursesForTeacher also reads.
     */
    @POST("/v520managerIndex.json")
    Observable<OpenResponse<TeacherCoursesBean>> getManagerIndexForTeacher(@Body FormBody formBody);

    /**
     * Expert home page in a CoursesListBean, the same wrapper as the course list calls.
     */
    @POST("/professorIndex.json")
    Observable<OpenResponse<CoursesListBean>> getProfessorIndex(@Body FormBody formBody);

    /**
     * Roll call history of a class. Records are added through saveMention.
     */
    @POST("rollcallRecord/clazzRollcallRecordList.json")
    Observable<OpenResponse<MentionHistoryList>> getMentionHistoryList(@Body FormBody formBody);

    /**
     * 合班课程
     */
    @POST("multi/livecourse/assistant/search.json")
    Observable<OpenResponse<CommonPageBean<SelectMemeberBean>>> getMergeAssistantList(@Body FormBody formBody);

    /**
     * Detail of a merged-class course in a CoursesBean. updateMultiCourse writes it back.
     */
    @POST("multi/livecourse/findById.json")
    Observable<OpenResponse<CoursesBean>> getMergeClassDetail(@Body FormBody formBody);

    /**
     * Small classes that can join a merged course, as a plain list of SelectClassBean.
     */
    @POST("multi/livecourse/smallclazz/search.json")
    Observable<OpenResponse<List<SelectClassBean>>> getMergeClassList(@Body FormBody formBody);

    /**
     * Main teachers for a merged course, paged in a CommonPageBean of SelectMemeberBean like
     * getMergeAssistantList.
     */
    @POST("multi/livecourse/mainteacher/search.json")
    Observable<OpenResponse<CommonPageBean<SelectMemeberBean>>> getMergeSpeakerList(@Body FormBody formBody);

    /**
     * Users who submitted a merged-class paper, as a list of UserBean.
     */
    @POST("multi/livecourse/paper/submitUser.json")
    Observable<OpenResponse<List<UserBean>>> getMultiUserList(@Body FormBody formBody);

    /**
     * Paper detail for a merged class in a QAResultBean, the type the single-class paper reads
     * use.
     */
    @POST("multi/livecourse/paper/detail.json")
    Observable<OpenResponse<QAResultBean>> multiPaperDetail(@Body FormBody formBody);

    /**
     * One question in a QuestionBean, the type qaCreate returns, sent as a multipart body.
     */
    @POST("qaquestion/getById.json")
    Observable<OpenResponse<QuestionBean>> getQuestionById(@Body MultipartBody multipartBody);

    /**
     * Slash-led resource detail in one ResourceBean, the element type of getResourceFolder.
     */
    @POST("/resource/getById.json")
    Observable<OpenResponse<ResourceBean>> getResourceDetail(@Body FormBody formBody);

    /**
     * Records a view of a resource and returns only the envelope.
     */
    @POST("resource/view.json")
    Observable<OpenResponse> resourceview(@Body FormBody formBody);

    /**
     * Subject types as a plain list of SubjectTypeBean.
     */
    @POST("course/subject/type/list.json")
    Observable<OpenResponse<List<SubjectTypeBean>>> getSubjectTypeList(@Body FormBody formBody);

    /**
     * 直播课程报告
     */
    @POST("report/liveCourse/discussKeywords.json")
    Observable<OpenResponse<ChartWordCloudBean>> discussKeywords(@Body FormBody formBody);

    /**
     * Merged-class counterpart of discussKeywords. It reads the same ChartWordCloudBean, so one
     * chart can draw either.
     */
    @POST("report/multi/liveCourse/discussKeywords.json")
    Observable<OpenResponse<ChartWordCloudBean>> discussKeywordsMulit(@Body FormBody formBody);

    /**
     * Outstanding and abnormal students of a live course in AbnormalStudents. The multi variant
     * below reads the same type.
     */
    @POST("report/liveCourse/outstandingAbnormalStudents.json")
    Observable<OpenResponse<AbnormalStudents>> outstandingAbnormalStudents(@Body FormBody formBody);

    /**
     * Merged-class path for the same AbnormalStudents report.
     */
    @POST("report/multi/liveCourse/outstandingAbnormalStudents.json")
    Observable<OpenResponse<AbnormalStudents>> outstandingAbnormalStudentsMulti(@Body FormBody formBody);

    /**
     * Basic overview of a live course in a ChartBasicResult, shared with the multi variant.
     */
    @POST("report/liveCourse/basicOverviewOverall.json")
    Observable<OpenResponse<ChartBasicResult>> statisticBasic(@Body FormBody formBody);

    /**
     * Merged-class basic overview, typed like statisticBasic.
     */
    @POST("report/multi/liveCourse/basicOverviewOverall.json")
    Observable<OpenResponse<ChartBasicResult>> statisticBasicMulit(@Body FormBody formBody);

    /**
     * Online discussion counts of a live course in a ChartCountResult.
     */
    @POST("report/liveCourse/activityOnlineDiscuss.json")
    Observable<OpenResponse<ChartCountResult>> statisticCount(@Body FormBody formBody);

    /**
     * Merged-class discussion counts, typed like statisticCount so one chart handles both.
     */
    @POST("report/multi/liveCourse/activityOnlineDiscuss.json")
    Observable<OpenResponse<ChartCountResult>> statisticCountMulit(@Body FormBody formBody);
}
