package com.open.face2facemanager.business.mention;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.factory.bean.mention.MentionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import f2fserver.F2fServer;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** Random roll call: spin, rate the called student, history. */
@RunWith(RobolectricTestRunner.class)
public class MentionJobsTest extends JobTestBase {

    /** Go and stop spin the wheel over the class's students and open the result for the one it lands on. */
    @Test
    public void spinPicksAStudent() {
        MentionActivity a = Robolectric.buildActivity(MentionActivity.class).setup().get();
        waitFor(() -> a.loopList.size() == 3);
        assertEquals(View.GONE, a.findViewById(R.id.btn_stop).getVisibility());
        a.findViewById(R.id.btn_go).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_stop).getVisibility());
        a.findViewById(R.id.btn_stop).performClick();
        // No frames are drawn here: the name's pop-up animation is run to its end by hand.
        Animation pop = a.findViewById(R.id.mention_name).getAnimation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        pop.getTransformation(now, new Transformation());
        pop.getTransformation(now + 10_000, new Transformation());
        Intent result = nextStarted(a);
        assertEquals(MentionResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(Arrays.asList("Chen Jing", "Wang Lei", "Zhao Min").contains(result.getStringExtra("params1")));
    }

    /** Rating the called student B stores the call and shows the rating. */
    @Test
    public void rateCalledStudent() {
        Intent open = new Intent(TApplication.getInstance(), MentionResultActivity.class)
                .putExtra("params1", "Zhao Min").putExtra("params4", 203L).putExtra("index", 1);
        MentionResultActivity a = Robolectric.buildActivity(MentionResultActivity.class, open).setup().get();
        a.findViewById(R.id.ll_nice).performClick();
        MentionBodyActivity body = Robolectric.buildActivity(MentionBodyActivity.class, nextStarted(a)).setup().get();
        shown(body, "较好");
        List<MentionBean> calls = TApplication.getServerAPI().getMentionHistoryList(HttpMethods.getInstance().signForm(new HashMap<>()))
                .toBlocking().first().getData().getContent();
        assertEquals("Zhao Min", calls.get(0).userName);
        assertEquals("B", calls.get(0).result);
    }

    /** Rates the called Wang Lei on the result screen as very good, which stores the call. */
    private static void rateWangLeiVeryGood() {
        Intent open = new Intent(TApplication.getInstance(), MentionResultActivity.class)
                .putExtra("params1", "Wang Lei").putExtra("params4", 202L);
        MentionResultActivity a = Robolectric.buildActivity(MentionResultActivity.class, open).setup().get();
        a.findViewById(R.id.ll_verynice).performClick();
        nextStarted(a);
    }

    /** The history lists earlier calls with who called them. */
    @Test
    public void historyListsCalls() {
        rateWangLeiVeryGood();
        MentionActivity mention = Robolectric.buildActivity(MentionActivity.class).setup().get();
        mention.findViewById(R.id.right_tv).performClick();
        MentionHistoryActivity history = Robolectric.buildActivity(MentionHistoryActivity.class, nextStarted(mention)).setup().get();
        shown(history, "Wang Lei");
        shown(history, "点名人:Li Hua");
    }

    /** The history pulled down while the server can't be reached stops refreshing and keeps the calls shown. */
    @Test
    public void historyRefreshEndsWhenServerUnreachable() {
        rateWangLeiVeryGood();
        MentionHistoryActivity history = open(MentionHistoryActivity.class, null);
        shown(history, "Wang Lei");
        F2fServer.stop();
        PtrFrameLayout ptr = first(history.getWindow().getDecorView(), PtrFrameLayout.class);
        ptr.autoRefresh();
        waitFor(() -> !ptr.isRefreshing());
        shown(history, "Wang Lei");
    }
}
