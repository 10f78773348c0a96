/*
 * Holds twelve per-activity counters for one member, read through getters only.
 */
package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** A member's activity counters. */
public class UserStatisticsBean implements Serializable {
    /**
     * Each counter is a primitive int with no setter. A counter that is never filled reads 0 and
     * cannot be told apart from a real zero.
     */
    private int reviewHomeworkFinishedCount;
    private int homeworkCount;
    private int voteCount;
    private int questionnaireCount;
    private int evaluationCount;
    private int introspectionCount;
    private int userLogCount;
    private int signCount;
    private int topicCount;
    private int discussCount;
    private int photowallCount;
    private int leaveMessageCount;

    /**
     * reviewHomeworkFinishedCount and homeworkCount are separate fields; neither is derived from
     * the other.
     */
    public int getReviewHomeworkFinishedCount() {
        return reviewHomeworkFinishedCount;
    }

    public int getHomeworkCount() {
        return homeworkCount;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public int getQuestionnaireCount() {
        return questionnaireCount;
    }

    public int getEvaluationCount() {
        return evaluationCount;
    }

    public int getIntrospectionCount() {
        return introspectionCount;
    }

    public int getUserLogCount() {
        return userLogCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public int getPhotowallCount() {
        return photowallCount;
    }

    public int getLeaveMessageCount() {
        return leaveMessageCount;
    }
}
