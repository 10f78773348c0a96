package com.open.face2facemanager.business.studysituation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

    /** T0 learning overview → the ranking → the row of the student with that name → the student's situation. */
    private StudentStudySituationActivity student(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        row(list(ranking, R.id.recyclerView), name).findViewById(R.id.rl_root).performClick();
        StudentStudySituationActivity student = next(ranking, StudentStudySituationActivity.class);
        waitFor(() -> ((ViewGroup) student.findViewById(R.id.MySituationView)).getChildCount() > 0);
        return student;
    }

    /** STUDY-3: the ranking's search finds a student by name. */
    @Test
    public void rankingSearchFindsByName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.xueqingLaout);
        ClassStudySituationActivity ranking = next(main, ClassStudySituationActivity.class);
        row(list(ranking, R.id.recyclerView), "Chen Jing");
        click(ranking, R.id.searchBtn);
        SearchSituationListActivity search = next(ranking, SearchSituationListActivity.class);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("Wang");
        RecyclerView found = list(search, R.id.recyclerView);
        row(found, "Wang Lei");
        waitFor(() -> !shows(found, "Chen Jing"));
    }

    /** STUDY-5: adding points with a reason raises the student's total. */
    @Test
    public void gradeIsAdded() {
        StudentStudySituationActivity student = student("Chen Jing");
        TextView total = student.findViewById(R.id.percent_tv);
        double before = Double.parseDouble(total.getText().toString().replace("分", ""));
        click(student, R.id.gradeSetBtn);
        DialogFragment[] dialog = new DialogFragment[1];
        waitFor(() -> (dialog[0] = (DialogFragment) student.getSupportFragmentManager().findFragmentByTag("gradeSetDialog")) != null
                && dialog[0].getView() != null && text(dialog[0].getView(), "积极回答") != null);
        View root = dialog[0].getView();
        text(root, "积极回答").performClick();
        text(root, "3").performClick();
        root.findViewById(R.id.btn_dialog_submit).performClick();
        waitFor(() -> Double.parseDouble(total.getText().toString().replace("分", "")) != before);
        assertEquals(before + 3, Double.parseDouble(total.getText().toString().replace("分", "")), 0.001);
    }

    /** STUDY-6: a student's homework row opens the list of the class's homework with the student's state; an item opens it. */
    @Test
    public void activityListOfOneType() throws Exception {
        seed("{\"activities\":[{\"identification\":501,\"clazzId\":11,\"courseId\":301,\"type\":\"HOMEWORK\",\"title\":\"Fractions lesson plan\","
                + "\"createUserId\":101,\"beginTime\":\"2026-12-01 08:00\"}],\"submissions\":[{\"clazzId\":11,\"activityId\":501,\"userId\":201,\"content\":\"My plan\"}]}");
        loginManager();
        StudentStudySituationActivity student = student("Chen Jing");
        clickText(student.findViewById(R.id.MySituationView), "作业");
        StudyListActivity list = next(student, StudyListActivity.class);
        row(list(list, R.id.rv_study), "Fractions lesson plan").performClick();
        assertEquals(WorkActivity.class.getName(), next(list).getComponent().getClassName());
    }
}
