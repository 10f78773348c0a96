/*
 * Tests that the app answers the library, the IM layer and the system correctly, each under the
 * JobTestBase harness. The seed override adds one vote activity for the course-screen test, and
 * startedScreen reads the Robolectric application's queue of started activities to find which
 * screen a test caused. The tests act on that queue in order: startedScreen keeps every intent it
 * skips past as consumed, so a later call only sees screens started after the match. Where a test
 * restarts the server it logs in again before going on.
 */
package com.open.face2facemanager.business.baseandcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chenenyu.router.Router;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.classreport.ClassReportActivity;
import com.open.face2facemanager.business.leave.LeaveDetailManagerActivity;
import com.open.face2facemanager.business.live.CreateLiveRoomActivity;
import com.open.face2facemanager.business.live.LiveExcelActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.business.main.TeacherFragment;
import com.open.face2facemanager.business.member.ChatGropuListActivity;
import com.open.face2facemanager.business.picturewall.PictureWallListActivity;
import com.open.face2facemanager.business.questionnaire.QAResultActivity;
import com.open.face2facemanager.business.resource.ResourceDetailActivity;
import com.open.face2facemanager.business.resource.ResourceFolderActivity;
import com.open.face2facemanager.business.selectivecourse.SelectingCoursesSituationActivity;
import com.open.face2facemanager.business.user.MobileLoginActivity;
import com.open.face2facemanager.business.user.MyPersonalPageActivity;
import com.open.face2facemanager.business.user.StudentPersonalActivity;
import com.open.face2facemanager.business.user.StudentPersonalPageActivity;
import com.open.face2facemanager.business.work.HomeWorkSettingTimeActivity;
import com.open.face2facemanager.business.work.ReviewCompletInfoActivity;
import com.open.face2facemanager.business.work.SendReviewWorkActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.TimHub;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** What the app does for the library, the IM layer and the system. */
public class SystemJobsTest extends JobTestBase {

    /**
     * Adds activity 402 of type VOTE to class 11 and course 301; courseScreenClicksAreRoutedByType
     * finds it on the course screen by its title "Next outing" and checks that id and type come
     * back as extras.
     */
    @Override
    protected void seed(JsonObject seed) {
        seed.add("activities", JsonParser.parseString("[{\"identification\":402,\"clazzId\":11,\"courseId\":301,\"type\":\"VOTE\","
                + "\"title\":\"Next outing\",\"createUserId\":101,\"beginTime\":\"today-15 08:00\"}]"));
    }

    /** Waits for a screen of the type among those started since the last look (from any context). */
    private static Intent startedScreen(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array, because the lambda passed to waitFor cannot assign a local variable
        // but can fill an array slot.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Pulls queued intents one at a time and stops as soon as one matches, so intents
            // started after the match stay queued; intents of other types pulled before it are
            // dropped for good.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            // waitFor calls this again until it returns true, so a screen started a little later
            // by a pending task is still found on a later pass.
            return found[0] != null;
        });
        return found[0];
    }

    /** A session the server no longer knows (it restarted) is ended, and the login screen opens. */
    @Test
    public void expiredSessionReturnsToLogin() throws Exception {
        // A fresh server from an unchanged seed does not hold the session made before it, so the
        // next request from the app meets an unknown session.
        startServer(seed -> { });
        // Opening the main screen makes the request that meets the unknown session; the test then
        // expects the login screen to start and the stored login flag to be cleared.
        open(MainActivity.class, null);
        startedScreen(MobileLoginActivity.class);
        assertFalse(PreferencesHelper.getInstance().isLogin());
    }

    /** The library's course screens hand their clicks to the app, which routes a course and an activity by their type. */
    @Test
    public void courseScreenClicksAreRoutedByType() {
        CourseDetailActivity course = courseDetail("Teaching Fractions");
        // The course detail loads its activities asynchronously, so the click waits until the
        // seeded vote row is shown.
        waitFor(() -> shows(course, "Next outing"));
        clickText(course, "Next outing");
        Intent vote = started(course, QAResultActivity.class);
        // params1 carries the activity's identification as a string (402 becomes "402") and
        // params2 its type, which is what decides the result screen.
        assertEquals("402", vote.getStringExtra("params1"));
        assertEquals("VOTE", vote.getStringExtra("params2"));
    }

    /** The server reports maintenance, the maintenance screen shows its message; once it ends, retry goes to the main screen. */
    @Test
    public void maintenanceEndsAndRetryReturnsToMain() throws Exception {
        // Restarts the server with one system notice whose maintenance field is 1; its content is
        // the text the maintenance screen must show.
        startServer(seed -> seed.add("systemNotices", JsonParser.parseString("[{\"maintenance\":1,\"content\":\"Upgrading until 10:00\"}]")));
        // The restarted server needs a new login before any request from the main screen is
        // answered.
        loginManager();
        MainActivity main = open(MainActivity.class, null);
        // Pulling the home list down sends a request, and its maintenance answer is what starts
        // the maintenance screen.
        first(fragment(main, TeacherFragment.class).requireView(), PtrFrameLayout.class).autoRefresh(); // the home tab pulled down
        // The maintenance screen is built from the exact intent the app started, so it gets the
        // same extras the app passed.
        MaintenanceActivity maintenance = open(MaintenanceActivity.class, startedScreen(MaintenanceActivity.class));
        assertTrue(shows(maintenance, "Upgrading until 10:00"));
        // A second restart without the notice ends the maintenance; it also drops the session
        // again, hence the second login.
        startServer(seed -> { });
        loginManager();
        // The retry asks again; with no notice the app is expected to start the main screen.
        maintenance.findViewById(R.id.layout_refresh).performClick();
        startedScreen(MainActivity.class);
    }

    /** The IM layer tells that a group was destroyed; its conversation leaves the discussion tab. */
    @Test
    public void destroyedGroupLeavesConversations() {
        // Sent before the main screen opens, as user 11.201 into group clazz11, so the discussion
        // tab has a conversation with this text to show.
        TimHub.get().sendMessage("11.201", null, "clazz11", V2TIMManager.getMessageManager().createTextMessage("Hi all"));
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.groupNavigation).performClick();
        shown(main, "Hi all");
        // The destroy notice comes as a local broadcast with the group id as an extra; only the
        // conversation of that group should go.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("action_group_destory").putExtra("groupID", "clazz11"));
        // The removal may happen after the broadcast returns, so the check waits until no view
        // under the window shows the text.
        waitFor(() -> text(main.getWindow().getDecorView(), "Hi all") == null);
    }

    /** Each name the library builds a route with starts its screen. */
    @Test
    public void routeNamesStartTheirScreens() {
        // A LinkedHashMap keeps the routes in the order written, so they are tried in that order
        // and a failure names the first route that went wrong.
        Map<String, Class<?>> routes = new LinkedHashMap<>();
        routes.put("chatactivity", ChatActivity.class);
        routes.put("ChatGropuListActivity", ChatGropuListActivity.class);
        routes.put("SelectingCoursesSituationActivity", SelectingCoursesSituationActivity.class);
        routes.put("studentpersonalctivity", StudentPersonalActivity.class);
        routes.put("studentpersonalpageactivity", StudentPersonalPageActivity.class);
        routes.put("myPersonalPageActivity", MyPersonalPageActivity.class);
        routes.put("managerpicwalllist", PictureWallListActivity.class);
        routes.put("ClassReportActivity", ClassReportActivity.class);
        routes.put("resourceDetailActivity", ResourceDetailActivity.class);
        routes.put("resourceFolderActivity", ResourceFolderActivity.class);
        routes.put("sendEachMarkWorkActivity", SendReviewWorkActivity.class);
        routes.put("reviewCompletInfoActivity", ReviewCompletInfoActivity.class);
        routes.put("homeWorkSettingTimeActivity", HomeWorkSettingTimeActivity.class);
        routes.put("leaveDetailManagerActivity", LeaveDetailManagerActivity.class);
        routes.put("LiveExcelActivity", LiveExcelActivity.class);
        routes.put("createLiveRoomActivity", CreateLiveRoomActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        for (Map.Entry<String, Class<?>> route : routes.entrySet()) {
            Router.build(route.getKey()).go(app);
            // Takes exactly one started intent per route; if a route starts nothing this is null
            // and the assertion fails with the route name as its message.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(route.getKey(), route.getValue().getName(), started == null ? null : started.getComponent().getClassName());
        }
    }
}
