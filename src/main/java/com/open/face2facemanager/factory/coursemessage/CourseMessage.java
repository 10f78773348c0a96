/*
 * Serializable course message with its author's id and UserBean, the activity it belongs to, text,
 * creation date and sort order, all as public fields.
 */
package com.open.face2facemanager.factory.coursemessage;

import com.face2facelibrary.factory.bean.UserBean;

import java.io.Serializable;

public class CourseMessage implements Serializable {
    public int identification;
    public int userId;
    public int activityId;
    public String createDate;
    public String messageContent;
    public long orderList;
    public UserBean user;
}
