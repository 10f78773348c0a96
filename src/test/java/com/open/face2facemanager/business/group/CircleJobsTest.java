/*
 * Class-circle tests that mix direct server calls with screens. post and comments call the server
 * API through session-built forms and block for the result. The created post's id is then passed
 * to SpeakDetailActivity and Reply2Activity as "params2", and a comment id as "params3". await
 * polls each condition until the screen has caught up.
 */
package com.open.face2facemanager.business.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.factory.bean.group.Reply1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Class-circle jobs through the app's screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest extends JobTestBase {

    /**
     * The form holds only the post's content; the returned BroadSpeak supplies the id that later
     * calls use.
     */
    private static BroadSpeak post(String content) {
        return TApplication.getServerAPI().speakCreate(session("content", content)).toBlocking().first().getData();
    }

    /**
     * Returns the comment page's content for one post, in the order the server gives.
     */
    private static List<Reply1> comments(long topicId) {
        return TApplication.getServerAPI().getCommentList(session("topicId", String.valueOf(topicId))).toBlocking().first().getData().getContent();
    }

    /** A post written on the write screen appears in the feed, where it can be liked. */
    @Test
    public void writeListAndLike() throws Exception {
        GroupSpeakActivity w = open(GroupSpeakActivity.class, null);
        ((EditText) w.findViewById(R.id.edit_speak_content)).setText("Who has slides on fractions?");
        // The publish button is found by its text "发布" rather than by an id.
        withText(w.getWindow().getDecorView(), "发布").performClick();
        // The write screen finishing is taken as the post having been sent.
        await(w::isFinishing);
        SpeakListActivity a = open(SpeakListActivity.class, null);
        await(() -> withText(a.findViewById(R.id.rv_group), "Who has slides on fractions?") != null);
        // findViewById returns the first match in the list, so this likes the first row shown.
        a.findViewById(R.id.rv_group).findViewById(R.id.imgSupport).performClick();
        TextView likes = a.findViewById(R.id.rv_group).findViewById(R.id.imgSupportText);
        // The like count is expected to go from none to "1".
        await(() -> "1".equals(String.valueOf(likes.getText())));
    }

    /** Pulling the feed after one post was added says one new post. */
    @Test
    public void newPostCount() throws Exception {
        // One post exists before the feed loads and one is added after it, so the refresh finds
        // exactly 1 new post.
        post("Share your best warm-up");
        SpeakListActivity a = open(SpeakListActivity.class, null);
        await(() -> withText(a.findViewById(R.id.rv_group), "Share your best warm-up") != null);
        post("Who has slides on fractions?");
        // autoRefresh runs the pull-to-refresh without a touch gesture.
        first(a.getWindow().getDecorView(), PtrFrameLayout.class).autoRefresh();
        await(() -> withText(a.findViewById(R.id.rv_group), "Who has slides on fractions?") != null
                && shadowOf(a.getApplication()).getLatestPopupWindow() != null);
        // The new-post count is shown as a popup whose content view is the TextView itself.
        assertEquals("刷新了1条新贴", ((TextView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
    }

    /** A post opened by id shows its content and takes a comment. */
    @Test
    public void detailTakesAComment() throws Exception {
        BroadSpeak p = post("Share your best warm-up");
        SpeakDetailActivity a = open(SpeakDetailActivity.class, new Intent().putExtra("params2", p.getIdentification()));
        await(() -> withText(a.getWindow().getDecorView(), "Share your best warm-up") != null);
        ((EditText) a.findViewById(R.id.et_input)).setText("Counting games");
        a.findViewById(R.id.btn_send).performClick();
        await(() -> withText(a.findViewById(R.id.rv_reply), "Counting games") != null);
        // The server's first comment on the post must be the one sent from the screen.
        assertEquals("Counting games", comments(p.getIdentification()).get(0).getContent());
    }

    /** The thread under one comment takes a reply. */
    @Test
    public void replyThreadTakesAReply() throws Exception {
        BroadSpeak p = post("Share your best warm-up");
        // The form pairs are topicId and content, so the comment is added to the post's thread
        // before the screen opens.
        TApplication.getServerAPI().addComment(session("topicId", String.valueOf(p.getIdentification()), "content", "Counting games")).toBlocking().first();
        Reply1 c = comments(p.getIdentification()).get(0);
        Reply2Activity a = open(Reply2Activity.class, new Intent().putExtra("params2", p.getIdentification()).putExtra("params3", c.getIdentification()));
        await(() -> withText(a.getWindow().getDecorView(), "Counting games") != null);
        ((EditText) a.findViewById(R.id.et_input)).setText("Which ones?");
        a.findViewById(R.id.btn_send).performClick();
        await(() -> {
            // The check is containment, so other text around the reply in the same view still
            // passes.
            TextView reply = a.findViewById(R.id.rv_reply).findViewById(R.id.tv_reply);
            return reply != null && String.valueOf(reply.getText()).contains("Which ones?");
        });
    }

    /** "my posts" lists the manager's own posts. */
    @Test
    public void myPostsListed() throws Exception {
        post("Share your best warm-up");
        MySpeakListActivity a = open(MySpeakListActivity.class, null);
        await(() -> withText(a.getWindow().getDecorView(), "Share your best warm-up") != null);
    }
}
