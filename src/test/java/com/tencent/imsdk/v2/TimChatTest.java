/*
 * Exercises the message hub behind V2TIMManager. The test resets the hub, creates a group, logs
 * the client in as the teacher and registers a listener that records new and revoked messages.
 * Messages are sent through the hub as the student or through the message manager as the teacher.
 * The main looper is idled after each step so queued callbacks reach the listener before the
 * assertions. Unread counts and each user's history are read back from the hub, and the client
 * logs out at the end.
 */
package com.tencent.imsdk.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A message sent in a chat reaches the other side's listener, counts as unread there, and a revoke follows it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimChatTest {
    /**
     * Filled by the listener; JUnit creates a new test instance for each test, so these lists
     * start empty.
     */
    private final List<V2TIMMessage> received = new ArrayList<>();
    private final List<String> revoked = new ArrayList<>();

    /**
     * Runs every task queued on the main looper, which is where the listener's callbacks are
     * expected to run.
     */
    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void groupMessageReachesOtherMemberAndIsRevoked() {
        TimHub hub = TimHub.get();
        // reset runs first so that groups and messages from earlier tests cannot change the
        // counts.
        hub.reset();
        hub.createGroup("g1", "Class 1", V2TIMManager.GROUP_TYPE_PUBLIC, java.util.Arrays.asList("teacher", "student"));
        V2TIMManager client = V2TIMManager.getInstance();
        client.msgListeners.clear(); // screens of earlier tests in this JVM are no listeners of a fresh app
        client.login("teacher", "sig", null);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override public void onRecvNewMessage(V2TIMMessage msg) { received.add(msg); }
            @Override public void onRecvMessageRevoked(String msgID) { revoked.add(msgID); }
        });

        // The student's hello reaches the teacher as someone else's message and adds one unread to
        // the teacher's group_g1 conversation.
        V2TIMMessage sent = hub.sendMessage("student", null, "g1", V2TIMManager.getMessageManager().createTextMessage("hello"));
        idle();
        assertEquals(1, received.size());
        assertEquals("hello", received.get(0).getTextElem().getText());
        assertFalse(received.get(0).isSelf());
        assertEquals(1, hub.conversation("teacher", "group_g1").getUnreadCount());

        // Marking the group as read drops the teacher's unread count to 0 before the teacher
        // replies.
        V2TIMManager.getMessageManager().markGroupMessageAsRead("g1", null);
        V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager().createTextMessage("hi all"),
                null, "g1", 0, false, null, null);
        idle();
        assertEquals(0, hub.conversation("teacher", "group_g1").getUnreadCount());
        List<V2TIMMessage> studentView = hub.history("student", "group_g1");
        // In the student's history, index 0 is the student's own hello and index 1 is the
        // teacher's reply, still unread for the student.
        assertEquals("hi all", studentView.get(1).getTextElem().getText());
        assertFalse(studentView.get(1).isRead());
        assertEquals(1, received.size()); // own messages are not handed back

        // The student may revoke their own hello; the teacher's listener receives its id once the
        // looper runs.
        assertTrue(hub.revoke("student", sent.getMsgID()));
        assertFalse(hub.revoke("student", studentView.get(1).getMsgID())); // only the sender may revoke
        idle();
        assertEquals(Collections.singletonList(sent.getMsgID()), revoked);
        // The teacher's copy stays at index 0 and now carries the local-revoked status.
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, hub.history("teacher", "group_g1").get(0).getStatus());
        client.logout(null);
    }
}
