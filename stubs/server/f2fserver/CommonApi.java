package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.arr;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/** The common module's API (HttpMethods.getCommonServerAPI()), less the login and policy calls of StartApi. */
final class CommonApi {
    private CommonApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("common/addOrLessGrade.json", CommonApi::addOrLessGrade);
        m.put("common/addResource2Class.json", CommonApi::addResource2Class);
        m.put("common/agreeLeave.json", r -> auditLeave(r, "SUCCESS"));
        m.put("common/rejectLeave.json", r -> auditLeave(r, "FAILURE"));
        m.put("common/getLeaveAllList.json", CommonApi::leaveAll);
        m.put("common/signTaskDelete.json", r -> {
            deleteInClass(r, "sign", r.l("signId"), "签到");
            SignSocket.push(r.l("signId"), "#DELETE#");
            return null;
        });
        m.put("activity/delete.json", r -> {
            long id = r.l("activityId") != 0 ? r.l("activityId") : r.l("id");
            deleteInClass(r, "activity", id, "活动");
            store.t("paper").removeIf(p -> num(p, "activityId") == id);
            store.t("submission").removeIf(s -> num(s, "activityId") == id);
            return null;
        });
        m.put("common/deleteExpert.json", r -> removeMember(r, r.l("id"), "PROFESSOR"));
        m.put("common/deleteStudentByResult.json", r -> removeMember(r, r.l("userId"), "STUDENT"));
        m.put("common/discussForbib.json", CommonApi::discussForbib);
        m.put("common/findForbib.json", r -> forbids(r.cid()));
        m.put("group/list.json", CommonApi::groups);
        m.put("common/getClassFolderList.json", r -> arr(store.find("resource", x -> num(x, "clazzId") == r.cid() && "FOLDER".equals(str(x, "type")))));
        m.put("common/getResourceRepertoryList.json", CommonApi::repertory);
        m.put("common/getClazzIsLiving.json", r -> o("result", living(r.cid()).isEmpty() ? 0 : 1));
        m.put("common/getRoomToken.json", CommonApi::roomToken);
        m.put("common/getIsMaskLiveInterface.json", r -> String.valueOf(num(r.clazz(), "maskLive")));
        m.put("common/getFunSwitch.json", r -> o("live", num(r.clazz(), "liveSwitch")));
        m.put("common/getLiverRoomStatus.json", CommonApi::roomStatus);
        m.put("common/getMergeCourseList.json", r -> arr(mergeCourses(r)));
        m.put("common/getMergeCourseDetail.json", CommonApi::mergeCourseDetail);
        m.put("common/getErCode.json", r -> o("url", F2fServer.base + "clazz/" + r.cid(), "clazzId", r.cid()));
        m.put("common/getExpertList.json", CommonApi::experts);
        m.put("common/getIntegralGroupInfo.json", CommonApi::integralInfo);
        m.put("common/getPhotowallTop.json", CommonApi::photowallTop);
        m.put("common/savePhotoWallNew.json", CommonApi::savePhotoWall);
        m.put("userlog/task/rule/get.json", CommonApi::logRule);
        m.put("userlog/log/topic/share.json", CommonApi::shareLog);
        m.put("common/getNetRequiredCourseList.json", r -> netCourses(r, "REQUIRED"));
        m.put("common/getNetOptionalCourseList.json", r -> netCourses(r, "OPTIONAL"));
        m.put("common/getStudyStatistics.json", r -> Stats.item(r.clazz(), studentOf(r), r.s("itemType", r.s("type", "HOMEWORK"))));
        m.put("common/getNetCourseLearnStatus.json", r -> Stats.item(r.clazz(), studentOf(r), r.s("itemType", "ONLINECOURSE_REQUIRED")));
        m.put("common/getUserLearnStatistics.json", r -> Stats.student(r.clazz(), studentOf(r)));
        m.put("common/getClazzUserLearnStatistics.json", r -> Stats.clazz(r.clazz()));
        m.put("common/getClazzLearnStatistics.json", r -> Stats.settings(r.clazz()));
    }

    /** The class member named by userId (the signed-in user when none is named). */
    static JsonObject studentOf(Req r) {
        JsonObject c = r.clazz();
        long uid = r.l("userId") != 0 ? r.l("userId") : r.uid();
        JsonObject u = store.need("user", uid, "用户");
        if (!store.isMember(c, uid)) {
            throw new Fail(F2fServer.NOT_IN_CLASS, "该用户不在本班级");
        }
        return u;
    }

    private static Object addOrLessGrade(Req r) {
        JsonObject c = r.clazz();
        JsonObject b = r.body();
        long uid = num(b, "userId");
        if (!store.isMember(c, uid)) {
            throw new Fail(NOT_FOUND, "学员不存在");
        }
        long grade = num(b, "grade");
        boolean add = !b.has("add") || b.get("add").getAsBoolean();
        String reason = b.has("reasonValue") ? str(b, "reasonValue") : str(b, "reason");
        store.add("gradeOperation", o("clazzId", id(c), "userId", uid, "grade", add ? grade : -grade, "reason", reason, "operatorId", r.uid()));
        return null;
    }

    private static Object addResource2Class(Req r) {
        long cid = r.cid();
        JsonObject lib = store.need("resource", r.l("libResourceId"), "资源");
        JsonObject copy = lib.deepCopy();
        copy.remove("identification");
        copy.remove("createDate");
        copy.addProperty("clazzId", cid);
        copy.addProperty("parentId", r.l("destParentId"));
        copy.addProperty("referenceResourceId", id(lib));
        copy.addProperty("clazzRefFlag", 1);
        return String.valueOf(id(store.add("resource", copy)));
    }

    /** The organisation's resource library: resources of no class, under parentId. */
    private static JsonArray repertory(Req r) {
        r.user();
        long parent = r.l("parentId");
        return arr(store.find("resource", x -> num(x, "clazzId") == 0 && num(x, "parentId") == parent));
    }

    private static JsonObject leaveBean(JsonObject l) {
        JsonObject b = l.deepCopy();
        JsonObject u = store.byId("user", num(l, "userId"));
        if (u != null) {
            b.addProperty("name", str(u, "name"));
            b.addProperty("miniAvatar", str(Beans.user(u), "miniAvatar"));
        }
        return b;
    }

    private static Object auditLeave(Req r, String status) {
        long cid = r.cid();
        JsonObject l = store.need("leave", r.l("id"), "请假");
        if (num(l, "clazzId") != cid) {
            throw new Fail(NOT_FOUND, "请假不存在");
        }
        if (!"CHECKING".equals(str(l, "askForLeaveStatus"))) {
            throw new Fail(BAD_REQUEST, "该请假已审核");
        }
        l.addProperty("askForLeaveStatus", status);
        l.addProperty("auditUserId", r.uid());
        if ("FAILURE".equals(status)) {
            l.addProperty("reasonForRejection", r.s("reasonForRejection", ""));
        }
        return leaveBean(l);
    }

    private static JsonObject leaveAll(Req r) {
        long cid = r.cid();
        JsonObject res = new JsonObject();
        String[][] kinds = {{"CHECKING", "checking"}, {"FAILURE", "failure"}, {"SUCCESS", "success"}};
        for (String[] k : kinds) {
            JsonArray list = new JsonArray();
            store.find("leave", l -> num(l, "clazzId") == cid && k[0].equals(str(l, "askForLeaveStatus"))).forEach(l -> list.add(leaveBean(l)));
            res.add(k[1] + "List", list);
            res.addProperty(k[1] + "Count", list.size());
        }
        return res;
    }

    static Object deleteInClass(Req r, String table, long id, String what) {
        long cid = r.cid();
        JsonObject x = store.need(table, id, what);
        if (num(x, "clazzId") != cid) {
            throw new Fail(NOT_FOUND, what + "不存在");
        }
        store.remove(table, id);
        return null;
    }

    static Object removeMember(Req r, long uid, String role) {
        JsonObject c = r.clazz();
        JsonObject u = store.byId("user", uid);
        if (u == null || !store.isMember(c, uid) || !role.equals(str(u, "role"))) {
            throw new Fail(NOT_FOUND, "成员不存在");
        }
        JsonArray members = c.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsLong() == uid) {
                members.remove(i);
                break;
            }
        }
        store.memberChanged(c, uid, true);
        if (r.s("reason") != null) {
            store.add("memberRemoval", o("clazzId", id(c), "userId", uid, "reason", r.s("reason"), "remark", r.s("remark")));
        }
        return null;
    }

    private static JsonArray discussForbib(Req r) {
        long cid = r.cid();
        JsonObject b = r.body();
        // the app sends "true"/"false" (ChatListPresenter, MemberManagementPresenter); stored as 1/0
        int banned = "true".equals(str(b, "banned")) || "1".equals(str(b, "banned")) ? 1 : 0;
        JsonArray a = new JsonArray();
        for (JsonElement im : r.bodyArray("imIds")) {
            String imId = im.getAsString();
            store.t("forbid").removeIf(f -> num(f, "clazzId") == cid && imId.equals(str(f, "imId")));
            a.add(forbid(store.add("forbid", o("clazzId", cid, "imId", imId, "banned", banned, "expireTime", 0))));
        }
        return a;
    }

    private static JsonArray forbids(long cid) {
        JsonArray a = new JsonArray();
        store.where("forbid", "clazzId", cid).forEach(f -> a.add(forbid(f)));
        return a;
    }

    /** A mute record as the app reads it. */
    private static JsonObject forbid(JsonObject f) {
        return o("imId", str(f, "imId"), "banned", num(f, "banned"), "expireTime", num(f, "expireTime"));
    }

    private static JsonArray groups(Req r) {
        JsonObject c = r.clazz();
        JsonArray a = new JsonArray();
        for (JsonObject g : store.where("subgroup", "clazzId", id(c))) {
            JsonArray students = new JsonArray();
            long total = 0;
            JsonArray ids = g.has("userIds") ? g.getAsJsonArray("userIds") : new JsonArray();
            for (JsonElement e : ids) {
                JsonObject u = store.byId("user", e.getAsLong());
                if (u != null) {
                    JsonObject s = Beans.user(u);
                    s.addProperty("userId", id(u));
                    s.addProperty("isLeader", id(u) == num(g, "leaderId") ? 1 : 0);
                    students.add(s);
                    total += Stats.integral(id(c), id(u));
                }
            }
            a.add(o("groupId", String.valueOf(id(g)), "name", str(g, "name"), "miniLogo", str(g, "miniLogo"), "leaderId", num(g, "leaderId"),
                    "students", students, "all", String.valueOf(students.size()),
                    "avgIntegral", students.size() == 0 ? "0" : String.valueOf(total / students.size())));
        }
        return a;
    }

    private static List<JsonObject> living(long cid) {
        return store.find("course", x -> num(x, "clazzId") == cid && "LIVING".equals(str(x, "liveStatus")));
    }

    /** The class's live room, or the room roomCode names, with a token to join it. */
    private static JsonObject roomToken(Req r) {
        String code = r.s("roomCode");
        List<JsonObject> live = code == null ? living(r.cid()) : store.find("course", x -> code.equals(str(x, "roomCode")));
        return o("result", live.isEmpty() ? 0 : 1, "roomCode", live.isEmpty() ? null : str(live.get(0), "roomCode"), "token", live.isEmpty() ? null : "room-" + r.uid());
    }

    private static String roomStatus(Req r) {
        r.user();
        String code = r.need("roomCode");
        List<JsonObject> l = store.find("course", x -> code.equals(str(x, "roomCode")));
        if (l.isEmpty()) {
            throw new Fail(NOT_FOUND, "直播间不存在");
        }
        return str(l.get(0), "liveStatus") == null ? "WAITING" : str(l.get(0), "liveStatus");
    }

    private static List<JsonObject> mergeCourses(Req r) {
        return mergeCourses(r.l("userId") != 0 ? r.l("userId") : r.uid());
    }

    /** The merged-class live courses the user teaches or assists in. */
    static List<JsonObject> mergeCourses(long uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : store.find("course", x -> "MULTI_LIVE".equals(str(x, "type")))) {
            boolean assistant = c.has("assistantIds") && Store.contains(c.getAsJsonArray("assistantIds"), uid);
            if (num(c, "mainTeacherId") == uid || assistant) {
                // the account the course is taught from: the app switches to it before opening the course
                JsonObject b = Beans.course(c);
                JsonObject u = store.byId("user", uid);
                b.add("authUser", o("userId", String.valueOf(uid), "role", u == null ? null : str(u, "role"),
                        "liveRole", num(c, "mainTeacherId") == uid ? "Broadcaster" : "Assistant"));
                l.add(b);
            }
        }
        return l;
    }

    private static JsonObject mergeCourseDetail(Req r) {
        r.user();
        JsonObject c = store.need("course", Kit.first(r, "courseId", "multiLiveCourseId", "id"), "课程");
        return Beans.course(c);
    }

    private static JsonObject experts(Req r) {
        JsonObject c = r.clazz();
        JsonArray a = new JsonArray();
        for (JsonObject u : store.members(c)) {
            if ("PROFESSOR".equals(str(u, "role"))) {
                JsonObject b = Beans.user(u);
                b.addProperty("id", String.valueOf(id(u)));
                a.add(b);
            }
        }
        int size = r.i("size", 20), page = r.i("page", 0);
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(a.size(), (page + 1) * size); i++) {
            content.add(a.get(i));
        }
        return o("content", content, "totalElements", a.size());
    }

    private static JsonObject integralInfo(Req r) {
        JsonObject c = r.clazz();
        long uid = r.l("identification") != 0 ? r.l("identification") : r.uid();
        JsonObject u = store.need("user", uid, "用户");
        JsonArray groups = new JsonArray();
        Map<String, long[]> sums = new java.util.LinkedHashMap<>();
        for (JsonObject x : store.find("integral", x -> num(x, "clazzId") == id(c) && num(x, "userId") == uid)) {
            String type = str(x, "integralReasonType") == null ? "OTHERREASON" : str(x, "integralReasonType");
            sums.computeIfAbsent(type + "\n" + (str(x, "integralReasonName") == null ? type : str(x, "integralReasonName")), k -> new long[1])[0] += num(x, "integral");
        }
        sums.forEach((k, v) -> groups.add(o("integralReasonType", k.split("\n")[0], "integralReasonName", k.split("\n")[1], "integral", v[0])));
        return o("identification", uid, "name", str(u, "name"), "avatar", str(Beans.user(u), "avatar"), "integral", Stats.integral(id(c), uid), "integralReasonVoList", groups);
    }

    static JsonObject photoWall(JsonObject p, long viewer) {
        JsonObject b = p.deepCopy();
        JsonObject u = store.byId("user", num(p, "userId"));
        if (u != null) {
            b.addProperty("name", str(u, "name"));
            b.addProperty("miniAvatar", str(Beans.user(u), "miniAvatar"));
        }
        JsonArray likes = p.has("likeUserIds") ? p.getAsJsonArray("likeUserIds") : new JsonArray();
        b.addProperty("likeCount", likes.size());
        b.addProperty("likeFlag", Store.contains(likes, viewer) ? 1 : 0);
        b.addProperty("canDelete", num(p, "userId") == viewer ? 1 : 0);
        b.remove("likeUserIds");
        return b;
    }

    private static JsonObject photowallTop(Req r) {
        long cid = r.cid(), uid = r.uid();
        List<JsonObject> l = store.where("photowall", "clazzId", cid);
        l.sort((a, b) -> Long.compare(id(b), id(a)));
        JsonArray content = new JsonArray();
        l.stream().limit(r.i("size", 5)).forEach(p -> content.add(photoWall(p, uid)));
        return o("content", content);
    }

    private static Object savePhotoWall(Req r) {
        long cid = r.cid(), uid = r.uid();
        JsonObject b = r.body();
        JsonArray pictures = r.bodyArray("pictures");
        if (pictures.size() == 0 && r.files.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择图片");
        }
        for (List<String> urls : r.files.values()) {
            urls.forEach(u -> pictures.add(o("path", u)));
        }
        for (JsonElement pic : pictures) {
            String url = Beans.picUrl(pic);
            store.add("photowall", o("clazzId", cid, "userId", uid, "activityId", r.s("activityId", str(b, "activityId")), "content", r.s("content", str(b, "content")),
                    "url", url, "transUrl", url, "transWidth", 0, "transHeight", 0, "likeUserIds", new JsonArray()));
        }
        return null;
    }

    private static JsonObject logRule(Req r) {
        JsonObject c = r.clazz();
        List<JsonObject> rules = store.where("logRule", "clazzId", id(c));
        if (rules.isEmpty()) {
            throw new Fail(NOT_FOUND, "尚未设置日志任务");
        }
        JsonObject rule = rules.get(rules.size() - 1).deepCopy();
        int finished = 0, total = 0;
        for (JsonObject s : Beans.students(c)) {
            total++;
            if (store.find("userLog", l -> num(l, "clazzId") == id(c) && num(l, "userId") == id(s)).size() >= num(rule, "minCountLimit")) {
                finished++;
            }
        }
        rule.addProperty("finishedUserCount", finished);
        rule.addProperty("unFinishedUserCount", total - finished);
        if (r.l("userId") != 0) {
            // one student's log page: the rule as it stands for that student
            JsonObject u = studentOf(r);
            rule.addProperty("userName", str(u, "name"));
            rule.addProperty("finishedLogCount", store.find("userLog", l -> num(l, "clazzId") == id(c) && num(l, "userId") == id(u)).size());
        }
        return rule;
    }

    private static JsonObject shareLog(Req r) {
        long cid = r.cid();
        JsonObject log = store.need("userLog", r.l("userLogId") != 0 ? r.l("userLogId") : r.l("id"), "日志");
        if (num(log, "clazzId") != cid) {
            throw new Fail(NOT_FOUND, "日志不存在");
        }
        log.addProperty("shared", 1);
        store.add("topic", o("clazzId", cid, "userId", num(log, "userId"), "content", str(log, "summary"), "title", str(log, "title"), "userLogId", id(log),
                "extType", "USER_LOG", "extObjectId", String.valueOf(id(log))));
        return log;
    }

    private static JsonArray netCourses(Req r, String kind) {
        JsonObject c = r.clazz();
        JsonObject u = studentOf(r);
        JsonArray a = new JsonArray();
        for (JsonObject n : store.find("netCourse", x -> num(x, "clazzId") == id(c) && kind.equals(str(x, "courseType")))) {
            JsonObject b = n.deepCopy();
            long learned = Stats.learnTime(id(c), id(u), "netCourseId", id(n));
            b.addProperty("id", id(n));
            b.addProperty("learnTime", learned);
            b.addProperty("finished", learned >= num(n, "recommendLearnTimeValue") ? 1 : 0);
            b.addProperty("itemType", 142);
            a.add(b);
        }
        return a;
    }
}
