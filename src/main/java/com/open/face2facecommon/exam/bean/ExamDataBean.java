/*
 * A read-only exam paper with no setters, so the shown code only reads its fields. ExamHeadView
 * takes the title, course, end time, question count, total score and description from it.
 * ExamListAdapter's QuestionsBean rows come from the questions list.
 */
package com.open.face2facecommon.exam.bean;

import com.open.face2facecommon.factory.qa.QuestionsBean;
import java.io.Serializable;
import java.util.List;

/** An exam paper with its questions, course, QR code and scores. */
public class ExamDataBean implements Serializable {
    private String questionPaperId;
    private String activityId;
    private String title;
    private String description;
    private String courseId;
    private String courseName;
    private List<QuestionsBean> questions;
    private String qrcodeUrl;
    private String endAt;
    private int operationStatus;
    /**
     * questionCount is a String, not a number. The header shows "0" when it is null and otherwise
     * prints it as it is.
     */
    private String questionCount;
    /**
     * A primitive double that is 0.0 when never set. The header prints whole values without a
     * fraction, for example 20.0 becomes "20".
     */
    private double totalScore;

    public String getQuestionPaperId() { return questionPaperId; }
    public String getActivityId() { return activityId; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getCourseId() { return courseId; }
    public String getCourseName() { return courseName; }
    public List<QuestionsBean> getQuestions() { return questions; }
    public String getQrcodeUrl() { return qrcodeUrl; }
    public String getEndAt() { return endAt; }
    public int getOperationStatus() { return operationStatus; }
    public String getQuestionCount() { return questionCount; }
    public double getTotalScore() { return totalScore; }
}
