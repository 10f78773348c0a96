/*
 * Drives the sign-in screens against the server, while helpers set up and read data directly.
 * addSign creates a sign for a date and time span. signList returns the class's signs split into
 * the running one (inprogress) and the others (noInprogress), and tests use it to confirm what a
 * screen stored. Several tests fill the create form, with pickTomorrow choosing the date. Others
 * open the detail, QR, member-picking and map screens with the extras those screens read.
 * Robolectric does not deliver results between screens by itself, so the location test hands the
 * map's result back to the form.
 */
package com.open.face2facemanager.business.sign;

import com.open.face2facemanager.JobTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.entity.SignDetailVo;
import com.open.face2facecommon.factory.sign.PoiBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.sign.SignRootItem;
import com.open.face2facecommon.list.ScreensAPI;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Sign-in jobs through the app's screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignJobsTest extends JobTestBase {

    /**
     * The date goes out as yyyy-MM-dd from LocalDate.toString and the times as HH:mm strings.
     * Returns the sign the server stored.
     */
    private static SignResponse addSign(LocalDate date, String begin, String end) {
        Map<String, String> m = new HashMap<>();
        m.put("signDate", date.toString());
        m.put("beginTime", begin);
        m.put("endTime", end);
        return TApplication.getServerAPI().addSign(HttpMethods.getInstance().signForm(m)).toBlocking().first().getData();
    }

    /**
     * Reads the class sign list, whose root splits signs into inprogress and noInprogress.
     */
    private static SignRootItem signList() {
        return TApplication.getServerAPI().signTaskList(HttpMethods.getInstance().signForm(null)).toBlocking().first().getData();
    }

    /**
     * String.valueOf turns a null text into "null" instead of throwing.
     */
    private static String text(View v) {
        return String.valueOf(((TextView) v).getText());
    }

    /** The overview lists the running sign in its header, which opens it, and a waiting one as a row. */
    @Test
    public void overviewShowsTheClassSigns() throws Exception {
        // A span of 00:00 to 23:59 today is running whenever the test runs, and tomorrow's 09:00
        // to 10:00 sign is waiting.
        addSign(LocalDate.now(), "00:00", "23:59");
        addSign(LocalDate.now().plusDays(1), "09:00", "10:00");
        SignIndexActivity a = open(SignIndexActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The header shows the running sign, whose time starts with today's date.
        assertTrue(text(a.findViewById(R.id.tv_time)).startsWith(LocalDate.now().toString()));
        // No one has signed yet, out of the three students of the seeded class.
        assertEquals("0/3人", text(a.findViewById(R.id.tv_precent)));
        a.findViewById(R.id.header).performClick(); // the running sign's card
        assertEquals(SigningInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A running sign of a class without students shows in the overview header as 0 of 0. */
    @Test
    public void overviewShowsARunningSignOfAClassWithoutStudents() throws Exception {
        // Replaces the members of the first seeded class with users 101 and 102, leaving it
        // without students.
        startServer(seed -> seed.getAsJsonArray("classes").get(0).getAsJsonObject().add("members", com.google.gson.JsonParser.parseString("[101,102]")));
        // Logs in again against the restarted server.
        loginManager();
        addSign(LocalDate.now(), "00:00", "23:59");
        SignIndexActivity a = open(SignIndexActivity.class, null);
        // The counter view may not exist until the list loads, hence the null check inside the
        // wait.
        await(() -> a.findViewById(R.id.tv_precent) != null && "0/0人".equals(text(a.findViewById(R.id.tv_precent))));
    }

    /** Picks tomorrow in the form's date dialog. */
    private static LocalDate pickTomorrow(SignCreateActivity a) {
        // Opens the date dialog and taps today's day. It moves one month on when tomorrow falls in
        // the next month, then taps tomorrow's day and confirms.
        LocalDate today = LocalDate.now(), day = today.plusDays(1);
        a.findViewById(R.id.dateTimeLayout).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        withText(dialog, String.valueOf(today.getDayOfMonth())).performClick();
        // Example: on 31 January tomorrow is 1 February, so ">" is pressed before "1". This also
        // covers 31 December, where the month number changes as well.
        if (day.getMonthOfYear() != today.getMonthOfYear()) {
            withText(dialog, ">").performClick();
        }
        withText(dialog, String.valueOf(day.getDayOfMonth())).performClick();
        withText(dialog, "确定").performClick();
        return day;
    }

    /** The create form (date, start time, plain QR type) stores a sign for the chosen day. */
    @Test
    public void createFormStoresASign() throws Exception {
        SignCreateActivity a = open(SignCreateActivity.class, null);
        LocalDate day = pickTomorrow(a);
        a.findViewById(R.id.signTypeLayout).performClick();
        // Confirms the type popup without moving its wheel, which leaves the plain QR type.
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        a.findViewById(R.id.startTimeLayout).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's second child holds the hour wheel and the minute wheel.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker).getChildAt(1);
        ((NumberPicker) wheels.getChildAt(0)).setValue(9);
        ((NumberPicker) wheels.getChildAt(1)).setValue(30);
        // With 9 and 30 set the start is 09:30, and the end label then shows 10:30, one hour
        // later.
        withText(picker, "确定").performClick();
        assertEquals("10:30", text(a.findViewById(R.id.tv_signtime_end)));
        withText(a.getWindow().getDecorView(), "创建").performClick();
        await(a::isFinishing);
        assertEquals(CreateSignResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A sign for tomorrow is waiting, so it is the first entry of noInprogress.
        SignResponse made = signList().noInprogress.get(0);
        assertEquals(day.toString(), made.getSignDate());
        assertEquals("09:30", made.getBeginTime());
    }

    /** The create form asks for the sign type before it sends anything. */
    @Test
    public void createFormAsksForTheType() throws Exception {
        SignCreateActivity a = open(SignCreateActivity.class, null);
        // Sets the date and start time but never opens the type popup.
        pickTomorrow(a);
        a.findViewById(R.id.startTimeLayout).performClick();
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        withText(a.getWindow().getDecorView(), "创建").performClick();
        // settle runs the pending work, so the toast has been shown.
        settle();
        // The toast asks for the sign type, and the server must hold no sign.
        assertEquals("请选择签到类型", ShadowToast.getTextOfLatestToast());
        assertTrue(signList().noInprogress.isEmpty());
    }

    /** A location sign takes the place picked on the map screen and stores it. */
    @Test
    public void locationSignStoresThePickedPlace() throws Exception {
        // The map screen needs location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SignCreateActivity a = open(SignCreateActivity.class, null);
        LocalDate day = pickTomorrow(a);
        a.findViewById(R.id.signTypeLayout).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Moves the type wheel to entry 1, the location type.
        first(types, NumberPicker.class).setValue(1);
        withText(types, "确定").performClick();
        a.findViewById(R.id.startTimeLayout).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) picker).getChildAt(1)).getChildAt(0)).setValue(9);
        withText(picker, "确定").performClick();
        ((RecyclerView) a.findViewById(R.id.recyclerView)).scrollToPosition(1);
        // The place row comes into view after the scroll to position 1; the wait covers its
        // binding.
        await(() -> a.findViewById(R.id.locationAddBtn) != null);
        a.findViewById(R.id.locationAddBtn).performClick();
        // The form starts the map for a result; the test opens the map itself with the same
        // intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SignLocationMapActivity map = open(SignLocationMapActivity.class, pick);
        await(() -> ((RecyclerView) map.findViewById(R.id.location_recyclerView)).getAdapter().getItemCount() > 0);
        withText(map.getWindow().getDecorView(), "确定").performClick();
        // Hands the map's result back to the form. The form then asks for confirmation in a
        // dialog, whose positive button is clicked next.
        shadowOf(a).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Reads the picked place's title from the parcelable result extra.
        String place = ((PoiBean) shadowOf(map).getResultIntent().getParcelableExtra("params1")).getTitle();
        // The form lists the place once it has taken the result.
        await(() -> withText(a.findViewById(R.id.recyclerView), place) != null);
        withText(a.getWindow().getDecorView(), "创建").performClick();
        await(a::isFinishing);
        // The stored sign is tomorrow's, so it is the first waiting one.
        String id = signList().noInprogress.get(0).getIdentification() + "";
        LocationSignDetailActivity detail = open(LocationSignDetailActivity.class, new Intent().putExtra("signId", id));
        // The location detail screen shows the same place title.
        await(() -> place.equals(text(detail.findViewById(R.id.location_bottom_tv2))));
    }

    /** On a running sign the manager signs a student in by hand from the unsigned list. */
    @Test
    public void manualSignInMovesTheStudent() throws Exception {
        SignResponse s = addSign(LocalDate.now(), "00:00", "23:59");
        SigningInfoActivity a = open(SigningInfoActivity.class, new Intent().putExtra("params1", s));
        // All three students start unsigned.
        await(() -> "未签到(3)".equals(text(a.findViewById(R.id.btn_unsignlist))));
        // Taps the add-sign button in the pager's unsigned list.
        withText(a.findViewById(R.id.viewPager), a.getString(R.string.common_add_sign)).performClick();
        // The signed tab counts the student, and the server's running sign counts one finished.
        await(() -> "已签到(1)".equals(text(a.findViewById(R.id.btn_signlist))));
        assertEquals(1, signList().inprogress.getFinishCount());
    }

    /** The QR screen shows the counts and, over its WebSocket, a student who signs in meanwhile. */
    @Test
    public void dynamicCodeShowsLiveSignIns() throws Exception {
        SignResponse s = addSign(LocalDate.now(), "00:00", "23:59");
        DynamicSignCodeActivity a = open(DynamicSignCodeActivity.class, new Intent().putExtra("params1", s));
        TextView count = a.findViewById(R.id.sign_count_tv);
        await(() -> "0".equals(text(count)) && "3人".equals(text(a.findViewById(R.id.totalcount_tv))));
        // Runs the main looper and the real clock in 20 rounds of 50 ms, about one second, so the
        // screen's socket is open before anyone signs in.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Map<String, String> m = new HashMap<>();
        m.put("signId", String.valueOf(s.getIdentification()));
        m.put("ids", "201");
        // Signs student 201 in through the server directly, outside the screen.
        HttpMethods.getInstance().buildServerRetrofit(false).create(ScreensAPI.class).addSignTag(HttpMethods.getInstance().signForm(m)).toBlocking().first();
        // The screen's count moves to 1 without a reload, from the socket message.
        await(() -> "1".equals(text(count)));
        // The signed student's name shows in the list view.
        assertNotNull(withText(a.findViewById(R.id.temperatureView), "Chen Jing"));
    }

    /** The creator deletes a waiting sign from its detail screen. */
    @Test
    public void waitingSignIsDeleted() throws Exception {
        // A sign for tomorrow is waiting, so it can be deleted from its detail screen.
        SignResponse s = addSign(LocalDate.now().plusDays(1), "09:00", "10:00");
        SignDetailActivity a = open(SignDetailActivity.class, new Intent().putExtra("params1", s));
        a.findViewById(R.id.right_iv).performClick();
        // Delete is chosen in the menu dialog and then confirmed in a second dialog.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(a::isFinishing);
        assertTrue(signList().noInprogress.isEmpty());
    }

    /** Picking the ungrouped students for a sign group hands them back to the create form. */
    @Test
    public void groupMembersArePicked() throws Exception {
        // An empty hasSelectMap means no one is picked yet; groupIndex 1 is the group being
        // filled.
        AddGroupMemberActivity a = open(AddGroupMemberActivity.class, new Intent().putExtra("hasSelectMap", new HashMap<String, String>()).putExtra("groupIndex", 1));
        await(() -> withText(a.findViewById(R.id.recyclerView), "学员：3人") != null);
        // findViewById returns the first select_box, the group header's box, which ticks all three
        // students.
        a.findViewById(R.id.recyclerView).findViewById(R.id.select_box).performClick();
        // The confirm button shows the number picked.
        withText(a.getWindow().getDecorView(), "确定(3)").performClick();
        // The result's userList holds all three students.
        assertEquals(3, ((java.util.List<?>) shadowOf(a).getResultIntent().getSerializableExtra("userList")).size());
    }

    /** A member unticked while searching, after the whole group was ticked, leaves the group unticked once the search is cleared. */
    @Test
    public void memberUntickedInSearchUnticksItsGroup() throws Exception {
        AddGroupMemberActivity a = open(AddGroupMemberActivity.class, new Intent().putExtra("hasSelectMap", new HashMap<String, String>()).putExtra("groupIndex", 1));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        await(() -> withText(list, "学员：3人") != null);
        // Ticks the whole group first.
        list.findViewById(R.id.select_box).performClick();
        EditText query = a.findViewById(R.id.ed_query);
        query.setText("Chen");
        // While the search is active the group header is gone and only matching members show.
        await(() -> withText(list, "学员：3人") == null && withText(list, "Chen Jing") != null);
        // The first box is now the matching member's, so this click unticks that member.
        list.findViewById(R.id.select_box).performClick();
        query.setText("");
        await(() -> withText(list, "学员：3人") != null);
        // Two members remain picked after the search is cleared.
        assertNotNull(withText(a.getWindow().getDecorView(), "确定(2)"));
        // The group box is unticked because the group is no longer complete.
        assertFalse(((CheckBox) list.findViewById(R.id.select_box)).isChecked());
    }

    /** A waiting location sign shows its place and times; its creator deletes it there. */
    @Test
    public void locationSignDetailShowsAndDeletes() throws Exception {
        // Builds a position sign for tomorrow, 09:00 to 10:00, and stores it through the common
        // API instead of the form.
        SignDetailVo vo = new SignDetailVo();
        vo.setSignType("position");
        vo.setSignDate(LocalDate.now().plusDays(1).toString());
        vo.setBeginTime("09:00");
        vo.setEndTime("10:00");
        vo.setPosition("Room 201");
        vo.setDetail("Teaching building");
        TApplication app = TApplication.getInstance();
        HttpMethods.getInstance().getCommonServerAPI().createSignV441(app.getUid(), app.getToken(), app.getClassId(), vo).toBlocking().first();
        String id = signList().noInprogress.get(0).getIdentification() + "";
        LocationSignDetailActivity a = open(LocationSignDetailActivity.class, new Intent().putExtra("signId", id));
        await(() -> "Room 201".equals(text(a.findViewById(R.id.location_bottom_tv2))));
        // The time label joins begin and end with a hyphen.
        assertEquals("09:00-10:00", text(a.findViewById(R.id.location_bottom_tv5)));
        // The title-bar icon leads to a delete dialog and then a confirmation.
        a.findViewById(R.id.title_rigth_iv).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        await(a::isFinishing);
        assertTrue(signList().noInprogress.isEmpty());
    }

    /** The map screen locates the manager, lists the places around and hands the chosen one back. */
    @Test
    public void mapPicksAPlace() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SignLocationMapActivity a = open(SignLocationMapActivity.class, null);
        RecyclerView places = a.findViewById(R.id.location_recyclerView);
        // Waits until places around the current location are listed.
        await(() -> places.getAdapter().getItemCount() > 0);
        // Confirms the preselected place; the screen finishes and returns it.
        withText(a.getWindow().getDecorView(), "确定").performClick();
        await(a::isFinishing);
        PoiBean place = shadowOf(a).getResultIntent().getParcelableExtra("params1");
        // The returned place must carry a title.
        assertNotNull(place.getTitle());
    }
}
