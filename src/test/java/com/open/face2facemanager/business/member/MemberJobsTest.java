package com.open.face2facemanager.business.member;

import com.open.face2facemanager.JobTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ImShareGlobalEntity;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.GroupUtils;
import com.face2facelibrary.utils.StrUtils;
import com.google.gson.Gson;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.group.NotDisturbListActivity;
import com.open.face2facemanager.business.main.MainActivity;
import com.open.face2facemanager.ease.ChatActivity;
import com.tencent.imsdk.v2.TimHub;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import f2fserver.F2fServer;

/** Contacts, adding members, conversations and discussion groups. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest extends JobTestBase {

    /** The class member of that name as the server lists it, or null. */
    private static UserBean member(String name) {
        Map<String, String> p = new HashMap<>();
        p.put("version", "0");
        for (UserBean u : TApplication.getServerAPI().getClazzMembers(HttpMethods.getInstance().signForm(p)).toBlocking().first().getData().getUserList()) {
            if (name.equals(u.getName())) {
                return u;
            }
        }
        return null;
    }

    private static boolean serverLists(String name) {
        return member(name) != null;
    }

    /** Makes the discussion group "Red" of students 201 and 202, as the create screen sends it, and gives its IM id. */
    private static String redGroup() {
        Map<String, String> p = new HashMap<>();
        p.put("name", "Red");
        p.put("studentIds", "201,202");
        TApplication.getServerAPI().create(HttpMethods.getInstance().signForm(p)).toBlocking().first();
        return "group" + TApplication.getServerAPI().getAllGroupList(HttpMethods.getInstance().signForm(p)).toBlocking().first().getData().get(0).groupId;
    }

    /** The intent with which the chat of the discussion group "Red" opens its 管理 page. */
    private static Intent redGroupSettings() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("userId", redGroup())).setup().get();
        shown(chat, "Red");
        shown(chat, "管理").performClick();
        return nextStarted(chat);
    }

    /** Student management lists the students and deletes one with a reason. */
    @Test
    public void studentManagementDeletesStudent() {
        AddressBookActivity a = Robolectric.buildActivity(AddressBookActivity.class,
                new Intent().putExtra("params1", true)).setup().get();
        shown(a, "Chen Jing");
        assertNull(text(a.getWindow().getDecorView(), "Li Hua"));
        row(a, "Zhao Min").findViewById(R.id.right_view).performClick();
        addMarks("替换", null);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(a.getWindow().getDecorView(), "Zhao Min") == null);
        assertFalse(serverLists("Zhao Min"));
    }

    /** Adding a student shows the new account's username and password. */
    @Test
    public void addStudentShowsAccount() {
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class,
                new Intent().putExtra("params1", true)).setup().get();
        waitFor(() -> book.findViewById(R.id.right_iv).getVisibility() == View.VISIBLE);
        book.findViewById(R.id.right_iv).performClick();
        AddNewMemberActivity a = Robolectric.buildActivity(AddNewMemberActivity.class, nextStarted(book)).setup().get();
        ((EditText) a.findViewById(R.id.tv_loginname)).setText("Liu Fang");
        a.findViewById(R.id.tv_submit).performClick();
        Intent done = nextStarted(a);
        UserBean user = (UserBean) done.getSerializableExtra("params1");
        AddNewMemberSuccessActivity s = Robolectric.buildActivity(AddNewMemberSuccessActivity.class, done).setup().get();
        shown(s, "Liu Fang");
        shown(s, user.getUsername());
        assertEquals(true, serverLists("Liu Fang"));
    }

    /** The discussion-group list shows the class's groups; a row opens its chat. */
    @Test
    public void discussionGroupsOpenChat() {
        String imId = redGroup();
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        book.findViewById(R.id.tv_intochatgroup).performClick();
        ChatGropuListActivity a = Robolectric.buildActivity(ChatGropuListActivity.class, nextStarted(book)).setup().get();
        row(a, "Red").performClick();
        Intent chat = nextStarted(a);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(imId, chat.getStringExtra("userId"));
    }

    /** The discussion tab lists the class group's conversation with its last message and unread count, and a
     * student's private chat under the student's name; a tap opens the chat, where a message read
     * while open counts as read after back; muting the group from its row shows it muted (the class has an older mute
     * record of another group), and unmuting shows it unmuted at once. */
    @Test
    public void conversationListShowsUnread() {
        ForbibRequest earlier = new ForbibRequest();
        earlier.setBanned("false");
        earlier.setImIds(Arrays.asList("act7"));
        HttpMethods.getInstance().getCommonServerAPI().discussForbib(101, TApplication.getInstance().getToken(), CLAZZ, earlier).toBlocking().first();
        String chen = member("Chen Jing").imId;
        TimHub.get().sendMessage(chen, null, "clazz11", V2TIMManager.getMessageManager().createTextMessage("Hi all"));
        TimHub.get().sendMessage(chen, TApplication.getInstance().getEmoid(), null, V2TIMManager.getMessageManager().createTextMessage("A question"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.groupNavigation).performClick();
        assertEquals("Chen Jing", ((TextView) row(main, "A question").findViewById(R.id.name)).getText().toString());
        View row = row(main, "Hi all");
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        row.findViewById(R.id.content_view).performClick();
        Intent chat = nextStarted(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("clazz11", chat.getStringExtra("userId"));
        ChatActivity opened = open(ChatActivity.class, chat);
        shown(opened, "Hi all");
        TimHub.get().sendMessage(chen, null, "clazz11", V2TIMManager.getMessageManager().createTextMessage("Me too"));
        shown(opened, "Me too");
        opened.onBackPressed();
        waitFor(() -> row(main, "Me too").findViewById(R.id.unread_msg_number).getVisibility() == View.GONE);
        row(main, "Me too").findViewById(R.id.right_forbid).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("解除禁言", ((TextView) row(main, "已禁言").findViewById(R.id.right_forbid)).getText().toString());
        row(main, "已禁言").findViewById(R.id.right_forbid).performClick();
        assertEquals("禁言", ((TextView) row(main, "Me too").findViewById(R.id.right_forbid)).getText().toString());
    }

    /** Sharing a notice into a discussion group the manager has chatted in sends a share card there. */
    @Test
    public void shareIntoGroup() {
        String imId = redGroup();
        Intent chat = new Intent().putExtra("chatType", 2).putExtra("userId", imId);
        shown(Robolectric.buildActivity(ChatActivity.class, chat).setup().get(), "Red");
        ImShareGlobalEntity notice = new ImShareGlobalEntity();
        notice.kind = "NOTICE";
        notice.title = "Exam on Friday";
        ChatGropuListActivity a = Robolectric.buildActivity(ChatGropuListActivity.class, new Intent().putExtra("shareBean", notice)).setup().get();
        row(a, "Red").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ChatActivity shared = Robolectric.buildActivity(ChatActivity.class, nextStarted(a)).setup().get();
        shown(shared, "[分享] Exam on Friday");
        assertEquals(1, TimHub.get().history(member("Chen Jing").imId, "group_" + imId).size());
    }

    /** A discussion group created for a course (all members, open until today) appears in the group list. */
    @Test
    public void createDiscussionGroup() {
        CoursesBean course = new Gson().fromJson("{\"identification\":301,\"name\":\"Teaching Fractions\"}", CoursesBean.class);
        CreateGroupActivity a = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent().putExtra("params2", 1).putExtra("params4", course)).setup().get();
        ((EditText) a.findViewById(R.id.send_work_title_edt)).setText("Fractions talk");
        a.findViewById(R.id.send_work_end_layout).performClick();
        text(shadowOf(a.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        shown(a, "创建").performClick();
        Intent done = nextStarted(a);
        assertEquals(GroupSucessActivity.class.getName(), done.getComponent().getClassName());
        shown(Robolectric.buildActivity(ChatGropuListActivity.class).setup().get(), "Fractions talk");
    }

    /** The create screen's multipart form (title, content, course, all members) makes the discussion group too. */
    @Test
    public void createDiscussionGroupFromForm() {
        CoursesBean course = new Gson().fromJson("{\"identification\":301,\"name\":\"Teaching Fractions\"}", CoursesBean.class);
        CreateGroupActivity a = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent().putExtra("params2", 1).putExtra("params4", course)).setup().get();
        a.getPresenter().createGroup("PUBLIC", null, "Pictures or numbers?", "Fractions form", "DISCUSS", 301, "2099-12-31", 0, false);
        assertEquals(GroupSucessActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        shown(Robolectric.buildActivity(ChatGropuListActivity.class).setup().get(), "Fractions form");
    }

    /** A student delete that fails (the server cannot be reached) says so and closes the loading view. */
    @Test
    public void failedDeleteClosesLoading() {
        AddressBookActivity a = Robolectric.buildActivity(AddressBookActivity.class,
                new Intent().putExtra("params1", true)).setup().get();
        row(a, "Zhao Min").findViewById(R.id.right_view).performClick();
        F2fServer.stop();
        addMarks("替换", null);
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(DialogManager.isNetLoadingShowing());
    }

    /** A mute that the server never answers leaves the group's switch showing unmuted. */
    @Test
    public void failedMuteTurnsSwitchBack() throws Exception {
        MemberManagementActivity m = Robolectric.buildActivity(MemberManagementActivity.class, redGroupSettings()).setup().get();
        shown(m, "4人");
        java.lang.reflect.Field last = StrUtils.class.getDeclaredField("sLastClick"); // the 2 s double-click guard
        last.setAccessible(true);
        last.setLong(null, 0);
        F2fServer.stop();
        m.findViewById(R.id.forbib_switch).performClick();
        Object unmuted = m.getDrawable(R.mipmap.icon_discussion_close).getConstantState();
        waitFor(() -> unmuted.equals(m.findViewById(R.id.forbib_switch).getBackground().getConstantState()));
        assertFalse(m.isForbib);
    }

    /** Each opening of a group's settings builds the group's avatar again; the builds keep no thread. */
    @Test
    public void groupAvatarBuildsKeepNoThread() throws Exception {
        // The manager, a member of the group, has a picture in the member cache to build from.
        Map<String, String> p = new HashMap<>();
        p.put("avatarUrl", "/no/such/avatar.png");
        TApplication.getServerAPI().uploadPic(HttpMethods.getInstance().signForm(p)).toBlocking().first();
        TApplication.getServerAPI().modifyUserInfo(form("workPlace", "No. 1 School")).toBlocking().first();
        syncMembers();
        Intent settings = redGroupSettings();
        java.util.function.LongSupplier ioThreads = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("RxIoScheduler")).count();
        long before = ioThreads.getAsLong();
        for (int i = 0; i < 5; i++) {
            shown(Robolectric.buildActivity(MemberManagementActivity.class, settings).setup().get(), "4人");
            idle(300);
        }
        assertTrue(ioThreads.getAsLong() - before < 5);
    }

    /** Muting all discussion groups from the list's menu marks each group muted. */
    @Test
    public void muteAllGroups() {
        redGroup();
        ChatGropuListActivity a = Robolectric.buildActivity(ChatGropuListActivity.class).setup().get();
        shown(a, "Red");
        a.findViewById(R.id.title_rigth_tv).performClick();
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.forbib_all_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> row(a, "Red").findViewById(R.id.forbib_tv).getVisibility() == View.VISIBLE);
    }

    /** Switching a group's push off in the do-not-disturb list records it for this user. */
    @Test
    public void muteGroupPush() {
        String imId = redGroup();
        NotDisturbListActivity a = Robolectric.buildActivity(NotDisturbListActivity.class).setup().get();
        row(a, "Red").findViewById(R.id.chatgroup_switch).performClick();
        assertEquals(Arrays.asList(imId), GroupUtils.getUnNotifyGroups(TApplication.getInstance().getUserId_2()));
    }

    /** After a member is removed in a discussion group's 管理, typing @ in its chat no longer offers that member. */
    @Test
    public void mentionPickerAfterRemovingAMember() {
        ActivityBean made = createDiscussion();
        ChatActivity chat = open(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("userId", made.getImId()));
        shown(chat, "主题:Pictures or numbers?");
        shown(chat, "管理").performClick();
        Intent settings = nextStarted(chat);
        MemberManagementActivity m = open(MemberManagementActivity.class, settings);
        click(m, R.id.member_subtract_layout);
        Intent remove = nextStarted(m);
        LessMemberActivity less = open(LessMemberActivity.class, remove);
        row(less, "Chen Jing").findViewById(R.id.less_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "移除成员成功".equals(ShadowToast.getTextOfLatestToast()));
        less.findViewById(R.id.toggle_iv).performClick();
        returnResult(m, remove, less);
        shown(m, "4人");
        m.findViewById(R.id.title_left_iv).performClick();
        returnResult(chat, settings, m);
        waitFor(() -> chat.mCurrentUserList.size() == 4);
        ((EditText) chat.findViewById(R.id.chat_input)).setText("@");
        SearchMemberActivity picker = follow(chat, SearchMemberActivity.class);
        shown(picker, "Wang Lei");
        assertFalse(shows(picker, "Chen Jing"));
    }

    /** A group chat's 管理 opens the group's settings; muting everyone there comes back to the chat. */
    @Test
    public void groupSettingsFromChatMuteTheGroup() throws Exception {
        String imId = redGroup();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 2).putExtra("userId", imId)).setup().get();
        shown(chat, "Red");
        shown(chat, "管理").performClick();
        Intent settings = nextStarted(chat);
        MemberManagementActivity m = Robolectric.buildActivity(MemberManagementActivity.class, settings).setup().get();
        shown(m, "4人");
        java.lang.reflect.Field last = StrUtils.class.getDeclaredField("sLastClick"); // the 2 s double-click guard, from earlier tests
        last.setAccessible(true);
        last.setLong(null, 0);
        m.findViewById(R.id.forbib_switch).performClick();
        waitFor(() -> m.isForbib);
        m.findViewById(R.id.title_left_iv).performClick();
        shadowOf(chat).receiveResult(settings, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        shown(chat, "已开启全员禁言");
        chat.onBackPressed();
        assertTrue(shadowOf(chat).getResultIntent().getBooleanExtra("params1", false));
    }
}
