package com.open.face2facemanager.business.classreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;

import org.junit.Test;

import f2fserver.F2fServer;

/** The class report: a homework of class 11 that one student handed in from the student app. */
public class ClassReportJobsTest extends JobTestBase {

    @Override
    protected void seed(JsonObject seed) {
        seed.add("activities", JsonParser.parseString("[{\"identification\":501,\"clazzId\":11,\"courseId\":301,\"type\":\"HOMEWORK\","
                + "\"title\":\"Fractions lesson plan\",\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}]"));
        seed.add("submissions", JsonParser.parseString("[{\"clazzId\":11,\"activityId\":501,\"userId\":201,\"content\":\"My plan\"}]"));
    }

    /** The first view with the id under root that takes clicks, or null. */
    private static View clickable(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = clickable(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Scrolls the list row by row until a view with the id that takes clicks is shown, and taps it. */
    private static void tapInList(RecyclerView list, int id) {
        View[] found = new View[1];
        int[] at = {0};
        waitFor(() -> {
            list.scrollToPosition(at[0]++ % Math.max(1, list.getAdapter().getItemCount()));
            return (found[0] = clickable(list, id)) != null;
        });
        found[0].performClick();
    }

    /**
     * Home → the radar row's class report, whose class details show the average total rounded and the
     * homework row as the share of its set grade (one of three handed it in: 33%); the homework part's "more" lists each
     * homework with how many handed it in.
     */
    @Test
    public void homeworkCompletionList() {
        MainActivity main = open(MainActivity.class, null);
        tapInList(list(main, R.id.teacher_home_recyclerview), R.id.homeSubTitle);
        ClassReportActivity report = next(main, ClassReportActivity.class);
        RecyclerView rows = list(report, R.id.rl_liveExcel);
        int[] at = {0};
        waitFor(() -> {
            rows.scrollToPosition(at[0]++ % Math.max(1, rows.getAdapter().getItemCount()));
            TextView total = report.findViewById(R.id.classGrade);
            return total != null && total.getText().length() > 0;
        });
        View details = report.findViewById(R.id.classGrade);
        assertEquals("班级平均总成绩：3.3分", ((TextView) details).getText().toString());
        while (details.getParent() != rows) {
            details = (View) details.getParent();
        }
        assertTrue(shows(row((RecyclerView) details.findViewById(R.id.recyclerView), "作业"), "33%"));
        tapInList(list(report, R.id.rl_liveExcel), R.id.more);
        WorkInfoListActivity list = next(report, WorkInfoListActivity.class);
        View row = row(list(list, R.id.rl_integrals), "Fractions lesson plan");
        assertTrue(shows(row, "完成人数：1/3"));
    }

    /** A report whose requests fail (the server cannot be reached) still ends its load: the share icon comes once all five have answered. */
    @Test
    public void failedRequestsStillEndTheLoad() {
        F2fServer.stop();
        ClassReportActivity report = open(ClassReportActivity.class, null);
        waitFor(() -> report.findViewById(R.id.title_rigth_iv).getVisibility() == View.VISIBLE);
    }
}
