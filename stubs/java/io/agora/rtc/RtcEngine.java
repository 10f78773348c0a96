// Stand-in for Agora RTC 3.x RtcEngine (live-video host, not reachable here): it takes the joins
// and leaves the app asks for and answers them through the event handler on the main thread, as
// the engine does; no audio or video flows. A join without a token is refused (onError 110).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RtcEngine {
    public static final int ERR_INVALID_TOKEN = 110;
    private static RtcEngine engine;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        engine = new RtcEngine(handler);
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    /** 0 when the join was taken; its outcome comes to the handler. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (token == null || token.isEmpty()) {
            main.post(() -> handler.onError(ERR_INVALID_TOKEN));
            return 0;
        }
        channel = channelName;
        main.post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        main.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }
}
