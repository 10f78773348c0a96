// Stand-in for Agora RTC 3.x IRtcEngineEventHandler (live-video host, not reachable here):
// the engine callbacks the app overrides; no engine calls them here.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * RtcStats here has no fields, unlike Agora's, which reports call duration, traffic and user
     * count.
     */
    public static class RtcStats {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}
    public void onUserJoined(int uid, int elapsed) {}
    public void onUserOffline(int uid, int reason) {}
    public void onLastmileQuality(int quality) {}
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {}
    public void onRtcStats(RtcStats stats) {}
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {}
    public void onStreamPublished(String url, int error) {}
    public void onRtmpStreamingStateChanged(String url, int state, int errCode) {}
    public void onWarning(int warn) {}
    public void onLeaveChannel(RtcStats stats) {}
    public void onError(int err) {}
    public void onUserMuteVideo(int uid, boolean muted) {}
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {}
}
