// Stand-in for EaseUI's EaseCommonUtils on the Tencent IM messages (IMMessage).
package easeui.utils;

import android.content.Context;

import com.face2facelibrary.base.im.IMMessage;
import com.hyphenate.chat.EMMessage;
import com.tencent.imsdk.v2.V2TIMMessage;

public class EaseCommonUtils {
    /** Messages that must not notify: the user's own (from another device) and revoked ones. */
    public static boolean isSilentMessage(IMMessage message) {
        return message.direct() == EMMessage.Direct.SEND || message.isRevokeMessage();
    }

    /** One line for a message list or notification: the text, or its kind in brackets. */
    public static String getMessageDigest(IMMessage message, Context context) {
        EMMessage.Type type = message.getType();
        if (type == null) return "";
        switch (type) {
            case TXT:
                V2TIMMessage tim = message.getTimMessage();
                return tim != null && tim.getTextElem() != null ? tim.getTextElem().getText() : "";
            case IMAGE: return "[图片]";
            case VOICE: return "[语音]";
            case VIDEO: return "[视频]";
            case LOCATION: return "[位置]";
            case FILE: return "[文件]";
            default: return "";
        }
    }
}
