// Stand-in for EaseUI's EaseAtMessageHelper on the Tencent IM messages (IMMessage): remembers the
// groups holding a message that @-mentions the user until they are removed.
package easeui.model;

import com.face2facelibrary.base.im.IMMessage;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();
    private final Set<String> atMeGroups = new HashSet<>();

    public static EaseAtMessageHelper get() { return INSTANCE; }

    /** Notes the groups of the messages that mention the user. */
    public synchronized void parseMessages(List<IMMessage> messages) {
        for (IMMessage m : messages)
            if (m.isAtMine() && m.getTimMessage() != null && m.getTimMessage().getGroupID() != null)
                atMeGroups.add(m.getTimMessage().getGroupID());
    }

    public synchronized boolean hasAtMeMsg(String groupId) { return atMeGroups.contains(groupId); }

    public synchronized void removeAtMeGroup(String groupId) { atMeGroups.remove(groupId); }
}
