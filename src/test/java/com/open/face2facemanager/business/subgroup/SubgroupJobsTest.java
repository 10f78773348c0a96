/*
 * Checks the group-management screens against the test server: the group list, the choice between
 * random and manual grouping from the main screen, random dealing into groups, and a group built
 * through the member picker. The helpers sixStudents and group post students and groups through
 * the server API, blocking on each call, before any activity is built. Later screens are started
 * by hand from the intents captured with nextStarted, and results between screens are passed back
 * explicitly.
 */
package com.open.face2facemanager.business.subgroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.subgroup.UnGroupListActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Student groups: list, choose how to group, random grouping, a group made by hand. */
@RunWith(RobolectricTestRunner.class)
public class SubgroupJobsTest extends JobTestBase {

    /** Three more students, so the class has the six grouping needs. */
    private static void sixStudents() {
        // Each student is posted through the server API and awaited in turn.
        for (String name : new String[]{"Liu Fang", "Zhou Jie", "Wu Tao"}) {
            Map<String, String> p = new HashMap<>();
            p.put("name", name);
            TApplication.getServerAPI().addStudent(HttpMethods.getInstance().signForm(p)).toBlocking().first();
        }
        // syncMembers runs once, after all three students exist on the server.
        syncMembers();
    }

    /**
     * Posts a group named name, with studentIds as a comma-separated list of user ids, and waits
     * until the server has created it.
     */
    private static void group(String name, String studentIds) {
        Map<String, String> p = new HashMap<>();
        p.put("name", name);
        p.put("studentIds", studentIds);
        TApplication.getServerAPI().create(HttpMethods.getInstance().signForm(p)).toBlocking().first();
    }

    /** The groups with count and leader, and the number of ungrouped students. */
    @Test
    public void groupsListed() {
        sixStudents();
        group("Red", "201,202");
        AllGroupActivity a = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
        shown(a, "Red");
        // The leader shown is the student whose id is listed first, 201 (Chen Jing), and 2 of the
        // 6 students are in the group.
        shown(a, "学员: 2 人/ 组长: Chen Jing");
        // Ungrouped count: 6 students minus the 2 in Red leaves 4.
        shown(a, "学员: 4人");
    }

    /** With no groups yet, the management tile "分组" offers random or manual grouping. */
    @Test
    public void noGroupsOffersChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.messageNavigation).performClick();
        row(main, "分组").findViewById(R.id.itemView).performClick();
        PopupWindow[] pop = new PopupWindow[1];
        // The popup is shown asynchronously, so the latest popup is polled into a one-slot array
        // that the lambda is allowed to assign.
        waitFor(() -> (pop[0] = shadowOf(main.getApplication()).getLatestPopupWindow()) != null);
        pop[0].getContentView().findViewById(R.id.random_ll).performClick();
        assertEquals(RandomGroupActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Six students dealt at random into two groups. */
    @Test
    public void randomGrouping() {
        sixStudents();
        RandomGroupActivity a = Robolectric.buildActivity(RandomGroupActivity.class).setup().get();
        shown(a, "学员共6人");
        ((EditText) a.findViewById(R.id.total_number_group_et)).setText("2");
        // Six students split into 2 groups gives 6 / 2 = 3 per group.
        shown(a, "每组3人");
        a.findViewById(R.id.action_tv).performClick();
        // The all-groups screen is built from the intent the random screen started, so it is
        // opened the same way the app opens it.
        AllGroupActivity all = Robolectric.buildActivity(AllGroupActivity.class, nextStarted(a)).setup().get();
        shown(all, "第2组");
        // After random grouping every student is placed, so the ungrouped count is 0.
        shown(all, "学员: 0人");
    }

    /** A group made by hand from the members ticked in its member picker. */
    @Test
    public void manualGroup() {
        sixStudents();
        AllGroupActivity all = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
        shown(all, "新建小组").performClick();
        MakeNewGroupActivity a = Robolectric.buildActivity(MakeNewGroupActivity.class, nextStarted(all)).setup().get();
        ((EditText) a.findViewById(R.id.et_modfiy_info)).setText("Blue");
        a.findViewById(R.id.add_member_tv).performClick();
        Intent pick = nextStarted(a);
        Activity picker = Robolectric.buildActivity(UnGroupListActivity.class, pick).setup().get();
        row(picker, "Wang Lei").performClick();
        row(picker, "Zhao Min").performClick();
        shown(picker, "确定").performClick();
        // The picker was built as a separate activity, so its result code and intent are handed
        // back to the new-group screen by hand, just as onActivityResult would receive them.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shown(a, "Wang Lei");
        shown(a, "创建").performClick();
        // The success dialog appears after the server answers, so this waits until the latest
        // dialog's view contains the message naming the 2 students who joined.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "小组创建成功,2人成功加入分组") != null);
        AllGroupActivity again = Robolectric.buildActivity(AllGroupActivity.class).setup().get();
        shown(again, "Blue");
        // Wang Lei was ticked first and is shown as leader, like the first id in the group list
        // test.
        shown(again, "学员: 2 人/ 组长: Wang Lei");
    }
}
