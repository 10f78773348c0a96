/*
 * Serializable holder for one quiz question posted in a room. It keeps the question type, the
 * correct answer or answers, the submission and correct-answer counts, a finish flag, and the
 * per-user and top-five answer lists. It has no logic. Each setter stores the reference it is
 * given and each getter returns that same instance. The lists are shared rather than copied, so a
 * change made through one holder is seen by everyone who holds the list. The three nested beans
 * also implement Serializable, because Java serialization needs every object it reaches from a
 * serialized field to support it.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

public class AnswerBeanForQuestion implements Serializable {
    /**
     * 问题类型 some_choice（单选）；not_some_choice（多选）
     */
    private String answerQuestionType;
    /**
     * 正确答案；    多选问答题 = null
     */
    private String anser;
    /**
     * 提交总人数：
     */
    private Integer commitUserCount;
    /**
     * 正确人数；    -1 不显示人数
     */
    private Integer correctAnswerUserCount;
    /**
     * 出题用户
     */
    private Integer creatUserId;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 回答结束时间
     */
    private String endTime;
    /**
     * 0:默认；      1：已结束
     */
    private int finishFlag;
    /**
     * id
     */
    private String id;
    /**
     * 多选答案
     */
    private List<String> muiltSelectAnser;
    /**
     * 问题
     */
    private List<QuestionAndAnswerUsersBean> questionAndAnswerUsers;
    /**
     * 房间code
     */
    private String roomCode;
    /**
     * 答案及人数
     */
    private List<Top5AnswerBean> top5Answer;
    /**
     * 用户的回答；   一个用户 可能多次回答 list
     */
    private List<UsersAnswerBean> usersAnswer;

    public String getAnser() {
        return anser;
    }

    public void setAnser(String anser) {
        this.anser = anser;
    }

    public String getAnswerQuestionType() {
        return answerQuestionType;
    }

    public void setAnswerQuestionType(String answerQuestionType) {
        this.answerQuestionType = answerQuestionType;
    }

    public Integer getCommitUserCount() {
        return commitUserCount;
    }

    public void setCommitUserCount(Integer commitUserCount) {
        this.commitUserCount = commitUserCount;
    }

    /**
     * Returns the raw value. Callers must handle both null and -1 before showing it as a count.
     */
    public Integer getCorrectAnswerUserCount() {
        return correctAnswerUserCount;
    }

    public void setCorrectAnswerUserCount(Integer correctAnswerUserCount) {
        this.correctAnswerUserCount = correctAnswerUserCount;
    }

    public Integer getCreatUserId() {
        return creatUserId;
    }

    public void setCreatUserId(Integer creatUserId) {
        this.creatUserId = creatUserId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getMuiltSelectAnser() {
        return muiltSelectAnser;
    }

    public void setMuiltSelectAnser(List<String> muiltSelectAnser) {
        this.muiltSelectAnser = muiltSelectAnser;
    }

    public List<QuestionAndAnswerUsersBean> getQuestionAndAnswerUsers() {
        return questionAndAnswerUsers;
    }

    public void setQuestionAndAnswerUsers(List<QuestionAndAnswerUsersBean> questionAndAnswerUsers) {
        this.questionAndAnswerUsers = questionAndAnswerUsers;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public List<Top5AnswerBean> getTop5Answer() {
        return top5Answer;
    }

    public void setTop5Answer(List<Top5AnswerBean> top5Answer) {
        this.top5Answer = top5Answer;
    }

    public List<UsersAnswerBean> getUsersAnswer() {
        return usersAnswer;
    }

    public void setUsersAnswer(List<UsersAnswerBean> usersAnswer) {
        this.usersAnswer = usersAnswer;
    }

    /**
     * Declared static, so it can be created and serialized without an enclosing
     * AnswerBeanForQuestion instance.
     */
    public static class QuestionAndAnswerUsersBean implements Serializable {
        private String question;
    }

    public static class Top5AnswerBean implements Serializable {
        private String answer;
        private Integer selectUserCount;
    }

    public static class UsersAnswerBean implements Serializable {
        private Integer userId;
        private List<String> answers;
    }
}
