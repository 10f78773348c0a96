package com.open.face2facemanager.business.daily;

import com.open.face2facemanager.R;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagerTeacherFragmentForNew;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
