/*
 * Read-only view of one homework awaiting review: its id, title, content, deadline text, attached
 * pictures and submitting users. Nothing here initialises the two lists, so each one is null
 * unless the data filled it.
 */
package com.open.face2facemanager.factory.bean.work;

import com.face2facelibrary.common.view.ninegrid.ImageInfo;
import com.face2facelibrary.factory.bean.UserBean;

import java.util.List;

/** A homework with submissions still waiting for review, and the users who submitted. */
public class UnapproveBean {
    private long identification;
    private String title;
    private String content;
    private String endTime;
    private List<ImageInfo> pictureList;
    private List<UserBean> userList;

    public long getIdentification() {
        return identification;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<ImageInfo> getPictureList() {
        return pictureList;
    }

    public List<UserBean> getUserList() {
        return userList;
    }
}
