/*
 * Registers the room-state and token requests for LivingRoomActivity and starts them on demand.
 * Both send the same one-field form holding the room code, so they share one body field, and each
 * getter rebuilds it before starting its request. The state string goes to showStatus and the
 * token to joinChannel.
 */
package com.open.face2facecommon.live;

import android.os.Bundle;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.open.face2facecommon.CommonPresenter;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.live.LivingBean;

import java.util.HashMap;

import okhttp3.FormBody;

/** Asks the state of a live room (WAITING / LIVING / END) and the token to join it. */
public class LivingRoomPresenter extends CommonPresenter<LivingRoomActivity> {
    private static final int REQUEST_STATUS = 1;
    private static final int REQUEST_TOKEN = 2;
    /**
     * Read by both request factories at the moment they run.
     */
    private FormBody body;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(REQUEST_STATUS, () -> HttpMethods.getInstance().getCommonServerAPI().getLiverRoomStatus(body),
                new NetCallBack<LivingRoomActivity, String>() {
                    @Override
                    public void callBack(LivingRoomActivity view, String status) {
                        view.showStatus(status);
                    }
                }, new BaseToastNetError<LivingRoomActivity>());
        restartableFirst(REQUEST_TOKEN, () -> HttpMethods.getInstance().getCommonServerAPI().getRoomToken(body),
                new NetCallBack<LivingRoomActivity, LivingBean>() {
                    @Override
                    public void callBack(LivingRoomActivity view, LivingBean room) {
                        // A missing room still calls joinChannel, with a null token.
                        view.joinChannel(room == null ? null : room.getToken());
                    }
                }, new BaseToastNetError<LivingRoomActivity>());
    }

    public void getRoomStatus(String roomCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", roomCode);
        body = signForm(map);
        start(REQUEST_STATUS);
    }

    /** The token that lets this user into the room's live-video channel. */
    public void getRoomToken(String roomCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomCode", roomCode);
        // Rebuilt even though its content matches getRoomStatus's form, so this request also works
        // when called alone.
        body = signForm(map);
        start(REQUEST_TOKEN);
    }
}
