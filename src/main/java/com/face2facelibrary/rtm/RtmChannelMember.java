/*
 * Immutable pair of a user id and a channel id, both fixed in the constructor.
 */
package com.face2facelibrary.rtm;

/** A user in a live-room signalling channel. */
public class RtmChannelMember {
    private final String userId, channelId;

    public RtmChannelMember(String userId, String channelId) {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannelId() {
        return channelId;
    }
}
