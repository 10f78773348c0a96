/*
 * Serializable report grouping homework reviewees into three HomeworkReviewUser lists: finished,
 * not yet reviewed and not submitted. Getters return the stored lists themselves, so edits by a
 * caller show through, and a list that was never set comes back null.
 */
package com.open.face2facemanager.factory.bean.work;

import com.face2facelibrary.factory.bean.HomeworkReviewUser;

import java.io.Serializable;
import java.util.List;

public class HomeworkReportBean implements Serializable{

    /**
     * Each list is kept as set; nothing here checks that a user sits in only one of the three.
     */
    private List<HomeworkReviewUser> finishedUserList;
    private List<HomeworkReviewUser> unReviewUserList;
    private List<HomeworkReviewUser> unSubmitUserList;

    public List<HomeworkReviewUser> getFinishedUserList() {
        return finishedUserList;
    }

    public void setFinishedUserList(List<HomeworkReviewUser> finishedUserList) {
        this.finishedUserList = finishedUserList;
    }

    public List<HomeworkReviewUser> getUnReviewUserList() {
        return unReviewUserList;
    }

    public void setUnReviewUserList(List<HomeworkReviewUser> unReviewUserList) {
        this.unReviewUserList = unReviewUserList;
    }

    public List<HomeworkReviewUser> getUnSubmitUserList() {
        return unSubmitUserList;
    }

    public void setUnSubmitUserList(List<HomeworkReviewUser> unSubmitUserList) {
        this.unSubmitUserList = unSubmitUserList;
    }
}
