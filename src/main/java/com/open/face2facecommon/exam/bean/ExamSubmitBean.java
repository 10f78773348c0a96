/*
 * Collects one reviewer's marks for one student on one paper. Each ExamSubmitItemBean holds a
 * question position, its type and the mark. Items are only filled through the constructor, because
 * the nested class has no setters or getters.
 */
package com.open.face2facecommon.exam.bean;

import java.util.ArrayList;
import java.util.List;

/** A reviewer's marks for one student's subjective answers (sent as JSON text). */
public class ExamSubmitBean {
    private String questionPaperId;
    private String userId;
    /**
     * Starts as an empty list, so getAnswers returns a list ready for add() unless
     * setAnswers(null) was called.
     */
    private List<ExamSubmitItemBean> answers = new ArrayList<>();

    public String getQuestionPaperId() { return questionPaperId; }
    public void setQuestionPaperId(String questionPaperId) { this.questionPaperId = questionPaperId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public List<ExamSubmitItemBean> getAnswers() { return answers; }
    public void setAnswers(List<ExamSubmitItemBean> answers) { this.answers = answers; }

    /** The mark of the question at position. */
    public static class ExamSubmitItemBean {
        /**
         * The question's position in the paper, stored as given and never checked here.
         */
        private int position;
        private String type;
        /**
         * A boxed Double, so a question can carry a null mark.
         */
        private Double mark;

        public ExamSubmitItemBean(int position, String type, Double mark) {
            this.position = position;
            this.type = type;
            this.mark = mark;
        }
    }
}
