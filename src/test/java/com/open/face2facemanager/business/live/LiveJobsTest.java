package com.open.face2facemanager.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.UserBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.live.LivingRoomActivity;
import com.open.face2facemanager.R;
import com.open.face2facemanager.JobTestBase;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.utils.PreferencesHelper;
import com.tencent.imsdk.v2.TimHub;
import com.tencent.imsdk.v2.V2TIMManager;
import com.open.face2facemanager.business.user.SwitchClassActivity;
import com.open.face2facecommon.course.CourseDetailActivity;
import com.open.face2facemanager.business.member.SelectSpeakerActivity;
import com.open.live.view.LinkAllMemberDialog;
import com.open.live.view.LinkUserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

/** Live course jobs. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest extends JobTestBase {

    @Override
    protected void seed(JsonObject seed) {
        seed.getAsJsonArray("courses").add(JsonParser.parseString("{\"identification\":305,\"clazzId\":11,\"name\":\"Joint fractions live\",\"type\":\"MULTI_LIVE\","
                + "\"courseDate\":\"today+20\",\"beginTime\":\"10:00\",\"endTime\":\"11:00\",\"mainTeacherId\":101,\"roomCode\":\"100305\",\"refClazzIds\":[11,12]}"));
        seed.getAsJsonArray("courses").add(JsonParser.parseString("{\"identification\":306,\"clazzId\":11,\"name\":\"Joint questions live\",\"type\":\"MULTI_LIVE\","
                + "\"courseDate\":\"today+21\",\"beginTime\":\"14:00\",\"endTime\":\"15:00\",\"mainTeacherId\":102,\"assistantIds\":[101],\"roomCode\":\"100306\",\"refClazzIds\":[11,12]}"));
    }

    private MainActivity home() {
        login("manager", "manager123", 11);
        // the IM account the login chain keeps, with which the home screen signs in to IM
        UserBean me = PreferencesHelper.getInstance().getBean(UserBean.class);
        PreferencesHelper.getInstance().putImLoginUsername(me.imId);
        PreferencesHelper.getInstance().putImSig(me.imSig);
        MainActivity main = open(MainActivity.class, new Intent());
        waitFor(() -> main.getALLCourses() != null && !main.getALLCourses().isEmpty());
        return main;
    }

    /** "+" → live course: theme, speaker, day, time, hours → saved as a LIVE course with its room, success page. */
    @Test
    public void createLiveCourse() {
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        MainActivity main = home();
        tap(main.findViewById(R.id.on_key_fab));
        tap(popup().getContentView().findViewById(R.id.create_live_tv));
        CreateLiveRoomActivity form = follow(main, CreateLiveRoomActivity.class);
        ((EditText) form.findViewById(R.id.create_live_theme_edt)).setText("Fractions live");
        ((EditText) form.findViewById(R.id.create_live_edit_hours)).setText("1");
        tap(form.findViewById(R.id.create_live_speaker_layout));
        Intent request = started(form, SelectSpeakerActivity.class);
        SelectSpeakerActivity speakers = open(SelectSpeakerActivity.class, request);
        waitFor(() -> shows(speakers, "Zhang Wei"));
        clickText(speakers, "Zhang Wei");
        returnResult(form, request, speakers);
        tap(form.findViewById(R.id.create_live_start_date_layout));
        pick(year, 5, 20);
        tap(form.findViewById(R.id.create_live_start_time_layout));
        pick(19, 30);
        clickText(form, "完成");
        CoursesBean saved = (CoursesBean) started(form, CreateLiveSuccessActivity.class).getSerializableExtra("params1");
        assertEquals("LIVE", saved.getType());
        assertEquals(year + "-05-20", saved.getCourseDate());
        assertEquals("22:30", saved.getEndTime());
        assertEquals("Zhang Wei", saved.getMainTeacher().getName());
    }

    /** Side menu → switch class → the merged-class course list, where today's course's live button is tapped. */
    private MergeLiveClassListActivity tapTodaysLiveCourse() {
        MainActivity main = home();
        tap(main.findViewById(R.id.btn_changeclazz));
        SwitchClassActivity classes = follow(main, SwitchClassActivity.class);
        tap(classes.findViewById(R.id.mergeClassLayout));
        MergeLiveClassListActivity merged = follow(classes, MergeLiveClassListActivity.class);
        waitFor(() -> merged.findViewById(R.id.today_courses_into_live_tv) != null);
        tap(merged.findViewById(R.id.today_courses_into_live_tv));
        return merged;
    }

    /**
     * The merged-class course list (side menu → switch class) → a course's live button → its live classroom,
     * which joins the room's channel; a typed message and a student's reach the room's message list over IM.
     * 更多 → the waiting line with its link switch, and all students and managers of the room's IM group.
     */
    @Test
    public void enterLiveRoom() {
        MergeLiveClassListActivity merged = tapTodaysLiveCourse();
        Intent room = started(merged, LivingRoomActivity.class);
        assertEquals("100305", room.getStringExtra("params1"));
        LivingRoomActivity live = open(LivingRoomActivity.class, room);
        waitFor(() -> shows(live, "已进入直播间"));
        tap(live.findViewById(R.id.common_live_input_tv));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_chat)).setText("Can everyone hear me?");
        tap(input.findViewById(R.id.btn_sendChat));
        waitFor(() -> shows(live, "Can everyone hear me?"));
        TimHub.get().addGroupMembers("100305", Collections.singletonList("11.201"));
        TimHub.get().sendMessage("11.201", null, "100305", V2TIMManager.getMessageManager().createTextMessage("Yes, loud and clear"));
        waitFor(() -> shows(live, "Yes, loud and clear"));
        tap(live.findViewById(R.id.common_live_more_tv));
        clickText(popup().getContentView(), "连线");
        Dialog line = ShadowDialog.getLatestDialog();
        assertTrue(line instanceof LinkUserDialog && line.isShowing());
        line.dismiss();
        // the pop-up takes its third operation only 2 s after the last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        tap(live.findViewById(R.id.common_live_more_tv));
        clickText(popup().getContentView(), "成员");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LinkAllMemberDialog);
        Dialog members = ShadowDialog.getLatestDialog();
        waitFor(() -> shows(members.getWindow().getDecorView(), "Chen Jing") && shows(members.getWindow().getDecorView(), "Li Hua"));
    }

    /** A message typed in the live classroom and sent with the keyboard's send action reaches the room's message list. */
    @Test
    public void liveMessageSentFromKeyboard() {
        MergeLiveClassListActivity merged = tapTodaysLiveCourse();
        LivingRoomActivity live = open(LivingRoomActivity.class, started(merged, LivingRoomActivity.class));
        waitFor(() -> shows(live, "已进入直播间"));
        tap(live.findViewById(R.id.common_live_input_tv));
        EditText text = ShadowDialog.getLatestDialog().findViewById(R.id.edit_chat);
        text.setText("Page twelve, please");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> shows(live, "Page twelve, please"));
    }

    /**
     * SMS login → class choice, whose merged-class count is what its list shows (one course taught, one
     * assisted) → merged-class live courses → a course opens in its detail under its account.
     */
    @Test
    public void openMergedLiveCourse() {
        SwitchClassActivity classes = loginToMain(MANAGER, null);
        assertEquals("2", ((TextView) classes.findViewById(R.id.mergeClassCount)).getText().toString());
        tap(classes.findViewById(R.id.mergeClassLayout));
        MergeLiveClassListActivity merged = follow(classes, MergeLiveClassListActivity.class);
        waitFor(() -> shows(merged, "Joint fractions live") && shows(merged, "Joint questions live"));
        clickText(merged, "Joint fractions live");
        CourseDetailActivity course = follow(merged, CourseDetailActivity.class);
        waitFor(() -> shows(course, "10:00-11:00"));
    }
}
