package com.open.face2facecommon.im;

import com.face2facelibrary.base.im.IMMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/** Conversation-list digest of the app's custom IM messages (JSON in the custom element). */
public class CustomTypeHandler {

    /** The digest of a custom message, or null for any other message (the caller then uses the plain digest). */
    public static String getDigestByType(IMMessage lastMessage) {
        V2TIMMessage tim = lastMessage == null ? null : lastMessage.getTimMessage();
        if (tim == null || tim.getCustomElem() == null || tim.getCustomElem().getData() == null) {
            return null;
        }
        JsonObject data;
        try {
            JsonElement json = JsonParser.parseString(new String(tim.getCustomElem().getData(), StandardCharsets.UTF_8));
            if (!json.isJsonObject()) return null;
            data = json.getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (data.has("banned")) {
            return data.get("banned").getAsInt() == 1 ? "[全员禁言]" : "[解除禁言]";
        }
        for (String key : new String[]{"title", "content", "name"}) {
            if (data.has(key) && data.get(key).isJsonPrimitive()) {
                return "[分享] " + data.get(key).getAsString();
            }
        }
        return null;
    }
}
