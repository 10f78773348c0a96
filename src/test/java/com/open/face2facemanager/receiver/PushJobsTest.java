package com.open.face2facemanager.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.face2facelibrary.base.im.TimImUtils;
import com.face2facelibrary.common.view.shortcutbadger.ShortcutBadger;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.notice.NoticeDetailActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.tencent.imsdk.v2.TimHub;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import f2fserver.F2fServer;

/** The push receiver and the IM notifier: what the push service and the IM service deliver to the app. */
public class PushJobsTest extends JobTestBase {
    /** Delivers a broadcast of the push service to the app, as the system would. */
    private static void push(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        idle(100);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The device's push registration id is bound on the server. */
    @Test
    public void registrationBindsTheDevice() {
        push(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-42"));
        waitFor(() -> F2fServer.pushDevices().contains("reg-42"));
    }

    /** A custom message for the current class becomes a notification that opens its target; one for another class is dropped. */
    @Test
    public void customMessageNotifiesWithItsTarget() {
        for (long clazz : new long[]{12, 11}) {
            push(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtra("cn.jpush.android.TITLE", "通知")
                    .putExtra("cn.jpush.android.MESSAGE", "Room change")
                    .putExtra("cn.jpush.android.EXTRA", "{\"target\":\"NOTEPAD\",\"param\":{\"clazzId\":" + clazz + ",\"noticeId\":\"7\"}}"));
        }
        assertEquals(1, notifications().size());
        Notification n = notifications().get(0);
        assertEquals("Room change", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NoticeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("7", open.getStringExtra("params1"));
        assertEquals(1, ShortcutBadger.getCount(RuntimeEnvironment.getApplication()));
    }

    /** A notification the push service shows sets the badge; opening it clears the badge. */
    @Test
    public void notificationsSetAndClearTheBadge() {
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 5)
                .putExtra("cn.jpush.android.ALERT", "New homework"));
        assertEquals(1, ShortcutBadger.getCount(RuntimeEnvironment.getApplication()));
        push(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"));
        assertEquals(0, ShortcutBadger.getCount(RuntimeEnvironment.getApplication()));
    }

    /** A message in the class group makes a notification with its text that opens the group chat; a student's private one opens the chat titled with the student's name. */
    @Test
    public void groupMessageNotifiesAndOpensTheChat() {
        open(MainActivity.class, null);
        TimHub.get().sendMessage("11.201", null, "clazz11", V2TIMManager.getMessageManager().createTextMessage("Bring rulers"));
        waitFor(() -> !notifications().isEmpty());
        Notification n = notifications().get(0);
        assertTrue(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains("Bring rulers"));
        Intent chat = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        TimHub.get().sendMessage("11.201", "11.101", null, V2TIMManager.getMessageManager().createTextMessage("Am I late"));
        Notification[] note = new Notification[1];
        waitFor(() -> (note[0] = notifications().stream().filter(x -> String.valueOf(x.extras.getCharSequence(Notification.EXTRA_TEXT))
                .contains("Am I late")).findFirst().orElse(null)) != null);
        ChatActivity a = open(shadowOf(note[0].contentIntent).getSavedIntent());
        assertEquals("Chen Jing", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }
}
