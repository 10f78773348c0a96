/*
 * Mutable settings for one live session. It holds the video encoder configuration, the channel
 * name, the client role, the user id and display details, and the tokens and account used to log
 * in to RTC and signalling. Every field is read and written through plain accessors with no
 * checks. That means nulls and unset values pass straight through to whoever reads them.
 */
package com.open.live.base.model;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class EngineConfig {
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private String mChannel;

    /**
     * A primitive int, so it reads 0 until setClientRole is called; mUid likewise reads 0 until
     * setUserid.
     */
    private int mClientRole;
    private int mUid;
    private String name;
    private String faceURL;
    private String liveRole;  //用户权限
    private String sxbRole;   //用户权限
    /**
     * 登陆signal的token
     */
    private String signToken;
    private String rtcToken;
    private String classId;
    /**
     * 登陆rtm使用
     */
    private String rtmAccount;

    /**
     * Clears only the channel name. The role, ids, names and all tokens survive, so a reused
     * config still carries the previous user's identity and credentials.
     */
    public void reset() {
        mChannel = null;
    }

    public String getFaceURL() {
        return faceURL;
    }

    public void setFaceURL(String faceURL) {
        this.faceURL = faceURL;
    }

    public String getSxbRole() {
        return sxbRole;
    }

    public void setSxbRole(String sxbRole) {
        this.sxbRole = sxbRole;
    }

    public String getLiveRole() {
        return liveRole;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public int getClientRole() {
        return mClientRole;
    }

    public void setClientRole(int role) {
        mClientRole = role;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return videoEncoderConfiguration;
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        videoEncoderConfiguration = configuration;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setUserid(int userid) {
        mUid = userid;
    }

    public int getUserId() {
        return mUid;
    }

    public String getUserName() {
        return name;
    }

    /**
     * The parameter is named userid, but it sets the display name returned by getUserName, not the
     * numeric id.
     */
    public void setUserName(String userid) {
        name = userid;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getRtmAccount() {
        return rtmAccount;
    }

    public void setRtmAccount(String rtmAccount) {
        this.rtmAccount = rtmAccount;
    }
}
