/*
 * Holds one read-only list entry for a questionnaire or vote: its course, question count, end
 * time, and submission progress as submitNum out of totalNum.
 */
package com.open.face2facecommon.factory.qa;

import java.io.Serializable;

/** A questionnaire or vote in a list. */
public class QABean implements Serializable {
    private String identification;
    private String activityId;
    private String title;
    private String courseName;
    private int questionCount;
    private String endTime;
    /**
     * submitNum and totalNum are separate ints; nothing here checks that submitNum stays within
     * totalNum.
     */
    private int submitNum;
    private int totalNum;
    private String status;

    public String getIdentification() { return identification; }
    public String getActivityId() { return activityId; }
    public String getTitle() { return title; }
    public String getCourseName() { return courseName; }
    public int getQuestionCount() { return questionCount; }
    public String getEndTime() { return endTime; }
    public int getSubmitNum() { return submitNum; }
    public int getTotalNum() { return totalNum; }
    public String getStatus() { return status; }
}
