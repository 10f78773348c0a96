package com.open.live.base.model;

/** User info sent to Tencent IM as the JSON "faceURL" of the profile. */
public class TIMUserInfo {
    private String clazzId;
    private String faceURL;
    private String liveRole;
    private String sxbRole;
    private String userId;

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public void setSxbRole(String sxbRole) {
        this.sxbRole = sxbRole;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
