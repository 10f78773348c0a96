package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/** Profiles, passwords, phone binding, adding and reminding members, push bindings. */
final class UserApi {
    /** Login reminders a class may send per day. */
    static final int REMINDS_PER_DAY = 3;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] EDITABLE = {"name", "sex", "workPlace", "learningStage", "subject"};

    private UserApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("user/userDetail.json", UserApi::detail);
        m.put("user/updateInfo.json", r -> edit(r.user(), r));
        m.put("user/updateStudent.json", UserApi::updateStudent);
        m.put("user/updateAvatarNew.json", UserApi::avatar);
        m.put("user/bindPhone.json", UserApi::bindPhone);
        m.put("user/updatePasswordOldEncrypted.json", UserApi::changePassword);
        m.put("user/updatePasswordEncrypted.json", UserApi::resetPassword);
        m.put("user/findStudentUserByClazzIdAndLoginStatu.json", UserApi::byLoginStatus);
        m.put("user/getRemainLoginRemindTimes.json", r -> REMINDS_PER_DAY - remindsToday(r.cid()));
        m.put("user/remindUserLogingAPP.json", UserApi::remind);
        m.put("user/addStudent.json", r -> addMember(r, "STUDENT"));
        m.put("user/professor/add.json", r -> addMember(r, "PROFESSOR"));
        m.put("user/deleteStudent.json", r -> CommonApi.removeMember(r, r.l("userId"), "STUDENT"));
        m.put("jpush/bindDevice.json", r -> bindPush(r, r.need("clientId"), false));
        m.put("jpush/bindUser.json", r -> bindPush(r, r.s("clientId", r.s("registrationId", "")), true));
        m.put("jpush/unbindUser.json", r -> {
            long uid = r.uid();
            store.t("pushBinding").removeIf(b -> num(b, "userId") == uid);
            return null;
        });
    }

    /** A member of the signed-in user's class (the user when none is named). */
    private static JsonObject classMember(Req r) {
        JsonObject c = r.clazz();
        long uid = r.l("userId") != 0 ? r.l("userId") : r.uid();
        JsonObject u = store.byId("user", uid);
        if (u == null || !store.isMember(c, uid)) {
            throw new Fail(NOT_FOUND, "用户不存在");
        }
        return u;
    }

    /** UserBean with the member's counts in the class. */
    private static JsonObject detail(Req r) {
        JsonObject u = classMember(r);
        long cid = r.cid(), uid = id(u);
        JsonObject b = Beans.user(u);
        JsonObject s = new JsonObject();
        String[][] acts = {{"homeworkCount", "HOMEWORK"}, {"voteCount", "VOTE"}, {"questionnaireCount", "QUESTIONNAIRE"},
                {"evaluationCount", "EVALUATION"}, {"introspectionCount", "INTROSPECTION"}, {"discussCount", "DISCUSS"}};
        for (String[] a : acts) {
            s.addProperty(a[0], store.find("submission", x -> num(x, "clazzId") == cid && num(x, "userId") == uid && a[1].equals(str(x, "type"))).size());
        }
        s.addProperty("reviewHomeworkFinishedCount", store.find("submission", x -> num(x, "clazzId") == cid && num(x, "reviewerId") == uid).size());
        String[][] own = {{"userLogCount", "userLog"}, {"signCount", "signRecord"}, {"topicCount", "topic"}, {"photowallCount", "photowall"}, {"leaveMessageCount", "leave"}};
        for (String[] a : own) {
            s.addProperty(a[0], store.find(a[1], x -> num(x, "clazzId") == cid && num(x, "userId") == uid).size());
        }
        b.add("userStatistics", s);
        b.addProperty("integral", Stats.integral(cid, uid));
        JsonArray clazzs = new JsonArray();
        store.classesOf(uid).forEach(c -> clazzs.add(Beans.clazz(c, uid)));
        b.add("clazzs", clazzs);
        // the personal pages' counts over all of the account's records (classes, their students, activities published) and the student's points rank
        List<JsonObject> records = Beans.account(u);
        List<JsonObject> classes = records.stream().flatMap(x -> store.classesOf(id(x)).stream()).collect(Collectors.toList());
        b.addProperty("clazzCount", classes.size());
        b.addProperty("studentCount", classes.stream().mapToInt(c -> Beans.students(c).size()).sum());
        b.addProperty("activityCount", records.stream().mapToInt(x -> store.where("activity", "createUserId", id(x)).size()).sum());
        GroupApi.ranking(r.clazz()).forEach(x -> {
            if (num(x.getAsJsonObject(), "identification") == uid) {
                b.addProperty("rank", str(x.getAsJsonObject(), "rank"));
            }
        });
        return b;
    }

    private static Object edit(JsonObject u, Req r) {
        boolean changed = false;
        List<JsonObject> records = Beans.account(u);
        for (String f : EDITABLE) {
            if (r.s(f) != null) {
                records.forEach(x -> x.addProperty(f, r.s(f)));
                changed = true;
            }
        }
        if (!changed) {
            throw new Fail(BAD_REQUEST, "没有要修改的信息");
        }
        records.forEach(x -> store.classesOf(id(x)).forEach(c -> store.memberChanged(c, id(x), false)));
        return null;
    }

    private static Object updateStudent(Req r) {
        if ("STUDENT".equals(str(r.user(), "role"))) {
            throw new Fail(BAD_REQUEST, "无权修改学员信息");
        }
        return edit(classMember(r), r);
    }

    private static JsonObject avatar(Req r) {
        JsonObject u = r.user();
        String url = r.files.isEmpty() ? r.need("avatarUrl") : r.files.values().iterator().next().get(0);
        u.addProperty("avatar", url);
        u.addProperty("miniAvatar", r.files.isEmpty() ? r.s("miniAvatarUrl", url) : url);
        return Beans.user(u);
    }

    private static Object bindPhone(Req r) {
        JsonObject u = r.user();
        String phone = r.need("bindPhone");
        if (!r.need("code").equals(store.smsCodes.get(phone))) {
            throw new Fail(BAD_REQUEST, "验证码错误");
        }
        if (!store.find("user", x -> phone.equals(str(x, "phone")) && !Beans.account(u).contains(x)).isEmpty()) {
            throw new Fail(BAD_REQUEST, "该手机号已被其他账号绑定");
        }
        store.smsCodes.remove(phone);
        Beans.account(u).forEach(x -> x.addProperty("phone", phone));
        return null;
    }

    private static Object changePassword(Req r) {
        JsonObject u = r.user();
        if (!StartApi.decrypt(r.need("oldPasswordEncrypted")).equals(str(u, "password"))) {
            throw new Fail(BAD_REQUEST, "原密码错误");
        }
        setPassword(u, StartApi.decrypt(r.need("passwordEncrypted")));
        return null;
    }

    private static Object resetPassword(Req r) {
        setPassword(r.user(), StartApi.decrypt(r.need("passwordEncrypted")));
        return null;
    }

    private static void setPassword(JsonObject u, String password) {
        if (password.length() < 6) {
            throw new Fail(BAD_REQUEST, "密码至少6位");
        }
        for (JsonObject x : Beans.account(u)) {
            x.addProperty("password", password);
            x.addProperty("resetPassword", 0);
        }
    }

    private static JsonArray byLoginStatus(Req r) {
        boolean logged = "logined".equals(r.s("logined"));
        JsonArray a = new JsonArray();
        Beans.students(r.clazz()).stream().filter(s -> (num(s, "appStatus") == 1) == logged).forEach(s -> a.add(Beans.user(s)));
        return a;
    }

    private static int remindsToday(long cid) {
        return store.find("loginRemind", x -> num(x, "clazzId") == cid && str(x, "createDate").startsWith(Store.today())).size();
    }

    /** Sends a login reminder (an SMS) to each student who has not used the app yet; answers the reminders left today. */
    private static int remind(Req r) {
        JsonObject c = r.clazz();
        if (remindsToday(id(c)) >= REMINDS_PER_DAY) {
            throw new Fail(BAD_REQUEST, "今日提醒次数已用完");
        }
        JsonArray to = new JsonArray();
        Beans.students(c).stream().filter(s -> num(s, "appStatus") != 1).forEach(s -> to.add(id(s)));
        if (to.size() == 0) {
            throw new Fail(BAD_REQUEST, "学员都已登录");
        }
        store.add("loginRemind", o("clazzId", id(c), "userId", r.uid(), "toUserIds", to));
        return REMINDS_PER_DAY - remindsToday(id(c));
    }

    /** Creates an account in the class; the answer carries the new username and first password. */
    private static JsonObject addMember(Req r, String role) {
        JsonObject c = r.clazz();
        if ("STUDENT".equals(str(r.user(), "role"))) {
            throw new Fail(BAD_REQUEST, "无权添加成员");
        }
        String name = r.need("name"), phone = r.s("phone");
        if (phone != null && !store.find("user", x -> phone.equals(str(x, "phone"))).isEmpty()) {
            throw new Fail(BAD_REQUEST, "该手机号已存在");
        }
        JsonObject org = store.byId("organization", num(c, "organizationId"));
        if ("STUDENT".equals(role) && org != null && num(org, "vip") != 1 && Beans.students(c).size() >= num(org, "studentCount")) {
            throw new Fail(BAD_REQUEST, "学员名额已满");
        }
        long id = store.nextId();
        String password = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject u = store.add("user", o("identification", id, "username", phone != null ? phone : "f2f" + id, "password", password,
                "phone", phone, "name", name, "role", role, "sex", r.s("sex"), "workPlace", r.s("workPlace"), "resetPassword", 1));
        c.getAsJsonArray("members").add(id);
        store.memberChanged(c, id, false);
        JsonObject b = Beans.user(u);
        b.addProperty("userPassword", password);
        return b;
    }

    private static Object bindPush(Req r, String clientId, boolean needUser) {
        long uid = needUser ? r.uid() : r.l("uid");
        store.t("pushBinding").removeIf(b -> clientId.equals(str(b, "clientId")));
        store.add("pushBinding", o("clientId", clientId, "userId", uid));
        return null;
    }
}
