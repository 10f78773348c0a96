/*
 * Tests the chat screen in group and private mode against the TimHub in-process IM hub. Each test
 * builds ChatActivity through Robolectric with an Intent holding chatType (2 for a group, 1 for a
 * private chat, as used here) and userId, sends or receives messages through the hub, and checks
 * both the screen and the hub's history. History is read per user and conversation, keyed as
 * "group_" or "c2c_" plus the other side's id, with index 0 the oldest message shown by these
 * tests.
 */
package com.open.face2facemanager.business.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.ease.ChatActivity;
import com.tencent.imsdk.v2.TimHub;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The chat screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobTestBase {

    /** In the class group chat the manager's message reaches the members and a student's reply shows. */
    @Test
    public void classGroupChat() {
        // The group IM id comes from the application, so the chat opens the logged-in class's
        // group, titled with the class name.
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("chatType", 2).putExtra("userId", TApplication.getInstance().getGroupImId())).setup().get();
        shown(a, "Primary Maths Cohort 2026");
        ((EditText) a.findViewById(R.id.chat_input)).setText("Hello class");
        a.findViewById(R.id.chat_send).performClick();
        shown(a, "Hello class");
        // Read as member 11.201, index 0 is the manager's message, which shows it reached the
        // group and not only the local screen.
        List<V2TIMMessage> seen = TimHub.get().history("11.201", "group_clazz11");
        assertEquals("Hello class", seen.get(0).getTextElem().getText());
        // A reply from 11.201 into group clazz11 while the screen is open must appear without
        // reopening it.
        TimHub.get().sendMessage("11.201", null, "clazz11", V2TIMManager.getMessageManager().createTextMessage("Hi teacher"));
        shown(a, "Hi teacher");
    }

    /** A student's private chat, opened with the student's IM id, is titled with the student's name; what arrives while it is open is read. */
    @Test
    public void privateChat() {
        // Sent before the screen exists, so the screen must load it from history rather than
        // receive it live.
        TimHub.get().sendMessage("11.201", "11.101", null, V2TIMManager.getMessageManager().createTextMessage("May I ask"));
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("chatType", 1).putExtra("userId", "11.201")).setup().get();
        assertEquals("Chen Jing", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        shown(a, "May I ask");
        TimHub.get().sendMessage("11.201", "11.101", null, V2TIMManager.getMessageManager().createTextMessage("One more"));
        shown(a, "One more");
        // Index 1 is "One more", which arrived while the chat was open and so is expected to be
        // marked read in the manager's history.
        assertTrue(TimHub.get().history("11.101", "c2c_11.201").get(1).isRead());
    }

    /** In a course discussion group the manager sees its topic, and the manager's message reaches its students. */
    @Test
    public void discussionGroupChat() {
        // Creates a discussion activity first; its IM id is both the chat's userId and the key of
        // the group history read below.
        ActivityBean made = createDiscussion();
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("chatType", 2).putExtra("userId", made.getImId())).setup().get();
        // The topic is shown with the prefix "主题:" in front of the discussion's title.
        shown(a, "主题:Pictures or numbers?");
        ((EditText) a.findViewById(R.id.chat_input)).setText("Let us start");
        a.findViewById(R.id.chat_send).performClick();
        shown(a, "Let us start");
        assertEquals("Let us start", TimHub.get().history("11.201", "group_" + made.getImId()).get(0).getTextElem().getText());
    }
}
