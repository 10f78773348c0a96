/*
 * Parses a group message's custom data as JSON. When the data carries the banned key, it stores
 * that mute state and its expiry through GroupUtils under the current user and class. Any other
 * message is ignored.
 */
package com.open.face2facecommon.im;

import com.face2facelibrary.base.BaseApplication;
import com.face2facelibrary.base.im.IMMessage;
import com.face2facelibrary.utils.GroupUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * Handles the mute ("forbid") notices the server sends into a group as custom data
 * ({"banned":1|0,"expireTime":ms}): the group's mute state is stored for the current user.
 */
public class RevokeActionUtil {

    public void handlerForbibMsg(String groupID, IMMessage msg) {
        if (groupID == null || msg == null) return;
        V2TIMMessage tim = msg.getTimMessage();
        if (tim == null || tim.getCustomElem() == null || tim.getCustomElem().getData() == null) return;
        JsonObject data;
        try {
            // Data that is not JSON, or not a JSON object, ends here silently.
            data = JsonParser.parseString(new String(tim.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!data.has("banned")) return;
        BaseApplication.AppSettingOption option = BaseApplication.getInstance().getAppSettingOption();
        // The uid and class id of the current session key the stored state.
        String uid = option.getUid();
        int banned = data.get("banned").getAsInt();
        // A notice without expireTime is stored with 0.
        long expireTime = data.has("expireTime") ? data.get("expireTime").getAsLong() : 0L;
        GroupUtils.saveForbib(uid, option.getClassId(), groupID, banned, expireTime);
    }
}
