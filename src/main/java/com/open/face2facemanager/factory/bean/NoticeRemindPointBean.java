/*
 * Holds three int counters for question-answer, topic comment and topic like messages, each with a
 * getter and setter and each 0 by default. The setters store the value as given, with no check
 * against negative numbers, and getters return the stored value unchanged.
 */
package com.open.face2facemanager.factory.bean;

public class NoticeRemindPointBean {
    private int qaAnswerMessageCount;
    private int topicCommentMessageCount;
    private int topicLikeMessageCount;

    public int getTopicLikeMessageCount() {
        return topicLikeMessageCount;
    }

    public void setTopicLikeMessageCount(int topicLikeMessageCount) {
        this.topicLikeMessageCount = topicLikeMessageCount;
    }

    public int getTopicCommentMessageCount() {
        return topicCommentMessageCount;
    }

    public void setTopicCommentMessageCount(int topicCommentMessageCount) {
        this.topicCommentMessageCount = topicCommentMessageCount;
    }


    public int getQaAnswerMessageCount() {
        return qaAnswerMessageCount;
    }

    public void setQaAnswerMessageCount(int qaAnswerMessageCount) {
        this.qaAnswerMessageCount = qaAnswerMessageCount;
    }
}
