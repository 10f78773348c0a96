/*
 * Serializable data holder for one mention record: who made it, the user it concerns, its result,
 * creation date, class and sort order, all as public fields.
 */
package com.open.face2facemanager.factory.bean.mention;

import java.io.Serializable;

// 确认集合Bean
public class MentionBean implements Serializable {
    public int callUserId;
    public String callUserName;
    public int userId;
    public int identification;
    public String userName;
    public String result;
    public String createDate;
    public int clazzId;
    public long orderList;

}
