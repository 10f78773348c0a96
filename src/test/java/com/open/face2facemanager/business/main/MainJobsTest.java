/*
 * Drives the screens reached from the home tab, the management tab and the drawer, logged in as a
 * manager or an expert. The app talks to the server whose address is in the f2f.endpoint system
 * property. Some tests reseed that server through startServer or seed before logging in. Others
 * create data directly: they post forms with OkHttp under another user's token, then open the
 * screen that should show the data. The helpers rowName, text, tab and page read views or fetched
 * pages; post and studentToken write to the server outside the app.
 */
package com.open.face2facemanager.business.main;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.baseandcommon.MaintenanceActivity;
import com.open.face2facemanager.business.work.WorkActivity;
import com.open.face2facemanager.business.classreport.ClassReportActivity;
import com.open.face2facemanager.business.member.AddNewMemberActivity;
import com.open.face2facemanager.business.member.AddNewMemberSuccessActivity;
import com.open.face2facemanager.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import android.content.Intent;
import android.view.ViewGroup;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserBean;
import com.face2facelibrary.factory.bean.UserListBean;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.business.vote.VoteActivity;
import com.open.face2facemanager.business.message.MessageActivity;
import com.open.face2facecommon.factory.helper.HelperActivity;
import com.open.face2facecommon.factory.helper.ErCodeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.face2facelibrary.base.BrowserActivity;
import com.open.face2facemanager.business.expert.HelpGuideActivity;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import java.net.URL;
import java.util.Scanner;
import com.face2facelibrary.common.view.ScrollTextView;
import com.open.face2facemanager.business.expert.ExpertFragment;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** Jobs reached from the home and management tabs and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest extends JobTestBase {

    /**
     * getChildAt counts attached row views, so i indexes the rows currently laid out, not adapter
     * positions.
     */
    static String rowName(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_clazz_member_name)).getText().toString();
    }

    /** Expert management lists the class's experts, adds one and deletes one. */
    @Test
    public void expertManagement() {
        // Logging in comes first because the screens read the logged-in user's class when they are
        // created.
        loginManager();
        // setup() takes the activity through create, start and resume, so its first load is
        // already under way.
        ExpertListActivity experts = Robolectric.buildActivity(ExpertListActivity.class).setup().get();
        RecyclerView list = experts.findViewById(R.id.recyclerview);
        // One expert is expected at the start, and it is the one whose name is checked next.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Zhang Wei", rowName(list, 0));

        // The title bar's second right-hand icon leads to the add-member form.
        AddNewMemberActivity add = clickTo(experts, R.id.scond_right_iv, AddNewMemberActivity.class);
        ((EditText) add.findViewById(R.id.tv_loginname)).setText("Qian Feng");
        ((EditText) add.findViewById(R.id.phone_text)).setText("13900000123");
        add.findViewById(R.id.tv_submit).performClick();
        // Submitting is asynchronous; peeking leaves the started intent in place, so the next line
        // can still consume it.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        assertEquals(AddNewMemberSuccessActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // The form's result code and result intent are then passed to the list through
        // receiveResult, as if the form had returned to it. The list then reloads and shows two
        // rows.
        add.onBack(1);
        shadowOf(experts).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitFor(() -> list.getChildCount() == 2);

        // The first row is the original expert, so deleting it leaves only the one added above.
        list.getChildAt(0).findViewById(R.id.btn_operate).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Tapping the view with id 1 in the confirmation dialog carries out the delete.
        confirm.findViewById(1).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Qian Feng", rowName(list, 0));
    }

    /**
     * Reads a TextView's text from the activity by id; a missing view or a view of another type
     * fails with an exception.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Project introduction shows the class's organisation, project and dates; the organisation page opens from it. */
    @Test
    public void projectIntroduction() {
        loginManager();
        ProjectIntroduceActivity intro = Robolectric.buildActivity(ProjectIntroduceActivity.class).setup().get();
        // Waiting on the organisation name ensures the response has arrived before the other
        // fields are read at once.
        waitFor(() -> "Sample Training Centre".equals(text(intro, R.id.tv_organization)));
        assertEquals("Teacher Training 2026", text(intro, R.id.tv_projectname));
        assertEquals("Primary Maths Cohort 2026", text(intro, R.id.tv_clazz));
        // the seed gives the class's dates relative to the day of the run (today-15 .. today+46)
        java.time.format.DateTimeFormatter dots = java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd");
        java.time.LocalDate today = java.time.LocalDate.now();
        // Both sides are computed from the same LocalDate.now(), so a run that crosses midnight
        // between seeding and this line can fail.
        assertEquals(today.minusDays(15).format(dots) + " - " + today.plusDays(46).format(dots), text(intro, R.id.tv_clazz_time));
        ClassIntroduceActivity org = clickTo(intro, R.id.btn_organization, ClassIntroduceActivity.class);
        waitFor(() -> "Sample Training Centre".equals(text(org, R.id.class_title)));
    }

    /** Project tasks list the class's default-course activities with their submission counts; a homework row opens it. */
    @Test
    public void projectTasks() throws Exception {
        // Only activity 501 belongs to the default course (courseId 0). Activity 502 is tied to
        // course 301, so the list must leave it out.
        startServer(seed -> {
            seed.add("activities", JsonParser.parseString("[{\"identification\": 501, \"clazzId\": 11, \"courseId\": 0,"
                + " \"type\": \"HOMEWORK\", \"title\": \"Fractions lesson plan\", \"createUserId\": 101, \"beginTime\": \"today-15 08:00\"},"
                + " {\"identification\": 502, \"clazzId\": 11, \"courseId\": 301, \"type\": \"VOTE\", \"title\": \"Not a project task\"}]"));
            // One submission by user 201 for activity 501, which makes the numerator of the status
            // text.
            seed.add("submissions", JsonParser.parseString("[{\"clazzId\": 11, \"activityId\": 501, \"userId\": 201, \"content\": \"My plan\"}]"));
        });
        loginManager();
        ProjectTaskActivity tasks = Robolectric.buildActivity(ProjectTaskActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.courses_task_recyclerView);
        // Exactly one row proves that the course activity 502 was filtered out.
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("Fractions lesson plan", ((TextView) row.findViewById(R.id.courses_task_child_title_tv)).getText().toString());
        assertEquals("1/3", ((TextView) row.findViewById(R.id.courses_task_child_status_tv)).getText().toString());
        row.performClick();
        // No wait is needed here, because the row click starts the homework screen synchronously.
        assertEquals(WorkActivity.class.getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
    }

    /** The class report's overview shows the students' login rate and the project's progress as percentages. */
    @Test
    public void classReportOverview() {
        loginManager();
        ClassReportActivity report = Robolectric.buildActivity(ClassReportActivity.class).setup().get();
        // The login rate must read exactly 0%.
        waitFor(() -> report.findViewById(R.id.basicLogin) != null && "学员登录率：0%".equals(text(report, R.id.basicLogin)));
        // Progress is checked only for its shape: any whole-number percentage.
        assertTrue(text(report, R.id.basicTotal).matches("项目进度：\\d+%"));
    }

    /**
     * Clicks the bottom navigation item, then returns the first fragment of the wanted type among
     * the activity's top-level fragments; if none exists, the test fails with an AssertionError.
     */
    private static <T> T tab(MainActivity main, int tabId, Class<T> type) {
        main.findViewById(tabId).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Management tab → edit → add two tiles → done; the chosen tiles come back in order on the next start. */
    @Test
    public void customiseManagementTiles() {
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a manager login, this navigation item shows the manager's management fragment.
        View hub = tab(main, R.id.messageNavigation, ManagerTeacherFragmentForNew.class).requireView();
        RecyclerView basic = hub.findViewById(R.id.basic_manage_recyclerView), classGrid = hub.findViewById(R.id.class_manage_recyclerView);
        // The basic grid must have exactly four tiles; the class grid needs at least four, so the
        // tile at index 1 exists.
        waitFor(() -> basic.getChildCount() == 4 && classGrid.getChildCount() >= 4);
        // tv_action toggles edit mode: its label reads 完成 while editing and 編辑 once edits are
        // saved.
        hub.findViewById(R.id.tv_action).performClick();
        waitFor(() -> "完成".equals(((TextView) hub.findViewById(R.id.tv_action)).getText().toString()));
        ((View) classGrid.getChildAt(1).findViewById(R.id.tv_title).getParent()).performClick(); // a tap on the tile's word
        ((View) basic.getChildAt(1).findViewById(R.id.iv_tag).getParent()).performClick(); // and on its icon
        // Two tiles are chosen out of a limit of four.
        assertEquals("(2/4)", ((TextView) hub.findViewById(R.id.tv_customized_size)).getText().toString());
        hub.findViewById(R.id.tv_action).performClick();
        waitFor(() -> "编辑".equals(((TextView) hub.findViewById(R.id.tv_action)).getText().toString()));

        // A second MainActivity stands for the next app start, so the tiles must come from saved
        // storage and not from the first instance.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hub2 = tab(next, R.id.messageNavigation, ManagerTeacherFragmentForNew.class).requireView();
        RecyclerView mine = hub2.findViewById(R.id.customized_recyclerView);
        // Only the two chosen tiles appear, in tap order: the class-grid tile first, then the
        // basic-grid tile.
        waitFor(() -> mine.getChildCount() == 2);
        assertEquals("通知管理", ((TextView) mine.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("专家管理", ((TextView) mine.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
    }


    /** An expert's help guides are grouped by category; a guide opens its page in the browser screen. */
    @Test
    public void helpGuides() throws Exception {
        // An expert login, which gets a different home and management layout from a manager login.
        login("professor", "prof123", 11);
        HelpGuideActivity help = Robolectric.buildActivity(HelpGuideActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.help_guide_recycler);
        // The two rows are categories; each row holds its own nested list of guides.
        waitFor(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Getting started", ((TextView) first.findViewById(R.id.help_guide_item_category)).getText().toString());
        RecyclerView options = first.findViewById(R.id.help_guide_item_recycler);
        waitFor(() -> options.getChildCount() == 2);
        TextView option = options.getChildAt(0).findViewById(R.id.help_guide_option_tv);
        assertEquals("Switching classes", option.getText().toString());
        option.performClick();
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("params1");
        // The URL points at the local host, so the page is fetched below over plain HTTP.
        assertTrue(url.startsWith("http://127.0.0.1:"));
        // The \A delimiter makes next() return the whole stream as a single token.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("Open the side menu and tap Switch class."));
        }
    }

    /** The expert home shows the system notice in one scrolling line, and pulling it down puts the fresh notice in that line's place. */
    @Test
    public void expertNoticeShownOnce() throws Exception {
        // One system notice is seeded before login, so the first load of the expert home shows it.
        seed("{\"systemNotices\":[{\"identification\":1,\"content\":\"Term starts on Monday\"}]}");
        login("professor", "prof123", 11);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, ExpertFragment.class).requireView();
        ViewGroup notices = home.findViewById(R.id.marguee_layout);
        waitFor(() -> shows(notices, "Term starts on Monday"));
        // The first scrolling line's instance is kept, to tell it apart from the one the refresh
        // creates.
        View before = first(notices, ScrollTextView.class);
        // Triggers the pull-down refresh programmatically.
        first(home, PtrFrameLayout.class).autoRefresh();
        // The refresh is done once a ScrollTextView other than the original instance is among the
        // children.
        waitFor(() -> {
            for (int i = 0; i < notices.getChildCount(); i++) {
                if (notices.getChildAt(i) instanceof ScrollTextView && notices.getChildAt(i) != before) {
                    return true;
                }
            }
            return false;
        });
        // Counting every ScrollTextView child shows that the refresh replaced the line; two would
        // mean it had appended one.
        int lines = 0;
        for (int i = 0; i < notices.getChildCount(); i++) {
            lines += notices.getChildAt(i) instanceof ScrollTextView ? 1 : 0;
        }
        assertEquals(1, lines);
    }

    /** An expert's management tab shows the expert section, a red dot once a new circle post exists, and opens its functions. */
    @Test
    public void expertManagementHub() throws Exception {
        // For an expert, the same navigation item shows ManagementFragment rather than the
        // manager's fragment.
        login("professor", "prof123", 11);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View hub = tab(main, R.id.messageNavigation, ManagementFragment.class).requireView();
        // The manager section is hidden for an expert, and the expert section is shown.
        assertEquals(View.GONE, hub.findViewById(R.id.ll_first).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_bottom).getVisibility());
        // No red dot before any new circle post exists.
        waitFor(() -> hub.findViewById(R.id.iv_point_comment).getVisibility() == View.GONE);

        // Logs in as student1 through the app's API client, then fetches the token for user 201,
        // which the post below carries.
        OpenResponse<UserListBean> student = HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder()
                .addFormDataPart("username", "student1").addFormDataPart("password", "stu123").build()).toBlocking().first();
        String token = TApplication.getServerAPI().getToken(new MultipartBody.Builder().addFormDataPart("userId", "201").build()).toBlocking().first().getData();
        FormBody post = new FormBody.Builder().add("uid", "201").add("token", token).add("clazzId", "11").add("content", "We tried fraction strips.").build();
        // Posts a circle topic directly to the server as user 201 in class 11; the response body
        // must contain status 200.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("f2f.endpoint") + "topic/save.json").post(post).build()).execute()) {
            assertTrue(r.body().string().contains("\"status\":200"));
        }
        // Leaving the management tab and returning to it makes the hub check again, and this time
        // it finds the new post.
        main.findViewById(R.id.mainNavigation).performClick();
        main.findViewById(R.id.messageNavigation).performClick();
        waitFor(() -> hub.findViewById(R.id.iv_point_comment).getVisibility() == View.VISIBLE);
        hub.findViewById(R.id.tv_vote_zj).performClick();
        assertEquals(VoteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Posts a form to the backend replacement as the given user and returns the answer's data. */
    private static JsonElement post(String path, long uid, String token, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("uid", String.valueOf(uid)).add("token", token).add("clazzId", "11");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("f2f.endpoint") + path).post(form.build()).build()).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Any status other than 200 fails the test; data is returned as-is and may be an
            // object, an array or null.
            assertEquals(200, answer.get("status").getAsInt());
            return answer.get("data");
        }
    }

    /**
     * Logs in with the fixed password stu123, so only students with that password work here, then
     * returns the token issued for uid.
     */
    private static String studentToken(String username, long uid) {
        HttpMethods.getInstance().getCommonServerAPI().loginNew(new MultipartBody.Builder()
                .addFormDataPart("username", username).addFormDataPart("password", "stu123").build()).toBlocking().first();
        return TApplication.getServerAPI().getToken(new MultipartBody.Builder().addFormDataPart("userId", String.valueOf(uid)).build()).toBlocking().first().getData();
    }

    /** The drawer's message centre lists comments others made on the user's posts; help opens the manager help page; feedback shows the backend's feedback page. */
    @Test
    public void drawerMessagesAndHelp() throws Exception {
        // The manager's own token lets the topic below be posted as user 101.
        UserBean me = loginManager();
        // The new topic's identification is taken from the returned data so the comment can refer
        // to it.
        long topic = post("topic/save.json", 101, me.getToken(), "content", "Share your fraction games.").getAsJsonObject().get("identification").getAsLong();
        // Student 202 comments on the manager's topic; this is the one entry the message centre
        // should list.
        post("topiccomment/save.json", 202, studentToken("student2", 202), "topicId", String.valueOf(topic), "content", "We used pizza slices.");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View drawer = null;
        // Keeps the view of the last LeftFragment found; if there is none, drawer stays null and
        // the next click fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LeftFragment) {
                drawer = f.requireView();
            }
        }
        drawer.findViewById(R.id.ll_message).performClick();
        // The message centre is built from the intent the drawer click recorded.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv_message);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Wang Lei", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_name)).getText().toString());
        assertEquals("We used pizza slices.", ((TextView) list.getChildAt(0).findViewById(R.id.tv_message_content)).getText().toString());
        drawer.findViewById(R.id.ll_help_layout).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelperActivity.class.getName(), help.getComponent().getClassName());
        // The help screen must have loaded the MANAGER helper page, and that page's text must
        // mention switching classes.
        assertTrue(page(Robolectric.buildActivity(HelperActivity.class, help).setup().get(), "helper?type=MANAGER").contains("Switching classes"));
        drawer.findViewById(R.id.trial_layout).performClick();
        Intent trial = shadowOf(main).getNextStartedActivity();
        assertTrue(page(Robolectric.buildActivity(BrowserActivity.class, trial).setup().get(), "sqsy").contains("申请试用"));
        drawer.findViewById(R.id.ll_feedback).performClick();
        // The feedback screen shows an address rather than loading a page; the address is
        // compared, then fetched.
        ErCodeActivity feedback = Robolectric.buildActivity(ErCodeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String address = ((TextView) feedback.findViewById(com.open.face2facecommon.R.id.common_er_code_tv)).getText().toString();
        assertEquals(System.getProperty("f2f.endpoint") + "feedback.html", address);
        try (Scanner in = new Scanner(new URL(address).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("意见反馈"));
        }
    }

    /** The page the screen's web view loaded, which must be the backend's page at path; the page's text. */
    private static String page(android.app.Activity screen, String path) throws Exception {
        // Robolectric's WebView shadow only records the URLs it is given. So the URL is compared,
        // and the page is downloaded separately to read its text.
        android.webkit.WebView web = (android.webkit.WebView) screen.findViewById(com.face2facelibrary.R.id.common_web_view);
        assertEquals(System.getProperty("f2f.endpoint") + path, shadowOf(web).getLastLoadedUrl());
        try (Scanner in = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** A server under maintenance sends the home tab to the maintenance screen; retry keeps it there until maintenance ends, then goes home. */
    @Test
    public void maintenanceScreenWaitsForTheServer() throws Exception {
        // A notice with maintenance set to 1 puts the server into maintenance.
        startServer(seed -> seed.add("systemNotices", JsonParser.parseString("[{\"identification\": 1, \"maintenance\": 1, \"content\": \"系统升级中\"}]")));
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the maintenance screen on its own; the test waits until that start
        // is recorded.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MaintenanceActivity.class.getName(), started.getComponent().getClassName());
        MaintenanceActivity wait = Robolectric.buildActivity(MaintenanceActivity.class, started).setup().get();
        assertEquals("系统升级中", text(wait, R.id.message_tv));
        // The first retry still meets maintenance, so the weihuing toast shows and the screen
        // stays open.
        clickText(wait, "刷新");
        waitFor(() -> wait.getString(R.string.weihuing).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!wait.isFinishing());
        // Restarting with an empty seed drops the maintenance notice.
        startServer(seed -> { }); // maintenance over
        wait.findViewById(R.id.layout_refresh).performClick();
        // Once the server answers normally, the maintenance screen finishes and starts
        // MainActivity.
        waitFor(wait::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    /** An organisation with the fee notice on gets it over the home tab once a day; its text opens the fee page. */
    @Test
    public void publicNotice() throws Exception {
        // Turns on businessOpen for the first organisation, which makes the fee notice appear.
        startServer(seed -> seed.getAsJsonArray("organizations").get(0).getAsJsonObject().addProperty("businessOpen", 1));
        loginManager();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.dialogBg).getVisibility() == View.VISIBLE);
        // Exactly one notice view is placed in the dialog layout.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.dialogLayout)).getChildCount());
        // Tapping the notice's bottom text opens the fee page in the browser screen.
        main.findViewById(R.id.bottomText).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.portal.example/charge", page.getStringExtra("params1"));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for an absence, so waitFor cannot be used. Instead, it idles the main
        // looper in 50 ms steps with 20 ms sleeps for about 1.5 s, giving the status answer time
        // to arrive.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // time for the status answer
        }
        // The notice was already shown today, so it stays hidden on the second start.
        assertEquals(View.GONE, again.findViewById(R.id.dialogBg).getVisibility());
    }

    /** The system notice shows once over the home tab, also after the home tab is pulled down again. */
    @Test
    public void systemNoticeShownOnceAfterRefresh() throws Exception {
        // The first version of notice 1.
        startServer(seed -> seed.add("systemNotices", JsonParser.parseString("[{\"identification\": 1, \"content\": \"Exams start Monday\"}]")));
        loginManager();
        MainActivity main = open(MainActivity.class, null);
        ViewGroup bar = fragment(main, TeacherFragment.class).requireView().findViewById(R.id.system_measur_layout);
        waitFor(() -> shows(bar, "Exams start Monday"));
        // The restarted server holds notice 1 with new text; logging in again puts the app on the
        // restarted server.
        startServer(seed -> seed.add("systemNotices", JsonParser.parseString("[{\"identification\": 1, \"content\": \"Exams moved to Tuesday\"}]")));
        loginManager();
        // Refreshes the home tab, which loads the changed notice.
        first(fragment(main, TeacherFragment.class).requireView(), PtrFrameLayout.class).autoRefresh();
        waitFor(() -> shows(bar, "Exams moved to Tuesday"));
        // One child means the new text replaced the old notice rather than being added beside it.
        assertEquals(1, bar.getChildCount());
    }
}
