package com.face2facelibrary.factory.cache;

import com.activeandroid.Model;

/** The version of a class's member cache and when it was last updated. */
public class MemberRecord extends Model {
    public long clazzId;
    public long version;
    public String updateTime;

    public MemberRecord() {
    }
}
