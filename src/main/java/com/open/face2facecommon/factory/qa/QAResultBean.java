/*
 * Holds a whole questionnaire, vote, evaluation or introspection: its paper, course, timing,
 * submission counts, QR code address and question list. Most fields are read-only. Only
 * courseName, status, beginTime and endTime have setters, so those four can be changed on a loaded
 * bean.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;
import java.util.List;

/** A questionnaire, vote, evaluation or introspection with its questions and result statistics. */
public class QAResultBean implements Serializable {
    private String identification;
    private String questionPaperId;
    private String activityId;
    private String courseId;
    private String courseName;
    private String type;
    private String title;
    private String description;
    private String level;
    private String openMode;
    /**
     * status and activityStatus are separate strings, and setStatus changes only status.
     */
    private String status;
    private String activityStatus;
    /**
     * operationStatus, realNameFlag and done are int flags read as given; nothing here maps them
     * to meanings.
     */
    private int operationStatus;
    private int realNameFlag;
    /**
     * questionCount is a String here, unlike the int in QABean, so arithmetic on it needs parsing
     * first.
     */
    private String questionCount;
    private String beginTime;
    private String endTime;
    private int submitNum;
    private int totalNum;
    private int done;
    private String qrcodeUrl;
    /**
     * questions holds the QuestionsBean entries with their statistics. It has no setter, so the
     * list either arrives filled or stays null.
     */
    private List<QuestionsBean> questions;

    public String getIdentification() { return identification; }
    public String getQuestionPaperId() { return questionPaperId; }
    public String getActivityId() { return activityId; }
    public String getCourseId() { return courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getType() { return type; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getLevel() { return level; }
    public String getOpenMode() { return openMode; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getActivityStatus() { return activityStatus; }
    public int getOperationStatus() { return operationStatus; }
    public int getRealNameFlag() { return realNameFlag; }
    public String getQuestionCount() { return questionCount; }
    public String getBeginTime() { return beginTime; }
    public void setBeginTime(String beginTime) { this.beginTime = beginTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getSubmitNum() { return submitNum; }
    public int getTotalNum() { return totalNum; }
    public int getDone() { return done; }
    public String getQrcodeUrl() { return qrcodeUrl; }
    public List<QuestionsBean> getQuestions() { return questions; }
}
