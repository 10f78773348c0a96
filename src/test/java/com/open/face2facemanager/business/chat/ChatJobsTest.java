package com.open.face2facemanager.business.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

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

import java.util.Arrays;
import java.util.List;

/** The chat screen (jobs.md CHAT-1). */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends JobTestBase {

    /** CHAT-1: in the class group chat the manager's message reaches the members and a student's reply shows. */
    @Test
    public void classGroupChat() {
        // The IM service's side: the class group with its members' IM ids.
        TimHub.get().createGroup("clazz11", "Primary Maths Cohort 2026", "Public", Arrays.asList("u101", "u102", "u201", "u202", "u203"));
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("chatType", 2).putExtra("userId", TApplication.getInstance().getGroupImId())).setup().get();
        shown(a, "Primary Maths Cohort 2026");
        ((EditText) a.findViewById(R.id.chat_input)).setText("Hello class");
        a.findViewById(R.id.chat_send).performClick();
        shown(a, "Hello class");
        List<V2TIMMessage> seen = TimHub.get().history("u201", "group_clazz11");
        assertEquals("Hello class", seen.get(0).getTextElem().getText());
        TimHub.get().sendMessage("u201", null, "clazz11", V2TIMManager.getMessageManager().createTextMessage("Hi teacher"));
        shown(a, "Hi teacher");
    }
}
