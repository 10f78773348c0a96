package com.face2facelibrary.factory.bean;

import java.io.Serializable;

/** The mute state of an IM group (banned 1 = muted until expireTime). */
public class ChatGroupForbibBean implements Serializable {
    private String imId;
    private int banned;
    private long expireTime;

    public String getImId() {
        return imId;
    }

    public int getBanned() {
        return banned;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
