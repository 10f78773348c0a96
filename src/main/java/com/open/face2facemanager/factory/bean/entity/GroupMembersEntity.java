/*
 * Holds one member's id and display strings as public fields with no accessors; each reads null
 * until assigned.
 */
package com.open.face2facemanager.factory.bean.entity;

public class GroupMembersEntity {
    /**
     * 组id
     */
    public String easeid;
    /**
     * 用户昵称
     */
    public String contactName;
    /**
     * 用户真实姓名
     */
    public String contactNick;
    /**
     * 用户头像
     */
    public String contactImageUrl;


}
