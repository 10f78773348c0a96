/*
 * Logs in as a given role through JobTestBase, then checks which fragment each bottom tab shows,
 * the counts and title the home tab fills from the seeded server, and what the left menu shows.
 * Each check clicks a tab first and takes whatever fragment became visible. The left menu is read
 * only after main.toggle(), from the window rather than from a tab's view.
 */
package com.open.face2facemanager.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.expert.ExpertFragment;
import com.open.face2facemanager.business.resource.ResourceTabFragment;
import com.open.face2facemanager.business.member.ConversationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tabs and left menu for each role, filled from the seeded server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends JobTestBase {

    /**
     * Returns the first visible fragment after the click. It skips LeftFragment, which the
     * fragment manager also holds and which would otherwise be picked. The idle lets the tab
     * switch finish first. An AssertionError means no other fragment became visible.
     */
    private static Fragment tab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        idle(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && !(f instanceof LeftFragment)) return f;
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Casts without a check, so an id that is missing or not a TextView ends the test with an
     * exception, not an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Class manager — dashboard counts of class 11, hub, discussion, resources, left menu
    @Test
    public void classManagerTabs() {
        MainActivity main = loginToMain(MANAGER, "Primary Maths Cohort 2026");
        Fragment home = tab(main, R.id.mainNavigation);
        assertTrue(home instanceof TeacherFragment);
        assertEquals("Primary Maths Cohort 2026", text(home.getView(), R.id.title_tv));
        assertEquals("3", text(home.getView(), R.id.studentSum));   // seed: three students, one professor, two courses in class 11
        assertEquals("1", text(home.getView(), R.id.expertSum));
        assertEquals("2", text(home.getView(), R.id.courseSum));
        assertTrue(tab(main, R.id.messageNavigation) instanceof ManagerTeacherFragmentForNew);
        assertTrue(tab(main, R.id.groupNavigation) instanceof ConversationFragment);
        assertTrue(tab(main, R.id.moreNavigation) instanceof ResourceTabFragment);
        // Opens the left menu before its name field is read from the whole window.
        main.toggle();
        assertEquals("Li Hua", text(main.getWindow().getDecorView(), R.id.personal));
    }

    // Professor — his courses of class 11, the professor's hub, left menu with the class
    @Test
    public void professorTabs() {
        MainActivity main = loginToMain(PROFESSOR, null);
        Fragment home = tab(main, R.id.mainNavigation);
        assertTrue(home instanceof ExpertFragment);
        List<String> courses = new ArrayList<>();
        RecyclerView list = home.getView().findViewById(R.id.expert_home_recyclerview);
        for (Object row : ((BaseQuickAdapter<?>) list.getAdapter()).getData()) {
            // Only rows of item type 0 count as course names; rows of other types are skipped.
            if (((CoursesBean) row).getItemType() == 0) {
                courses.add(((CoursesBean) row).getName());
            }
        }
        // List equality also checks order, so the courses must appear in this sequence.
        assertEquals(List.of("Teaching Fractions", "Classroom Questions"), courses);
        assertTrue(tab(main, R.id.messageNavigation) instanceof ManagementFragment);
        main.toggle();
        assertEquals("Zhang Wei", text(main.getWindow().getDecorView(), R.id.personal));
        assertEquals("Primary Maths Cohort 2026", text(main.getWindow().getDecorView(), R.id.tv_clazzinfo));
    }
}
