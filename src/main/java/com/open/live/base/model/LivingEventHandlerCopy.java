/*
 * Does the same bridging of RTC engine callbacks as LivingEventHandler, but fans each forwarded
 * event out to many listeners. Listeners are the keys of a ConcurrentHashMap, and each forwarding
 * callback loops over its key set. The concurrent map lets listeners be added or removed while the
 * engine thread is looping, without ConcurrentModificationException. Its iterator is weakly
 * consistent, so a listener added during a dispatch may or may not receive that event. Delivery
 * order follows the map's iteration order, not registration order.
 */
package com.open.live.base.model;

import android.content.Context;

import com.open.live.util.LivingUtils;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class LivingEventHandlerCopy {

    private final Context mContext;
    private final EngineConfig mConfig;
    /**
     * Only the keys matter, and the value stored is always 0. Adding the same listener twice keeps
     * a single entry. ConcurrentHashMap rejects null keys, so addEventHandler(null) throws
     * NullPointerException.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();
    public static final int CODE_SIGN_VALUE_RETRY = 5;
    public static final int CODE_SIGN_VALUE_LOGERROR = 6;

    public LivingEventHandlerCopy(Context ctx, EngineConfig config) {
        mContext = ctx;
        mConfig  = config;
    }

    public void addEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.put(handler, 0);
    }

    /**
     * Removing a listener that is not present does nothing, but passing null throws
     * NullPointerException because the map rejects null keys.
     */
    public void removeEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.remove(handler);
    }

    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LivingUtils.printLog("rtc_onFirstRemoteVideoDecoded " + uid
                    + " " + width + " " + height + " " + elapsed);
            // Loops over a live view of the keys, so a listener removed from another thread
            // mid-loop may still get this event.
            for(AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LivingUtils.printLog("rtc_onUserJoined " + uid + " " + elapsed);

            for(AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LivingUtils.printLog("rtc_onUserOffline " + uid + "reason:" + reason);

            for(AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            LivingUtils.printLog("rtc_onLastmileQuality " + quality);
        }

        @Override
        public void onError(int err) {
            // Errors are logged here but not forwarded to any listener.
            LivingUtils.printLog("rtc_onError "+err );
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LivingUtils.printLog("rtc_onJoinChannelSuccess "+channel +" "+ uid+ " "+uid
                    +" "+elapsed);

            for(AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Rejoins are only logged here; no listener is told, whatever the elapsed time.
            LivingUtils.printLog("rtc_onRejoinChannelSuccess "+channel +" "+ uid
                    +" "+elapsed);
        }
        
        @Override
        public void onWarning(int warn) {
            LivingUtils.printLog("onWarning "+warn);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {}

        @Override
        public void onRtcStats(RtcStats stats) {
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            LivingUtils.printLog("rtc_onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            LivingUtils.printLog("rtc_onStreamPublished " + url);
            // Runs the base implementation first, then delivers the result to each registered
            // listener.
            super.onStreamPublished(url, error);
            for(AGEventHandler handler : mEventHandlerList.keySet()){
                handler.onStreamPublished(url, error);
            }
        }
    };
}
