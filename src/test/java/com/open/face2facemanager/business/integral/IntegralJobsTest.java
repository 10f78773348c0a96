/*
 * Points tests on the ranking, detail, rules and reward screens. rank builds a fresh ranking
 * screen after settle() and reads a student's position, so each call reflects the server at that
 * moment. The tests add points, either directly through addIntegral or through a screen with
 * addMarks, and then check the resulting order.
 */
package com.open.face2facemanager.business.integral;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Points: ranking, one student's points, the rules, rewarding. */
@RunWith(RobolectricTestRunner.class)
public class IntegralJobsTest extends JobTestBase {

    private static String rank(String name) {
        // settle() runs before the build, so the new ranking screen loads the points just added.
        settle();
        IntegralSortActivity a = Robolectric.buildActivity(IntegralSortActivity.class).setup().get();
        return ((TextView) row(a, name).findViewById(R.id.tv_number)).getText().toString();
    }

    /** The ranking lists the class's students by points. */
    @Test
    public void rankingShowsStudentsByPoints() {
        Map<String, String> p = new HashMap<>();
        p.put("identification", "202");
        p.put("integral", "4");
        p.put("reason", "积极发言");
        // Student 202 gets 4 points before the ranking opens, which places that student first.
        TApplication.getServerAPI().addIntegral(HttpMethods.getInstance().signForm(p)).toBlocking().first();
        IntegralSortActivity a = Robolectric.buildActivity(IntegralSortActivity.class).setup().get();
        assertEquals("1", ((TextView) row(a, "Wang Lei").findViewById(R.id.tv_number)).getText().toString());
        assertEquals("2", ((TextView) row(a, "Chen Jing").findViewById(R.id.tv_number)).getText().toString());
    }

    /** A ranking row opens the student's points; adding points shows the new total and the server keeps them. */
    @Test
    public void addPointsToOneStudent() {
        IntegralSortActivity sort = Robolectric.buildActivity(IntegralSortActivity.class).setup().get();
        row(sort, "Wang Lei").findViewById(R.id.rl_name).performClick();
        // The started intent is not launched on its own, so the detail screen is built from it.
        IntegralDetailsActivity a = Robolectric.buildActivity(IntegralDetailsActivity.class, nextStarted(sort)).setup().get();
        shown(a, "Wang Lei");
        waitFor(() -> ReflectionHelpers.getField(a, "reasonsRecords") != null); // the reasons the screen fetches when it resumes
        shown(a, "加分").performClick();
        // The reason and 3 points are entered in the dialog opened by the add-points button.
        addMarks("帮助同学", "3");
        waitFor(() -> "加分成功".equals(ShadowToast.getTextOfLatestToast()));
        // The student's shown total becomes 3.
        shown(a, "3");
        // After the 3 points, the rewarded student is first and the other checked student second.
        assertEquals("1", rank("Wang Lei"));
        assertEquals("2", rank("Chen Jing"));
    }

    /** The ranking's title button opens the points rules. */
    @Test
    public void rulesShowTasks() {
        IntegralSortActivity sort = Robolectric.buildActivity(IntegralSortActivity.class).setup().get();
        shown(sort, "规则说明").performClick();
        IntegralRuleActivity a = Robolectric.buildActivity(IntegralRuleActivity.class, nextStarted(sort)).setup().get();
        shown(a, "系统积分");
        shown(a, "提交作业");
    }

    /** Rewarding a student with points for a reason. */
    @Test
    public void rewardStudent() {
        RewardActivity a = Robolectric.buildActivity(RewardActivity.class).setup().get();
        // Clicking the student's row opens the reason and points entry.
        row(a, "Zhao Min").performClick();
        addMarks("积极发言", "5");
        waitFor(() -> "加分成功".equals(ShadowToast.getTextOfLatestToast()));
        // The 5 points move the rewarded student to first place.
        assertEquals("1", rank("Zhao Min"));
        assertEquals("2", rank("Chen Jing"));
    }
}
