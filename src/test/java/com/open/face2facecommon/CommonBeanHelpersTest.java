/*
 * Checks display helpers on three beans parsed by Gson. SignResponse fills its text fields from
 * times, status and counts when updateShowData runs. SelectingCourseBagBean derives its status
 * from TestCommonApp.serverTime against its open window, and its progress from the user counts.
 * LogDetailResult takes the first image source out of its HTML content.
 */
package com.open.face2facecommon;

import com.google.gson.Gson;
import com.open.face2facecommon.factory.course.SelectingCourseBagBean;
import com.open.face2facecommon.factory.log.LogDetailResult;
import com.open.face2facecommon.factory.sign.SignResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestCommonApp.class)
public class CommonBeanHelpersTest {
    private final Gson gson = new Gson();

    @Test
    public void signResponseShowDataComesFromTimesStatusAndCounts() {
        SignResponse sign = gson.fromJson("{\"beginTime\":\"08:00\",\"endTime\":\"08:30\",\"taskStatus\":\"inprogress\","
                + "\"finishCount\":12,\"totalCount\":30}", SignResponse.class);
        // The text fields stay unset until this call; inprogress and waiting map to labels, and an
        // unknown status maps to an empty string.
        sign.updateShowData();
        assertEquals("签到时间:08:00——08:30", sign.signTime);
        assertEquals("12/30人", sign.signNum);
        assertEquals("进行中", sign.taskType);
        assertEquals("未开始", sign.getTaskStatusStr("waiting"));
        assertEquals("", sign.getTaskStatusStr("other"));
    }

    @Test
    public void electiveBagStatusFollowsTheServerTimeAndProgressTheChoices() throws Exception {
        SelectingCourseBagBean bag = gson.fromJson("{\"openBeginTime\":\"2026-03-01 08:00:00\","
                + "\"openEndTime\":\"2026-03-05 18:00:00\",\"selectedUserCount\":12,\"totalUserCount\":48}",
                SelectingCourseBagBean.class);
        // Each clock value is set as epoch milliseconds, and initManagerStatus runs again after
        // it, since the status is worked out in that call.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        TestCommonApp.serverTime = "" + f.parse("2026-02-28 10:00:00").getTime();
        bag.initManagerStatus();
        assertEquals("未开始", bag.getStatusStr());
        // 12 of 48 users selected gives 0.25.
        assertEquals(0.25, bag.getProgress(), 1e-9);

        TestCommonApp.serverTime = "" + f.parse("2026-03-02 10:00:00").getTime();
        bag.initManagerStatus();
        // Before, inside and after the open window give the three statuses.
        assertEquals("选课中", bag.getStatusStr());

        TestCommonApp.serverTime = "" + f.parse("2026-03-06 10:00:00").getTime();
        bag.initManagerStatus();
        assertEquals("已结束", bag.getStatusStr());
    }

    @Test
    public void logFirstPictureIsTakenFromTheContent() {
        LogDetailResult log = gson.fromJson("{\"pictureCount\":2,\"content\":\"<p>day</p><img alt='a' src='http://127.0.0.1/a.jpg'>"
                + "<img src=\\\"http://127.0.0.1/b.jpg\\\">\"}", LogDetailResult.class);
        // getFirstImg stays null until getParseFirstImg has parsed the content. It then returns
        // the stored first source, here the single-quoted src ahead of the double-quoted one.
        assertEquals(null, log.getFirstImg());
        assertEquals("http://127.0.0.1/a.jpg", log.getParseFirstImg());
        assertEquals("http://127.0.0.1/a.jpg", log.getFirstImg());
    }
}
