/*
 * Drives the notice screens under Robolectric, while two helpers talk to the server API directly.
 * publish creates a notice as the logged-in user of the current class, and notices reads the class
 * list back, so a test can prepare data without the UI and then check what the UI stored. Each
 * server call blocks on its first emission, so setup is finished before a screen opens.
 */
package com.open.face2facemanager.business.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;


import com.open.face2facemanager.factory.bean.NoticeEntity;
import com.open.face2facecommon.factory.NoticeRequest;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Notice jobs through the app's screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest extends JobTestBase {

    /**
     * Posts a notice with the given title and fixed content, using the app's uid, token and class
     * id, which must parse as longs. Returns the stored entity, including its server id.
     */
    private static NoticeEntity publish(String title) {
        NoticeRequest n = new NoticeRequest();
        n.setTitle(title);
        n.setContent("Bring your lesson plan.");
        TApplication app = TApplication.getInstance();
        return TApplication.getServerAPI().createNotice(Long.parseLong(app.getUid()), app.getToken(), Long.parseLong(app.getClassId()), n)
                .toBlocking().first().getData();
    }

    /**
     * Returns the content page of the class notice list for the current session.
     */
    private static List<NoticeEntity> notices() {
        return TApplication.getServerAPI().getNoticeList(session()).toBlocking().first().getData().getContent();
    }

    /** The class's notices are listed, each with how many of the other members read it. */
    @Test
    public void listShowsTheNotices() throws Exception {
        publish("Room change");
        NoticeActivity a = open(NoticeActivity.class, null);
        // The list loads asynchronously, so the test waits for the published title before it reads
        // the counters in the same list.
        await(() -> withText(a.findViewById(R.id.notice_recyclerview), "Room change") != null);
        // A new notice has no readers, so the read count is 0 and the unread count is the seeded
        // number of other members, here 4.
        assertTrue(withText(a.findViewById(R.id.notice_recyclerview), "已读 0") != null);
        assertTrue(withText(a.findViewById(R.id.notice_recyclerview), "未读 4") != null);
    }

    /** A text notice written on the send screen is published, then the success page opens. */
    @Test
    public void sendScreenPublishes() throws Exception {
        SendNoticeActivity a = open(SendNoticeActivity.class, null);
        ((EditText) a.findViewById(R.id.sen_notice_title_edt)).setText("Field trip");
        ((EditText) a.findViewById(R.id.edit_speak_content)).setText("Meet at the gate at 8.");
        a.findViewById(R.id.right_tv).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(NoticeSucessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Checks the notice stored on the server, which proves the send went through and not only
        // the navigation.
        assertEquals("Meet at the gate at 8.", notices().get(0).getContent());
    }

    /** The detail screen shows a notice and its author deletes it. */
    @Test
    public void detailShowsAndDeletes() throws Exception {
        NoticeEntity n = publish("Room change");
        // The detail screen takes the notice id as a string extra.
        NoticeDetailActivity a = open(NoticeDetailActivity.class, new Intent().putExtra("params1", String.valueOf(n.getIdentification())));
        await(() -> withText(a.findViewById(R.id.notice_detail_title_tv).getRootView(), "Room change") != null);
        a.findViewById(R.id.title_rigth_iv).performClick();
        // The title-bar icon opens a dialog whose "删除" (delete) entry removes the notice.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        await(a::isFinishing);
        // An empty server list shows that the delete reached the backend, not only that the screen
        // closed.
        assertTrue(notices().isEmpty());
    }
}
