package com.open.face2facemanager.business.daily;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagerTeacherFragmentForNew;
import com.open.face2facemanager.JobTestBase;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest extends JobTestBase {

    /** LOG-1: T1 "日志" shows the class's logs. */
    @Test
    public void classLogsAreListed() throws Exception {
        seed("{\"userLogs\":[{\"identification\":801,\"clazzId\":11,\"userId\":201,\"title\":\"First day notes\",\"summary\":\"Met the group\","
                + "\"content\":\"Met the group and planned lessons.\",\"logDate\":\"2026-12-15\"}]}");
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        fragment(main, ManagerTeacherFragmentForNew.class).setCustomizedItem(ManagerTeacherFragmentForNew.MANAGE_LOG, true);
        DailyManagerActivity logs = next(main, DailyManagerActivity.class);
        row(list(logs, R.id.recyclerView), "First day notes");
    }

    /** LOG-4: the log feed's search box finds the logs of a student by name. */
    @Test
    public void searchLogsByName() throws Exception {
        seed("{\"userLogs\":[{\"identification\":801,\"clazzId\":11,\"userId\":201,\"title\":\"First day notes\",\"summary\":\"Met the group\",\"logDate\":\"2026-12-15\"},"
                + "{\"identification\":802,\"clazzId\":11,\"userId\":202,\"title\":\"School visit\",\"summary\":\"Saw a lesson\",\"logDate\":\"2026-12-15\"}]}");
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.messageNavigation);
        fragment(main, ManagerTeacherFragmentForNew.class).setCustomizedItem(ManagerTeacherFragmentForNew.MANAGE_LOG, true);
        DailyManagerActivity logs = next(main, DailyManagerActivity.class);
        click(logs, R.id.daily_search_edt);
        DailySearchActivity search = next(logs, DailySearchActivity.class);
        ((EditText) search.findViewById(R.id.search_daily_edt)).setText("Wang");
        RecyclerView list = list(search, R.id.daily_search_recyclerView);
        row(list, "Saw a lesson");
        assertFalse(shows(list, "Met the group"));
    }
}
