package com.open.face2facemanager.business.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.log.LogRuleBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.ManagerTeacherFragmentForNew;
import com.open.face2facemanager.business.resource.ServerSessionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DailyJobsTest extends ServerSessionTest {

    /** LOG-1: T1 "日志" shows the class's logs, with no "no logs yet" text over them. */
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
        assertFalse(shows(logs.getWindow().getDecorView(), "还没有学员提交日志"));
    }

    /** LOG-2: a log rule counted on set days takes a typed per-day count; publishing stores it and the total it gives. */
    @Test
    public void publishDailyCountOfDateRule() throws Exception {
        loginManager();
        LogRuleBean earlier = new LogRuleBean();
        earlier.setBeginDate("2026-12-01");
        earlier.setEndDate("2027-01-31");
        earlier.setDates(Arrays.asList("2026-12-20", "2026-12-21"));
        earlier.setMinWordLimit(50);
        earlier.setMinCountLimit(2);
        earlier.setEverydaySubmitNum(1);
        earlier.setSubmitFormDate(1);
        TApplication app = TApplication.getInstance();
        TApplication.getServerAPI().dailyCommandUpdate(app.getUid(), app.getToken(), app.getClassId(), earlier).toBlocking().first();
        DailyManagerActivity logs = Robolectric.buildActivity(DailyManagerActivity.class).setup().get();
        click(logs, R.id.reset_recommend_tv);
        DailyPulishedActivity form = next(logs, DailyPulishedActivity.class);
        waitFor(() -> "2026-12-20,2026-12-21".equals(((TextView) form.findViewById(R.id.submitMutiDateTv)).getText().toString()));
        ((EditText) form.findViewById(R.id.tv_submit_daily)).setText("3");
        click(form, R.id.title_rigth_tv);
        waitFor(form::isFinishing);
        LogRuleBean stored = TApplication.getServerAPI().getDailyCommand(HttpMethods.getInstance().signForm(new HashMap<>())).toBlocking().first().getData();
        assertEquals(3, stored.getEverydaySubmitNum());
        assertEquals(6, stored.getMinCountLimit());
    }
}
