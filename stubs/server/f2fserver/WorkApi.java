package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/**
 * Class activities (lists, detail, open/close, times, members, reminders) and homework: a student's answer is a
 * "submission" (activityId, userId, title, content, pictureList, scoreLevel A-D, rebutStatus); comments on it are
 * "homeworkComment"; peer reviews "peerReview" (activityId, reviewerId, homeworkId).
 */
final class WorkApi {
    private WorkApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("activity/save.json", r -> saveActivity(r, null));
        m.put("activity/edit.json", r -> saveActivity(r, Kit.inClass(r, "activity", Kit.first(r, "identification", "activityId"), "活动")));
        m.put("activity/getHomeWorkList.json", r -> simpleList(r, "HOMEWORK"));
        m.put("activity/getEvaluationList.json", r -> simpleList(r, "EVALUATION"));
        m.put("activity/getIntrospectionList.json", r -> simpleList(r, "INTROSPECTION"));
        m.put("activity/getById.json", r -> Kit.activity(Kit.activityOf(r), r.uid()));
        m.put("activity/getByImId.json", WorkApi::byImId);
        m.put("activity/listByType.json", r -> byType(r, r.need("type"), 0));
        m.put("userLearnStatistics/v440/getActivityList.json", r -> byType(r, r.need("type"), CommonApi.studentOf(r).get("identification").getAsLong()));
        m.put("activity/remind.json", r -> remind(r, "APP"));
        m.put("homework/remind/student/submit.json", r -> remind(r, "SMS"));
        m.put("notification/activity/remind.json", r -> String.valueOf(remind(r, r.s("notificationRemindChannel", "APP"))));
        m.put("activity/updateActivityOpenStatus.json", WorkApi::openStatus);
        m.put("activity/updateTime.json", r -> setTimes(r, null, r.need("endTime"), null));
        m.put("homework/updateEndTime.json", r -> setTimes(r, r.s("beginTime"), r.need("endTime"), r.s("reviewHomeWorkEndTime")));
        m.put("activity/addUser.json", r -> members(r, true));
        m.put("activity/deleteUser.json", r -> members(r, false));
        m.put("activity/waitScore.json", WorkApi::waitScore);
        m.put("homework/list.json", r -> homeworkPage(r, 0));
        m.put("homework/findRebuttedUserListByActivityId.json", r -> homeworkPage(r, 1));
        m.put("homework/getUserList.json", WorkApi::userList);
        m.put("homework/V330/detail.json", r -> homework(mine(r, r.l("userId"))));
        m.put("homework/getByUserAndActivity.json", r -> homework(mine(r, r.l("userId") != 0 ? r.l("userId") : r.uid())));
        m.put("homework/markScore.json", WorkApi::mark);
        m.put("homework/rebutHomework.json", WorkApi::rebut);
        m.put("homework/getTopUnreviewedHomework.json", WorkApi::nextUnreviewed);
        m.put("homework/save.json", WorkApi::save);
        m.put("homework/hasNew.json", WorkApi::hasNew);
        m.put("homworkcomment/list.json", WorkApi::comments);
        m.put("homworkcomment/saveHomeworkComment.json", WorkApi::comment);
        m.put("homework/reviewhomework/user/report.json", WorkApi::reviewReport);
        m.put("introspection/getIntrospectionUser.json", r -> {
            JsonArray a = new JsonArray();
            Kit.submissions(id(Kit.activityOf(r))).forEach(s -> a.add(Kit.user(num(s, "userId"))));
            return a;
        });
    }

    /** A form field or the same field of a JSON body. */
    private static String field(Req r, String name) {
        return r.s(name) != null ? r.s(name) : str(r.body(), name);
    }

    /**
     * activity/save.json (form or JSON HomeworkRequest) and activity/edit.json (a waiting activity): homework, peer
     * review, discussion, Q&A, photo wall... with times, named students, pictures, review count and word limit.
     */
    private static JsonObject saveActivity(Req r, JsonObject old) {
        JsonObject c = r.clazz();
        long uid = r.uid();
        String title = field(r, "title"), type = field(r, "type");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入标题");
        }
        if (old != null && !"WAITING".equals(Kit.status(old))) {
            throw new Fail(BAD_REQUEST, "活动已开始，不能修改");
        }
        long courseId = Kit.ids(field(r, "courseId")).isEmpty() ? 0 : Kit.ids(field(r, "courseId")).get(0);
        if (courseId != 0 && store.byId("course", courseId) == null) {
            throw new Fail(NOT_FOUND, "课程不存在");
        }
        String begin = field(r, "beginTime") == null || field(r, "beginTime").isEmpty() ? (old == null ? Store.now() : str(old, "beginTime")) : field(r, "beginTime");
        String end = field(r, "endTime");
        if (end != null && end.trim().length() == 10) {
            // a day picked as the end (the discussion's "截止时间") lasts until that day is over
            end = end.trim() + " 23:59:59";
        }
        if (end != null && !end.isEmpty() && Kit.time(end) <= Kit.time(begin)) {
            throw new Fail(BAD_REQUEST, "结束时间须晚于开始时间");
        }
        List<Long> users = new ArrayList<>();
        r.all.getOrDefault("userIdList", new ArrayList<>()).forEach(v -> users.addAll(Kit.ids(v)));
        r.bodyArray("userIdList").forEach(e -> users.addAll(Kit.ids(e.getAsString())));
        String specify = field(r, "specifyStudent");
        boolean named = "1".equals(specify) || "true".equals(specify);
        if (named && users.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择学员");
        }
        for (long u : users) {
            if (!store.isMember(c, u)) {
                throw new Fail(NOT_FOUND, "学员不存在");
            }
        }
        JsonArray pics = old != null && old.has("pictureList") ? old.getAsJsonArray("pictureList") : new JsonArray();
        List<String> drop = r.all.getOrDefault("deletePictureUrls", new ArrayList<>());
        for (int i = pics.size() - 1; i >= 0; i--) {
            if (drop.contains(Beans.picUrl(pics.get(i)))) {
                pics.remove(i);
            }
        }
        r.all.getOrDefault("pictureUrls", new ArrayList<>()).forEach(u -> pics.add(o("url", u)));
        r.bodyArray("pictureList").forEach(p -> pics.add(o("url", Beans.picUrl(p))));
        r.files.values().forEach(l -> l.forEach(u -> pics.add(o("url", u))));
        JsonObject a = old != null ? old : o("clazzId", id(c), "createUserId", uid);
        a.addProperty("type", type == null ? (old == null ? "HOMEWORK" : str(old, "type")) : type);
        a.addProperty("title", title.trim());
        a.addProperty("content", field(r, "content"));
        a.addProperty("courseId", courseId);
        a.addProperty("beginTime", begin);
        a.addProperty("endTime", end == null || end.isEmpty() ? null : end);
        a.addProperty("specifyStudent", named ? "1" : "0");
        a.add("userIdList", Kit.longs(named ? users : new ArrayList<>()));
        a.add("pictureList", pics);
        String openMode = field(r, "openMode") != null ? field(r, "openMode") : field(r, "openStatus");
        if (openMode == null) {
            openMode = old != null && str(old, "openMode") != null ? str(old, "openMode") : "TIMING";
        }
        a.addProperty("openMode", openMode);
        if ("MANUAL".equals(openMode)) {
            a.addProperty("manualWaiting", 1);
        }
        for (String[] f : new String[][]{{"markCount", "reviewHomeWorkCount"}, {"limitCount", "limitCount"}, {"reviewHomeWorkEndTime", "reviewHomeWorkEndTime"}}) {
            if (field(r, f[0]) != null) {
                a.addProperty(f[1], field(r, f[0]));
            }
        }
        if (old == null) {
            store.add("activity", a);
            a.addProperty("imId", "act" + id(a));
        }
        return Kit.activity(a, uid);
    }

    /** SimpleActivityBeanList: the class's activities of a type, newest first, with submission counts. */
    private static JsonObject simpleList(Req r, String type) {
        long cid = r.cid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : store.find("activity", x -> num(x, "clazzId") == cid && type.equals(str(x, "type")))) {
            JsonObject course = store.byId("course", num(a, "courseId"));
            JsonObject teacher = course == null ? null : store.byId("user", num(course, "mainTeacherId"));
            l.add(0, o("identification", id(a), "courseId", num(a, "courseId"), "courseName", course == null ? "" : str(course, "name"),
                    "mainTeacherName", teacher == null ? "" : str(teacher, "name"), "title", str(a, "title"), "count", Kit.submissions(id(a)).size(),
                    "beginTime", str(a, "beginTime"), "userId", num(a, "createUserId"), "createUserId", num(a, "createUserId"), "studentCount", Kit.targets(a).size()));
        }
        return Kit.page(l, r);
    }

    private static JsonObject byImId(Req r) {
        long cid = r.cid();
        String imId = r.need("imId");
        List<JsonObject> l = store.find("activity", a -> num(a, "clazzId") == cid && imId.equals(str(a, "imId")));
        if (l.isEmpty()) {
            throw new F2fServer.Fail(NOT_FOUND, "讨论组不存在");
        }
        JsonObject b = Kit.activity(l.get(0), r.uid());
        // the chat's members: its students and, as in every group chat of the class, the class's staff
        store.members(r.clazz()).stream().filter(u -> !"STUDENT".equals(str(u, "role"))).forEach(u -> b.getAsJsonArray("userList").add(Kit.user(id(u))));
        return b;
    }

    /** ActivityBean list of a type; for a student (uid != 0) each with studentActivityStatus FINISH, REBUT or UNFINISH. */
    private static JsonArray byType(Req r, String type, long student) {
        long cid = r.cid(), viewer = r.uid();
        JsonArray a = new JsonArray();
        if (student != 0 && ("SIGN".equals(type) || type.startsWith("LIVE"))) {
            return records(cid, type, student);
        }
        for (JsonObject x : store.find("activity", y -> num(y, "clazzId") == cid && type.equals(str(y, "type")))) {
            if (student != 0 && !Kit.targets(x).contains(student)) {
                continue;
            }
            JsonObject b = Kit.activity(x, viewer);
            if (student != 0) {
                JsonObject sub = Kit.submission(id(x), student);
                b.addProperty("studentActivityStatus", sub == null ? "UNFINISH" : num(sub, "rebutStatus") == 1 ? "REBUT" : "FINISH");
            }
            a.add(b);
        }
        return a;
    }

    /** A student's sign-ins (SIGNED, LEAVE, UNSIGNED, or ABSENT once over), live courses attended (FINISH/ABSENT) or messages sent in each (LIVE_MESSAGE, count). */
    private static JsonArray records(long cid, String type, long uid) {
        JsonArray a = new JsonArray();
        if ("SIGN".equals(type)) {
            for (JsonObject s : store.where("sign", "clazzId", cid)) {
                boolean signed = !store.find("signRecord", x -> num(x, "signId") == id(s) && num(x, "userId") == uid).isEmpty();
                boolean leave = !store.find("leave", l -> num(l, "clazzId") == cid && num(l, "userId") == uid && "SUCCESS".equals(str(l, "askForLeaveStatus"))
                        && String.valueOf(str(l, "beginDate")).compareTo(String.valueOf(str(s, "signDate"))) <= 0
                        && String.valueOf(str(l, "endDate")).compareTo(String.valueOf(str(s, "signDate"))) >= 0).isEmpty();
                String st = signed ? "SIGNED" : leave ? "LEAVE" : "finished".equals(SignApi.taskStatus(s)) ? "ABSENT" : "UNSIGNED";
                a.add(o("identification", id(s), "type", "SIGN", "title", str(s, "signDate") + " " + str(s, "beginTime") + "-" + str(s, "endTime"),
                        "beginTime", str(s, "signDate") + " " + str(s, "beginTime"), "endTime", str(s, "signDate") + " " + str(s, "endTime"), "studentActivityStatus", st));
            }
            return a;
        }
        for (JsonObject c : store.find("course", x -> num(x, "clazzId") == cid && "LIVE".equals(str(x, "type")))) {
            String room = String.valueOf(str(c, "roomCode"));
            List<JsonObject> mine = store.find("liveEvent", e -> room.equals(str(e, "roomCode")) && num(e, "userId") == uid);
            long messages = mine.stream().filter(e -> "MESSAGE".equals(str(e, "type"))).count();
            boolean entered = mine.stream().anyMatch(e -> "ENTER".equals(str(e, "type")));
            a.add(o("identification", id(c), "type", type, "title", str(c, "name"), "beginTime", str(c, "courseDate") + " " + str(c, "beginTime"),
                    "count", messages, "studentActivityStatus", entered ? "FINISH" : "ABSENT"));
        }
        return a;
    }

    /** Reminds the activity's users who have not submitted; answers how many were reminded. */
    private static int remind(Req r, String channel) {
        JsonObject a = Kit.activityOf(r);
        if (!"INPROGRESS".equals(Kit.status(a))) {
            throw new Fail(BAD_REQUEST, "活动未在进行中");
        }
        int n = 0;
        for (long uid : Kit.targets(a)) {
            if (Kit.submission(id(a), uid) == null) {
                store.add("remind", o("clazzId", num(a, "clazzId"), "activityId", id(a), "userId", uid, "channel", channel, "operatorId", r.uid()));
                n++;
            }
        }
        if (n == 0) {
            throw new Fail(BAD_REQUEST, "所有学员都已提交");
        }
        return n;
    }

    /** status "start" opens a waiting activity now, "end" closes a running one now. */
    private static Object openStatus(Req r) {
        JsonObject a = Kit.activityOf(r);
        String status = r.need("status"), now = Store.now();
        if ("start".equals(status)) {
            if (!"WAITING".equals(Kit.status(a))) {
                throw new Fail(BAD_REQUEST, "活动已开始");
            }
            a.addProperty("beginTime", now);
            a.remove("manualWaiting");
        } else if ("end".equals(status)) {
            if (!"INPROGRESS".equals(Kit.status(a))) {
                throw new Fail(BAD_REQUEST, "活动未在进行中");
            }
            a.addProperty("endTime", now);
        } else {
            throw new Fail(BAD_REQUEST, "状态错误");
        }
        a.addProperty("openMode", "MANUAL");
        return null;
    }

    private static Object setTimes(Req r, String begin, String end, String reviewEnd) {
        JsonObject a = Kit.activityOf(r);
        if (end.trim().length() == 10) {
            // a day picked as the end lasts until that day is over, as in activity/save
            end = end.trim() + " 23:59:59";
        }
        long b = begin == null ? Kit.time(str(a, "beginTime")) : Kit.time(begin), e = Kit.time(end);
        if (e == 0 || (b != 0 && e <= b)) {
            throw new Fail(BAD_REQUEST, "结束时间须晚于开始时间");
        }
        if (reviewEnd != null && !reviewEnd.isEmpty() && Kit.time(reviewEnd) <= e) {
            throw new Fail(BAD_REQUEST, "互评截止时间须晚于作业结束时间");
        }
        if (begin != null && !begin.isEmpty()) {
            a.addProperty("beginTime", begin);
        }
        a.addProperty("endTime", end);
        if (reviewEnd != null && !reviewEnd.isEmpty()) {
            a.addProperty("reviewHomeWorkEndTime", reviewEnd);
        }
        return null;
    }

    /** Adds members of the class to (or removes them from) the activity's named users. */
    private static String members(Req r, boolean add) {
        JsonObject a = Kit.activityOf(r);
        JsonObject c = r.clazz();
        List<Long> now = Kit.targets(a), ids = new ArrayList<>();
        r.all.getOrDefault("userIds", new ArrayList<>()).forEach(v -> ids.addAll(Kit.ids(v)));
        if (ids.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择成员");
        }
        for (long uid : ids) {
            if (!store.isMember(c, uid)) {
                throw new Fail(NOT_FOUND, "成员不存在");
            }
            if (add && !now.contains(uid)) {
                now.add(uid);
            } else if (!add) {
                now.remove(uid);
            }
        }
        if (now.isEmpty()) {
            throw new Fail(BAD_REQUEST, "讨论组至少保留一名成员");
        }
        JsonArray l = new JsonArray();
        now.forEach(l::add);
        a.add("userIdList", l);
        a.addProperty("specifyStudent", "1");
        return String.valueOf(now.size());
    }

    /** UnapproveList: the class's homework with submissions still to be marked, each listing those students. */
    private static JsonObject waitScore(Req r) {
        long cid = r.cid();
        JsonArray content = new JsonArray();
        for (JsonObject a : store.find("activity", x -> num(x, "clazzId") == cid && "HOMEWORK".equals(str(x, "type")))) {
            JsonArray users = new JsonArray();
            Kit.submissions(id(a)).stream().filter(s -> str(s, "scoreLevel") == null && num(s, "rebutStatus") == 0).forEach(s -> users.add(Kit.user(num(s, "userId"))));
            if (users.size() > 0) {
                content.add(o("identification", id(a), "title", str(a, "title"), "content", str(a, "content"), "endTime", str(a, "endTime"),
                        "pictureList", a.get("pictureList"), "userList", users));
            }
        }
        return o("content", content);
    }

    /** HomeworkBean of a submission. */
    static JsonObject homework(JsonObject s) {
        JsonObject b = s.deepCopy();
        JsonObject u = Kit.user(num(s, "userId"));
        String level = str(s, "scoreLevel");
        b.addProperty("userId", String.valueOf(num(s, "userId")));
        b.addProperty("userName", u == null ? "" : str(u, "name"));
        b.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        b.addProperty("role", u == null ? "" : str(u, "role"));
        b.add("user", u);
        b.addProperty("date", str(s, "createDate"));
        b.addProperty("scoreStatus", level == null ? "UNFINISHED" : "FINISHED");
        b.addProperty("homeworkGrade", level == null ? 0 : 100 - 20 * ("ABCD".indexOf(level)));
        b.addProperty("rebutStatus", num(s, "rebutStatus"));
        b.addProperty("commentCount", store.where("homeworkComment", "homeworkId", id(s)).size());
        JsonArray files = s.has("attachmentList") ? s.getAsJsonArray("attachmentList") : new JsonArray();
        b.add("attachmentList", files);
        b.addProperty("attachmentCount", files.size());
        if (s.has("pictureList")) {
            b.add("imageList", s.get("pictureList"));
        }
        JsonObject a = store.byId("activity", num(s, "activityId"));
        b.addProperty("courseId", a == null ? 0 : num(a, "courseId"));
        return b;
    }

    /** HomeworkList page of the activity's submissions: rebutted (1) or the others (0). */
    private static JsonObject homeworkPage(Req r, int rebutted) {
        JsonObject a = Kit.activityOf(r);
        List<JsonObject> l = new ArrayList<>();
        Kit.submissions(id(a)).stream().filter(s -> num(s, "rebutStatus") == rebutted).forEach(s -> l.add(homework(s)));
        return Kit.page(l, r);
    }

    /** HomeWorkUser list: the activity's users who submitted (done 1) or did not (done 0). */
    private static JsonArray userList(Req r) {
        JsonObject a = Kit.activityOf(r);
        boolean done = r.i("done", 1) == 1;
        JsonArray out = new JsonArray();
        for (long uid : Kit.targets(a)) {
            JsonObject s = Kit.submission(id(a), uid), u = Kit.user(uid);
            if (u != null && (s != null) == done) {
                out.add(o("identification", uid, "name", str(u, "name"), "avatar", str(u, "avatar"), "miniAvatar", str(u, "miniAvatar"),
                        "submitTime", s == null ? null : str(s, "createDate"),
                        "attachmentFlag", s != null && s.has("attachmentList") && s.getAsJsonArray("attachmentList").size() > 0 ? 1 : 0));
            }
        }
        return out;
    }

    private static JsonObject mine(Req r, long uid) {
        JsonObject a = Kit.activityOf(r);
        JsonObject s = Kit.submission(id(a), uid);
        if (s == null) {
            throw new Fail(NOT_FOUND, "该学员还没有提交作业");
        }
        return s;
    }

    private static JsonObject submissionOf(Req r) {
        JsonObject s = Kit.inClass(r, "submission", r.l("homeworkId"), "作业");
        return s;
    }

    private static Object mark(Req r) {
        JsonObject s = submissionOf(r);
        String level = r.need("scoreLevel");
        if (!level.matches("[A-D]")) {
            throw new Fail(BAD_REQUEST, "评分须为A到D");
        }
        if (num(s, "rebutStatus") == 1) {
            throw new Fail(BAD_REQUEST, "作业已被驳回");
        }
        s.addProperty("scoreLevel", level);
        s.addProperty("evaluateId", String.valueOf(r.uid()));
        return null;
    }

    private static JsonObject rebut(Req r) {
        JsonObject s = submissionOf(r);
        String reason = r.need("rebutReason");
        if (num(s, "rebutStatus") == 1) {
            throw new Fail(BAD_REQUEST, "作业已被驳回");
        }
        s.addProperty("rebutStatus", 1);
        s.addProperty("rebutReason", reason);
        s.remove("scoreLevel");
        return homework(s);
    }

    private static JsonObject nextUnreviewed(Req r) {
        JsonObject a = Kit.activityOf(r);
        for (JsonObject s : Kit.submissions(id(a))) {
            if (str(s, "scoreLevel") == null && num(s, "rebutStatus") == 0) {
                return homework(s);
            }
        }
        throw new Fail(NOT_FOUND, "没有待点评的作业了");
    }

    /** A student's answer to a running homework (a rebutted one may be answered again). */
    private static JsonObject save(Req r) {
        JsonObject a = Kit.activityOf(r);
        long uid = r.uid();
        if (!Kit.targets(a).contains(uid)) {
            throw new Fail(BAD_REQUEST, "您不需要提交该作业");
        }
        if (!"INPROGRESS".equals(Kit.status(a))) {
            throw new Fail(BAD_REQUEST, "作业不在提交时间内");
        }
        JsonObject old = Kit.submission(id(a), uid);
        if (old != null && num(old, "rebutStatus") == 0) {
            throw new Fail(BAD_REQUEST, "作业已提交");
        }
        String content = r.s("content", "");
        if (content.trim().isEmpty() && r.files.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入作业内容");
        }
        JsonArray pics = new JsonArray();
        r.files.values().forEach(l -> l.forEach(u -> pics.add(o("url", u))));
        store.t("submission").remove(old);
        return homework(store.add("submission", o("clazzId", num(a, "clazzId"), "activityId", id(a), "userId", uid, "type", str(a, "type"),
                "title", r.s("title", str(a, "title")), "content", content, "pictureList", pics, "rebutStatus", 0)));
    }

    /** Per activity id sent, the submissions newer than the order value sent with it. */
    private static JsonObject hasNew(Req r) {
        r.user();
        List<Long> acts = Kit.ids(r.s("activityIds")), orders = Kit.ids(r.s("orderLists"));
        JsonObject res = new JsonObject();
        for (int i = 0; i < acts.size(); i++) {
            long after = i < orders.size() ? orders.get(i) : 0;
            res.addProperty(String.valueOf(acts.get(i)), Kit.submissions(acts.get(i)).stream().filter(s -> id(s) > after).count());
        }
        return res;
    }

    private static JsonObject comments(Req r) {
        JsonObject s = submissionOf(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : store.where("homeworkComment", "homeworkId", id(s))) {
            JsonObject u = Kit.user(num(c, "userId"));
            l.add(o("identification", id(c), "homeworkId", id(s), "activityId", num(s, "activityId"), "userId", String.valueOf(num(c, "userId")),
                    "userName", u == null ? "" : str(u, "name"), "avatar", u == null ? "" : str(u, "avatar"), "role", u == null ? "" : str(u, "role"),
                    "content", str(c, "content"), "createDate", str(c, "createDate"), "date", str(c, "createDate"), "user", u));
        }
        return Kit.page(l, r);
    }

    private static JsonObject comment(Req r) {
        JsonObject s = submissionOf(r);
        String content = r.need("content");
        store.add("homeworkComment", o("clazzId", num(s, "clazzId"), "homeworkId", id(s), "userId", r.uid(), "content", content));
        return homework(s);
    }

    /** HomeworkReportBean: per submitter, peer reviews done against reviews due (the activity's reviewHomeWorkCount, at most the other submitters). */
    private static JsonObject reviewReport(Req r) {
        JsonObject a = Kit.activityOf(r);
        List<JsonObject> subs = Kit.submissions(id(a));
        int due = (int) Math.min(Math.max(1, num(a, "reviewHomeWorkCount")), Math.max(0, subs.size() - 1));
        JsonArray finished = new JsonArray(), unReview = new JsonArray(), unSubmit = new JsonArray();
        for (long uid : Kit.targets(a)) {
            JsonObject u = Kit.user(uid);
            if (u == null) {
                continue;
            }
            int done = store.find("peerReview", x -> num(x, "activityId") == id(a) && num(x, "reviewerId") == uid).size();
            JsonObject row = o("identification", uid, "name", str(u, "name"), "miniAvatar", str(u, "miniAvatar"), "scoredCount", done, "toScoreCount", due);
            (Kit.submission(id(a), uid) == null ? unSubmit : done >= due ? finished : unReview).add(row);
        }
        return o("finishedUserList", finished, "unReviewUserList", unReview, "unSubmitUserList", unSubmit);
    }
}
