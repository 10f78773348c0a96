/*
 * Public string fields for a group member's id, nick, name and image URL.
 */
package com.open.face2facemanager.factory.bean;

public class GroupMembersEntity {
    public String easeid;
    public String contactNick;
    public String contactName;
    public String contactImageUrl;
}
