/*
 * Holds one live-room user's identity, display fields and link state. AllStudentListAdapter
 * matches rows by userId and draws avatar, name, and the camera and mic icons when those fields
 * equal 1. It labels the row from a currentStatus of 3 before it looks at nospeaker.
 */
package com.open.live.base.model;

/**
 * A user of the live room. currentStatus: 2 waiting to link, 3 linked, 4 an operation pending.
 */
public class LivingUserInfo {
    private String userId;
    private String name;
    private String avatar;
    private String role;
    private String liveRole;
    private String rtmId;
    private int mic;
    private int camera;
    /**
     * This is the only field callers can change after construction. If the instance is already in
     * the adapter's list, updateSourceData with that same object only calls notifyItemChanged for
     * its row.
     */
    private int currentStatus;
    private boolean nospeaker;

    public LivingUserInfo(String userId, String name, String avatar, String role) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    public String getLiveRole() {
        return liveRole;
    }

    public String getRtmId() {
        return rtmId;
    }

    public int getMic() {
        return mic;
    }

    public int getCamera() {
        return camera;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public boolean isNospeaker() {
        return nospeaker;
    }
}
