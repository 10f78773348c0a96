/*
 * Write-only request body for creating or saving a questionnaire or vote. Callers fill it through
 * setters and it is serialised as a whole, so every field name becomes a JSON key the server
 * receives. Fields left unset stay null, and realNameFlag stays 0.
 */
package com.open.face2facemanager.factory.bean.vote;

import com.open.face2facecommon.factory.qa.QuestionsBean;

import java.util.List;

/** Request body that creates or saves a questionnaire or vote; sent as JSON. */
public class CreateQABean {
    /**
     * The id is kept as text here, while the other beans use a long. Renaming any field in this
     * class changes its JSON key.
     */
    private String identification;
    private String title;
    private String description;
    private String type;
    private String status;
    private String openMode;
    /**
     * This is an int flag rather than a boolean, so it serialises as a number; left unset, it
     * sends 0.
     */
    private int realNameFlag;
    private String endTime;
    private String courseId;
    private String clazzId;
    private String projectId;
    private List<QuestionsBean> questions;

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOpenMode(String openMode) {
        this.openMode = openMode;
    }

    public void setRealNameFlag(int realNameFlag) {
        this.realNameFlag = realNameFlag;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }
}
