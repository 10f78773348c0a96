/*
 * Gathers course, sign-in, task and count data for a teacher into one serializable holder: nested
 * CoursesBean, ExamIndexBean, SignRateBean and ClazzLearnStatisticsVo objects, several lists, many
 * int counters and a few strings. Each field has only a plain getter and setter, so nothing is
 * computed, validated or kept in step here. Unset int fields read 0, while object, list and string
 * fields read null, so readers must check for null. Some data sits in two fields, such as two
 * SignResponse lists and two CoursesBean lists, and each is set on its own.
 */
package com.open.face2facemanager.factory.bean.courses;

import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.ActivityTaskBean;
import com.open.face2facecommon.factory.sign.SignRateBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facemanager.factory.bean.ExamIndexBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java object serialization of an instance also needs every nested
 * type it holds, such as CoursesBean, SignResponse and ExamIndexBean, to be serializable.
 */
public class TeacherCoursesBean implements Serializable {
    private CoursesBean projectTask;                                             // 项目
    /**
     * Separate from signList, which holds the same element type; setting one leaves the other as
     * it was.
     */
    private List<SignResponse> signTasks;                                        // 签到
    /**
     * Separate from courseList in the same way; neither list is filled from the other.
     */
    private List<CoursesBean> courses;                                           // 课程
    /**
     * Stored as supplied, not taken from the size of courses or courseList, so it can differ from
     * both.
     */
    private int courseCount;                                                     // 课程总数
    /**
     * Reads 0 when never set; nothing checks that it matches a course in courses or courseList.
     */
    private int defaultCourseId;                                                 // 默认课程
    /**
     * Set apart from studentAppCount and studentLoginCount; the three are not kept in step.
     */
    private int appLoginCount;                                                   // 学生在线的数量（app端）
    /**
     * Independent of chatCount below; neither is derived from the other.
     */
    private int discussMessageCount;                                             // 未读的讨论
    private int homeworkCount;                                                   // 未批改的作业
    private int evaluationCount;                                                 // 评论总数
    private int introspectionCount;                                              // 有无新的总结、自评
    private List<SignResponse> signList;                                         // 签到
    private List<CoursesBean> courseList;                                        // 课程
    private List<ActivityTaskBean> activityTaskList;                             // 直播
    private SignRateBean signRate;                                               // 签到率
    /**
     * The setter accepts any int, not only the three codes listed, and an unset bean reads 0.
     */
    private int systemBanned;                                                    // 0取消禁言  1禁言 2当前限制
    private int leaveExamineCount;                                               // 有无新请假
    private ExamIndexBean examReviewTask;                                        // 阅卷任务
    /**
     * Not counted from signTasks or signList; it is stored as supplied.
     */
    private int signCount;                                                       // 课程签到的总数
    /**
     * An unset bean reads 0, the no-head-teacher value, and values other than 0 and 1 are stored
     * unchanged.
     */
    private int hasHeadFlag;                                                     // 1 有班主任  0没有班主任
    private int studentCount;                                                    // 当前学生数
    private int studentAppCount;                                                 // app在线总数
    private int chatCount;                                                       // 讨论总数
    /**
     * Kept as raw text; no date parsing, format check or comparison with endDate happens here.
     */
    private String beginDate;                                                    // 培训开始时间
    private String endDate;                                                      // 培训结束时间
    /**
     * No range is enforced; any int is kept as given.
     */
    private int projectProgress;                                                 // 项目综合进度
    /**
     * Held as a String, unlike the int counters, so it reads null until set and callers must parse
     * it.
     */
    private String studentLoginCount;                                               // 上线学生数量
    private String professorCount;                                               // 在线教授数量
    private ClazzLearnStatisticsVo clazzLearnStatisticsVo;                       // 数据
    private int topicCount;
    /**
     * Shares its name with fields of CoursesListBean and TeacherCoursesPackBean, but no value is
     * copied between those beans here.
     */
    private String clazzGroupImid;
    /**
     * Not computed from activityTaskList; the count and the list are set separately.
     */
    private int activityCount;

    public int getHasHeadFlag() {
        return hasHeadFlag;
    }

    public void setHasHeadFlag(int hasHeadFlag) {
        this.hasHeadFlag = hasHeadFlag;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public int getStudentAppCount() {
        return studentAppCount;
    }

    public void setStudentAppCount(int studentAppCount) {
        this.studentAppCount = studentAppCount;
    }

    public int getChatCount() {
        return chatCount;
    }

    public void setChatCount(int chatCount) {
        this.chatCount = chatCount;
    }

    public String getClazzGroupImid() {
        return clazzGroupImid;
    }

    public void setClazzGroupImid(String clazzGroupImid) {
        this.clazzGroupImid = clazzGroupImid;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public CoursesBean getProjectTask() {
        return projectTask;
    }

    public void setProjectTask(CoursesBean projectTask) {
        this.projectTask = projectTask;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this bean.
     */
    public List<CoursesBean> getCourses() {
        return courses;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getCourses.
     */
    public void setCourses(List<CoursesBean> courses) {
        this.courses = courses;
    }

    public List<SignResponse> getSignTasks() {
        return signTasks;
    }

    public void setSignTasks(List<SignResponse> signTasks) {
        this.signTasks = signTasks;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public int getDefaultCourseId() {
        return defaultCourseId;
    }

    public void setDefaultCourseId(int defaultCourseId) {
        this.defaultCourseId = defaultCourseId;
    }

    public int getAppLoginCount() {
        return appLoginCount;
    }

    public void setAppLoginCount(int appLoginCount) {
        this.appLoginCount = appLoginCount;
    }

    public int getDiscussMessageCount() {
        return discussMessageCount;
    }

    public void setDiscussMessageCount(int discussMessageCount) {
        this.discussMessageCount = discussMessageCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public void setHomeworkCount(int homeworkCount) {
        this.homeworkCount = homeworkCount;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public int getIntrospectionCount() {
        return introspectionCount;
    }

    public void setIntrospectionCount(int introspectionCount) {
        this.introspectionCount = introspectionCount;
    }

    public List<SignResponse> getSignList() {
        return signList;
    }

    public void setSignList(List<SignResponse> signList) {
        this.signList = signList;
    }

    public List<CoursesBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CoursesBean> courseList) {
        this.courseList = courseList;
    }

    public List<ActivityTaskBean> getActivityTaskList() {
        return activityTaskList;
    }

    public void setActivityTaskList(List<ActivityTaskBean> activityTaskList) {
        this.activityTaskList = activityTaskList;
    }


    public SignRateBean getSignRate() {
        return signRate;
    }

    public void setSignRate(SignRateBean signRate) {
        this.signRate = signRate;
    }

    public int getSystemBanned() {
        return systemBanned;
    }

    public void setSystemBanned(int systemBanned) {
        this.systemBanned = systemBanned;
    }

    public int getLeaveExamineCount() {
        return leaveExamineCount;
    }

    public void setLeaveExamineCount(int leaveExamineCount) {
        this.leaveExamineCount = leaveExamineCount;
    }

    public ExamIndexBean getExamReviewTask() {
        return examReviewTask;
    }

    public void setExamReviewTask(ExamIndexBean examReviewTask) {
        this.examReviewTask = examReviewTask;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getProjectProgress() {
        return projectProgress;
    }

    public void setProjectProgress(int projectProgress) {
        this.projectProgress = projectProgress;
    }

    /**
     * Returns the raw string; Integer.parseInt throws on null or non-numeric text, so check before
     * converting.
     */
    public String getStudentLoginCount() {
        return studentLoginCount;
    }

    public void setStudentLoginCount(String studentLoginCount) {
        this.studentLoginCount = studentLoginCount;
    }

    public String getProfessorCount() {
        return professorCount;
    }

    public void setProfessorCount(String professorCount) {
        this.professorCount = professorCount;
    }

    public ClazzLearnStatisticsVo getClazzLearnStatisticsVo() {
        return clazzLearnStatisticsVo;
    }

    public void setClazzLearnStatisticsVo(ClazzLearnStatisticsVo clazzLearnStatisticsVo) {
        this.clazzLearnStatisticsVo = clazzLearnStatisticsVo;
    }


    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }
}
