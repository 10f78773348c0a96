package com.face2facelibrary.factory.cache;

import com.activeandroid.Model;

/** A discussion (IM) group of a class kept locally: name, end time, whether members may chat, avatar. */
public class ChatGroup extends Model implements java.io.Serializable {
    public String emobid;
    public long clazzId;
    public String activityId;
    public long courseId;
    public String endtime;
    public String nikename;
    public int chatable;
    public String avatarpath;
    public String groupType;
    /** Ids of the group's members, comma separated (the group avatar is made from theirs). */
    public String memberIds;

    public ChatGroup() {
    }
}
