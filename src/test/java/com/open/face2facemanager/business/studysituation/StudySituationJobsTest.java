package com.open.face2facemanager.business.studysituation;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudySituationJobsTest extends JobTestBase {

    /** STUDY-1, STUDY-4: T0 learning overview ranks the class's students; a row opens that student's situation. */
    @Test
    public void rankingOpensStudentSituation() {
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        row(list(ranking, R.id.recyclerView), "Chen Jing").findViewById(R.id.rl_root).performClick();
        StudentStudySituationActivity student = next(ranking, StudentStudySituationActivity.class);
        waitFor(() -> shows(student.getWindow().getDecorView(), "Chen Jing"));
    }
}
