// Stand-in for EaseUI's EaseUI (old source module, package easeui) on the Tencent IM messages
// (IMMessage): holds the settings provider that decides whether a message may notify.
package easeui.controller;

import com.face2facelibrary.base.im.IMMessage;
import com.hyphenate.chat.EMMessage;

public class EaseUI {
    public interface EaseSettingsProvider {
        /** message is null when asking about notifications in general. */
        boolean isMsgNotifyAllowed(IMMessage message);
    }

    private static final EaseUI INSTANCE = new EaseUI();
    // By default only messages from others notify.
    private EaseSettingsProvider settingsProvider = message -> message == null || message.direct() != EMMessage.Direct.SEND;

    public static EaseUI getInstance() { return INSTANCE; }

    public EaseSettingsProvider getSettingsProvider() { return settingsProvider; }

    public void setSettingsProvider(EaseSettingsProvider provider) { settingsProvider = provider; }
}
