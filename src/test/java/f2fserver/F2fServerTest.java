/*
 * Starts a local server from a seed file before each test and sets the f2f.endpoint system
 * property to its base URL, then stops the server and clears the property after each test.
 * Requests go two ways: through the app's CommonServerAPI, blocking on the single reply, or as raw
 * OkHttp form posts whose JSON Gson reads into an OpenResponse typed at run time. Most tests first
 * sign in and fetch a token with session(), then add their own fields with with(), so every
 * request carries uid, token and clazzId. The asserted counts, names and ids all depend on the
 * users and classes in the seed file.
 */
package f2fserver;

import com.face2facelibrary.factory.bean.ActivityBean;
import com.face2facelibrary.factory.bean.ChatGroupForbibBean;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.request.BaseRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.open.face2facecommon.basecommon.CommonServerAPI;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.factory.HomeworkList;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.sign.SignResponse;
import com.open.face2facecommon.factory.group.ForbibRequest;
import com.open.face2facecommon.utils.RsaTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The backend replacement answered through the app's common Retrofit API (login/token.json and
 * clazzUserChangeHistory by plain OkHttp until ServerAPI compiles). */
public class F2fServerTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        // The returned base URL is used as is: raw posts append the path to it directly.
        base = F2fServer.start("stubs/server/seed.json");
        System.setProperty("f2f.endpoint", base);
    }

    @After
    public void tearDown() {
        // Each test starts a fresh server, so state such as used SMS codes, sign tasks and
        // homework does not carry into the next test.
        F2fServer.stop();
        System.clearProperty("f2f.endpoint");
    }

    private static CommonServerAPI api() {
        return HttpMethods.getInstance().getCommonServerAPI();
    }

    /**
     * Arguments are read as key, value pairs, so form("a", "1", "b", "2") gives two form parts; an
     * odd count throws ArrayIndexOutOfBoundsException at kv[i + 1].
     */
    private static MultipartBody form(String... kv) {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < kv.length; i += 2) {
            b.addFormDataPart(kv[i], kv[i + 1]);
        }
        return b.build();
    }

    /**
     * The response type is built at run time as OpenResponse<type>, so Gson fills data with the
     * given bean; type may itself be generic, as in the ranking test's List<RankingBean>.
     */
    private <T> OpenResponse<T> post(String path, Type type, String... kv) throws Exception {
        Request request = new Request.Builder().url(base + path).post(form(kv)).build();
        String json = new OkHttpClient().newCall(request).execute().body().string();
        return new Gson().fromJson(json, TypeToken.getParameterized(OpenResponse.class, type).getType());
    }

    /**
     * toBlocking().single() waits for the Observable and fails unless it emits exactly one item.
     */
    private OpenResponse<UserListBean> login(String user, String password) {
        return api().loginNew(form("username", user, "password", password)).toBlocking().single();
    }

    @Test
    public void seededUserLogsInAndGetsClassesTokenAndMembers() throws Exception {
        OpenResponse<UserListBean> login = login("manager", "manager123");
        assertEquals(200, login.getStatus());
        UserListBean account = login.getData();
        // The seeded manager account belongs to two classes, and switchClass below reports the
        // same count.
        assertEquals(2, account.getClazzCount());

        UserListBean classes = api().switchClass(form("uid", "101", "token", account.getToken())).toBlocking().single().getData();
        assertEquals(2, classes.getClazzCount());

        // Tokens come from login/token.json for a user id; the member list for class 12 is then
        // fetched with it, and a token the server never issued gets the login-expired status.
        OpenResponse<String> token = post("login/token.json", String.class, "userId", "111");
        assertEquals(200, token.getStatus());
        OpenResponse<ClazzMemberBean> members = post("clazzUserChangeHistory", ClazzMemberBean.class,
                "version", "0", "uid", "111", "token", token.getData(), "clazzId", "12");
        assertEquals(3, members.getData().getUserList().size());
        OpenResponse<ClazzMemberBean> stale = post("clazzUserChangeHistory", ClazzMemberBean.class,
                "version", "0", "uid", "111", "token", "not-issued", "clazzId", "12");
        assertEquals(OpenResponse.STATUS_LOGIN_EXPIRED, stale.getStatus());
    }

    @Test
    public void wrongPasswordIsRefused() {
        OpenResponse<UserListBean> login = login("manager", "wrong");
        // A refused login answers status 400 with no data rather than failing the call.
        assertEquals(400, login.getStatus());
        assertNull(login.getData());
    }

    @Test
    public void encryptedPasswordLogsIn() {
        MultipartBody body = form("username", "professor", "encryptedPassword", RsaTools.encryptRSA("prof123"));
        OpenResponse<UserListBean> login = api().loginEncrypted(body).toBlocking().single();
        assertEquals("Zhang Wei", login.getData().getName());
    }

    @Test
    public void smsCodeLogsInOnce() throws Exception {
        assertEquals(200, post("sms/getCode.json", Object.class, "phone", "13800000002", "type", "2").getStatus());
        // F2fServer.sentSms returns the code the server recorded for that phone, so no real SMS is
        // needed.
        MultipartBody body = form("phone", "13800000002", "verification", F2fServer.sentSms("13800000002"));
        assertEquals("Zhang Wei", api().loginNew(body).toBlocking().single().getData().getName());
        // Sending the same body again returns 400, which shows a code works only once.
        assertEquals(400, api().loginNew(body).toBlocking().single().getStatus());
    }

    @Test
    public void mutedGroupIsListed() {
        String token = login("manager", "manager123").getData().getToken();
        ForbibRequest mute = new ForbibRequest();
        mute.setBanned("1");
        mute.setImIds(Collections.singletonList("act7"));
        // Mutes group act7 for uid 101 in class 11; findForbib then has to list it with banned
        // equal to 1.
        assertEquals(200, api().discussForbib(101, token, 11, mute).toBlocking().single().getStatus());

        List<ChatGroupForbibBean> list = api().findForbib("101", token, "11", new BaseRequest()).toBlocking().single().getData();
        assertNotNull(list);
        assertEquals("act7", list.get(0).getImId());
        assertTrue(list.get(0).getBanned() == 1);
    }

    /** Signs the user in and answers {uid, token} for class 11. */
    private String[] session(String user, String password, String uid) throws Exception {
        // The login result is not checked; only the token from login/token.json is returned,
        // inside an array of key, value pairs ready for with().
        login(user, password);
        return new String[]{"uid", uid, "token", this.<String>post("login/token.json", String.class, "userId", uid).getData(), "clazzId", "11"};
    }

    /**
     * Puts the session pairs first, then kv; for example, six session entries plus four more give
     * ten entries, which form() turns into five parts.
     */
    private static String[] with(String[] session, String... kv) {
        String[] all = new String[session.length + kv.length];
        System.arraycopy(session, 0, all, 0, session.length);
        System.arraycopy(kv, 0, all, session.length, kv.length);
        return all;
    }

    @Test
    public void overlappingSignIsRefusedAndManualSignInCounts() throws Exception {
        String[] m = session("manager", "manager123", "101");
        // Using today's date with a 00:00 to 23:59 window keeps the task in progress whatever time
        // the test runs.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SignResponse made = this.<SignResponse>post("sign/task/add.json", SignResponse.class, with(m, "signDate", today, "beginTime", "00:00", "endTime", "23:59", "signType", "common")).getData();
        assertEquals("inprogress", made.getTaskStatus());
        // A second task inside that window on the same date is answered with one unavailable date
        // in its data; the test does not check its status.
        SignResponse clash = this.<SignResponse>post("sign/task/add.json", SignResponse.class, with(m, "signDate", today, "beginTime", "08:00", "endTime", "09:00", "signType", "common")).getData();
        assertEquals(1, clash.getUnavailableDates().size());
        String id = String.valueOf(made.getIdentification());
        // Signs in students 201 and 202 by hand, so the task detail must report two finished.
        assertEquals(200, post("sign/task/addSignTag.json", Object.class, with(m, "signId", id, "ids", "201,202", "names", "a,b")).getStatus());
        assertEquals(2, this.<SignResponse>post("sign/task/detail.json", SignResponse.class, with(m, "signId", id)).getData().getFinishCount());
    }

    @Test
    public void studentHomeworkIsMarkedOnce() throws Exception {
        // Two sessions: the manager creates and marks the homework, and the student submits it.
        String[] m = session("manager", "manager123", "101"), s = session("student1", "stu123", "201");
        ActivityBean work = this.<ActivityBean>post("activity/save.json", ActivityBean.class, with(m, "type", "HOMEWORK", "title", "Draw fractions", "courseId", "301")).getData();
        String act = String.valueOf(work.getIdentification());
        assertEquals(200, post("homework/save.json", Object.class, with(s, "activityId", act, "content", "My drawing")).getStatus());
        // A second submission by the same student is refused with 400.
        assertEquals(400, post("homework/save.json", Object.class, with(s, "activityId", act, "content", "Again")).getStatus());
        HomeworkList list = this.<HomeworkList>post("homework/list.json", HomeworkList.class, with(m, "activityId", act)).getData();
        String hw = String.valueOf(list.getContent().get(0).getIdentification());
        assertEquals(200, post("homework/markScore.json", Object.class, with(m, "activityId", act, "homeworkId", hw, "scoreLevel", "A")).getStatus());
        assertEquals("A", this.<HomeworkList>post("homework/list.json", HomeworkList.class, with(m, "activityId", act)).getData().getContent().get(0).getScoreLevel());
        // Once the only submission has been marked, no unreviewed homework is left, so the server
        // answers 404.
        assertEquals(404, post("homework/getTopUnreviewedHomework.json", Object.class, with(m, "activityId", act)).getStatus());
    }

    @Test
    public void pointsRankStudents() throws Exception {
        String[] m = session("manager", "manager123", "101");
        // Gives student 202 five points; the ranking then puts 202 first with rank "1" and the
        // next student at "2", with ranks sent as strings.
        assertEquals(200, post("userIntegral/save.json", Object.class, with(m, "identification", "202", "integral", "5", "reason", "积极发言")).getStatus());
        List<RankingBean> rank = this.<List<RankingBean>>post("userIntegral/getRankByClazzId.json", TypeToken.getParameterized(List.class, RankingBean.class).getType(), m).getData();
        assertEquals(202, rank.get(0).getIdentification());
        assertEquals("1", rank.get(0).getRank());
        assertEquals("2", rank.get(1).getRank());
    }
}
