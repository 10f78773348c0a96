/*
 * Bridges RTC engine callbacks to a single AGEventHandler. mRtcEventHandler logs each event it
 * overrides. It forwards join, user joined or offline, first remote frame and stream-published
 * events, plus rejoins slower than 60 seconds, to the current handler. Other events are only
 * logged or ignored. setEventHandler must run before the engine delivers a forwarded event. The
 * handler starts as null, and forwarding to it would throw NullPointerException. Setting or
 * removing the handler also updates CmdProcessor, so both the RTC path and the command path reach
 * the same listener.
 */
package com.open.live.base.model;

import com.open.live.base.cmd.CmdProcessor;
import com.open.live.util.LivingUtils;

import io.agora.rtc.IRtcEngineEventHandler;

public class LivingEventHandler {
    /**
     * The one listener that receives forwarded events. A new setEventHandler call replaces it
     * rather than adding to it.
     */
    private AGEventHandler handler;

    public LivingEventHandler() {
    }

    public void setEventHandler(AGEventHandler handler) {
        this.handler = handler;
        CmdProcessor.get().setEventHandler(handler);
    }

    /**
     * Ignores its argument and clears whatever handler is set, even if a different one was passed.
     * setEventHandler must be called again before the engine reports another forwarded event.
     */
    public void removeEventHandler(AGEventHandler handler) {
        this.handler = null;
        CmdProcessor.get().setEventHandler(null);
    }

    /**
     * Package-private, so code in the same package can register this instance with the RTC engine.
     * Each forwarded override calls handler directly, without a null check.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LivingUtils.printLog("声网：rtc_onFirstRemoteVideoDecoded " + uid
                    + " " + width + " " + height + " " + elapsed);
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LivingUtils.printLog("声网：rtc_onUserJoined " + uid + " " + elapsed);

            handler.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LivingUtils.printLog("声网：rtc_onUserOffline " + uid + "reason:" + reason);

            handler.onUserOffline(uid, reason);
        }

        // Network quality reports are only logged; the listener is never told.
        @Override
        public void onLastmileQuality(int quality) {
            LivingUtils.printLog("声网：rtc_onLastmileQuality " + quality);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LivingUtils.printLog("声网：mRtcEventHandler onJoinChannelSuccess channel = " + channel + " uid = " + uid +
                    " elapsed = " + elapsed);
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // Runs the base implementation first, then only logs the video state change; it is not
            // forwarded.
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            LivingUtils.printLog("声网：mRtcEventHandler onRemoteVideoStateChanged = " + uid +
                    " -> state = " + state + " -> reason = " + reason +
                    " -> elapsed = " + elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LivingUtils.printLog("声网：mRtcEventHandler onRejoinChannelSuccess channel = " + channel + " uid = " + uid +
                    " elapsed = " + elapsed);
            //大于60s后无法继续正常推流，重走CDN推流流程
            if (elapsed > 60 * 1000) {
                // Reached only when elapsed exceeds 60,000 ms. For example, a 75,000 ms rejoin is
                // forwarded, while a 30,000 ms rejoin is only logged and the listener is not told.
                handler.onReJoinChannelSuccess(channel, uid, elapsed);
                LivingUtils.printLog("声网：mRtcEventHandler onRejoinChannelSuccess elapsed = " + elapsed + "ms > 60s 无法继续正常推流，重走CDN推流流程 推流");
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            LivingUtils.printLog("声网：mRtcEventHandler onStreamPublished  url = " + url +
                    " error = " + error);
            handler.onStreamPublished(url, error);
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            // Runs the base implementation and logs the streaming state; the listener does not
            // receive it.
            super.onRtmpStreamingStateChanged(url, state, errCode);
            LivingUtils.printLog("声网：mRtcEventHandler onRtmpStreamingStateChanged  url = " + url + "\n" +
                    " state = " + state + " \n" + " errCode = " + errCode);
        }

        @Override
        public void onWarning(int warn) {
            LivingUtils.printLog("声网：mRtcEventHandler onWarning = " + warn);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
        }

        // Engine errors are neither logged nor forwarded here, and leave, stats and mute events
        // are dropped the same way.
        @Override
        public void onError(int err) {
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            LivingUtils.printLog("声网：rtc_onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }
    };

}
