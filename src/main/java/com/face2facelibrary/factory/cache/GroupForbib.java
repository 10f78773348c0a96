package com.face2facelibrary.factory.cache;

import com.activeandroid.Model;

/** Whether a user is muted in an IM group of a class, and until when (ms; 0 = no end). */
public class GroupForbib extends Model {
    public String uid;
    public String clazzId;
    public String imId;
    public int banned;
    public long expireTime;

    public GroupForbib() {
    }
}
