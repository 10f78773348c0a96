package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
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

/** The main screen's endpoints: home tabs (teacher and professor), course lists, notices, members, organisation. */
final class MainApi {
    private MainApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("v520managerIndex.json", MainApi::managerIndex);
        m.put("professorIndex.json", r -> courseList(r, r.uid()));
        m.put("v230/index.json", r -> courseList(r, 0));
        m.put("index.json", r -> courseList(r, 0));
        m.put("course/list.json", r -> courseList(r, 0));
        m.put("clazz/course/all.json", r -> courseList(r, 0));
        m.put("course/getCourseAllList.json", r -> arr(courses(r.cid(), 0)));
        m.put("system/notification.json", MainApi::notification);
        m.put("notice/page.json", MainApi::notices);
        m.put("notice/saveNew.json", MainApi::createNotice);
        m.put("notice/getById.json", r -> notice(noticeInClass(r), r.uid()));
        m.put("notice/delete.json", MainApi::deleteNotice);
        m.put("clazz/getUser.json", MainApi::clazzMembers);
        m.put("organizationaccount/getOrganizationaccountInfoById.json", MainApi::organization);
        m.put("businessRelationUser/getStatus.json", r -> String.valueOf(num(org(r.clazz()), "businessOpen")));
        m.put("bootDiagram/getByClazzId.json", r -> str(r.clazz(), "bootImageUrl") == null ? null : o("imageUrl", str(r.clazz(), "bootImageUrl")));
        m.put("dictionary/findAll.json", r -> {
            r.user();
            return arr(store.t("dictionary"));
        });
        m.put("message/countAfter.json", MainApi::countAfter);
        m.put("project/projectIntroduce.json", r -> Beans.clazz(r.clazz(), r.uid()));
        m.put("clazz/getById.json", r -> Beans.clazz(r.clazz(), r.uid()));
        m.put("organization/getById.json", r -> {
            JsonObject org = org(r.clazz());
            if (r.l("id") != 0 && r.l("id") != num(org, "identification")) {
                throw new Fail(NOT_FOUND, "机构不存在");
            }
            return o("identification", num(org, "identification"), "name", str(org, "name"), "logo", str(org, "logo"));
        });
        m.put("project/getById.json", r -> {
            JsonObject c = r.clazz();
            return o("identification", num(c, "projectId"), "name", str(c, "projectName"), "logo", str(org(c), "logo"));
        });
        m.put("livingGuide/getByClazzId.json", r -> {
            JsonObject c = r.clazz();
            return o("identification", id(c), "name", str(c, "name"), "logo", str(org(c), "logo"));
        });
        m.put("activity/defaultCourseActivityList.json", MainApi::projectTasks);
        m.put("resource/view.json", MainApi::viewResource);
        m.put("course/deleteCourseResource.json", r -> CommonApi.deleteInClass(r, "courseResource", r.l("courseResourceId"), "课程资源"));
        m.put("userCommonMenu/findByUserId.json", MainApi::menus);
        m.put("userCommonMenu/save.json", MainApi::saveMenus);
        m.put("clazzSummaryReport/getAssessReportAndLearningCondition.json", MainApi::learningCondition);
        m.put("activity/getDiscussList.json", MainApi::discussions);
        m.put("course/getIntroduction.json", MainApi::course);
        m.put("course/courseDetail.json", MainApi::course);
        m.put("course/manager/detail.json", MainApi::course);
        m.put("app/guide.json", MainApi::guides);
        m.put("group/userGroupList.json", MainApi::userGroups);
        m.put("topic/getNewestCount.json", r -> {
            long cid = r.cid(), after = r.l("orderList");
            return store.find("topic", x -> num(x, "clazzId") == cid && id(x) > after).size();
        });
    }

    /** CoursesBean of a course of the class. */
    private static JsonObject course(Req r) {
        long cid = r.cid();
        JsonObject c = store.need("course", r.l("courseId") != 0 ? r.l("courseId") : r.l("id"), "课程");
        if (num(c, "clazzId") != cid && !"MULTI_LIVE".equals(str(c, "type"))) {
            throw new Fail(NOT_FOUND, "课程不存在");
        }
        return Beans.course(c);
    }

    /** HelpGuideBean list: the stored guides by category, each page served by this server. */
    private static JsonArray guides(Req r) {
        r.user();
        Map<String, JsonArray> byCategory = new java.util.LinkedHashMap<>();
        for (JsonObject g : store.t("guide")) {
            String url = F2fServer.page("guide-" + id(g) + ".html", str(g, "title"), str(g, "content"));
            byCategory.computeIfAbsent(str(g, "category"), k -> new JsonArray()).add(o("title", str(g, "title"), "url", url));
        }
        JsonArray a = new JsonArray();
        byCategory.forEach((k, v) -> a.add(o("category", k, "items", v)));
        return a;
    }

    private static boolean forbidden(long cid, String imId) {
        return !store.find("forbid", f -> num(f, "clazzId") == cid && imId.equals(str(f, "imId")) && num(f, "banned") == 1).isEmpty();
    }

    private static JsonArray users(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject u = store.byId("user", e.getAsLong());
            if (u != null) {
                a.add(Beans.user(u));
            }
        }
        return a;
    }

    /** ChatGroupItem list: the class's discussions open to the user (all, or those naming the user). */
    private static JsonArray discussions(Req r) {
        JsonObject c = r.clazz();
        long uid = r.uid();
        JsonArray a = new JsonArray();
        for (JsonObject d : store.find("activity", x -> num(x, "clazzId") == id(c) && "DISCUSS".equals(str(x, "type")))) {
            JsonArray ids = d.has("userIdList") && d.getAsJsonArray("userIdList").size() > 0 ? d.getAsJsonArray("userIdList") : c.getAsJsonArray("members");
            boolean open = !"true".equals(str(d, "specifyStudent")) && !"1".equals(str(d, "specifyStudent")) || num(d, "createUserId") == uid || Store.contains(ids, uid);
            if (open) {
                a.add(o("identification", id(d), "courseId", num(d, "courseId"), "imId", str(d, "imId"), "title", str(d, "title"), "name", str(d, "title"),
                        "endTime", str(d, "endTime"), "userList", users(ids), "isForbib", forbidden(id(c), str(d, "imId"))));
            }
        }
        return a;
    }

    /** ChatGroupItem list: the student groups of the class the user belongs to (all for staff). */
    private static JsonArray userGroups(Req r) {
        JsonObject c = r.clazz();
        JsonObject me = r.user();
        JsonArray a = new JsonArray();
        for (JsonObject g : store.where("subgroup", "clazzId", id(c))) {
            JsonArray ids = g.has("userIds") ? g.getAsJsonArray("userIds") : new JsonArray();
            if (!"STUDENT".equals(str(me, "role")) || Store.contains(ids, id(me))) {
                String imId = "group" + id(g);
                a.add(o("identification", id(g), "imId", imId, "title", str(g, "name"), "name", str(g, "name"), "avatarpath", str(g, "miniLogo"),
                        "userList", users(ids), "isForbib", forbidden(id(c), imId)));
            }
        }
        return a;
    }

    /** LearningConditionData: qualified students, each student's completeness, and the class's degrees now and as of yesterday. */
    private static JsonObject learningCondition(Req r) {
        JsonObject c = r.clazz();
        long cid = id(c);
        List<JsonObject> students = Beans.students(c);
        int qualified = 0;
        JsonArray distribute = new JsonArray();
        for (JsonObject s : students) {
            int done = 0, total = 0;
            for (String t : Stats.SYNC) {
                int[] n = Stats.counts(cid, id(s), t);
                done += n[0];
                total += n[1];
            }
            int completeness = total == 0 ? 0 : 100 * done / total;
            qualified += completeness >= 60 ? 1 : 0;
            distribute.add(o("name", str(s, "name"), "completeness", completeness));
        }
        int n = students.size();
        int[] now = degrees(cid, n, null), before = degrees(cid, n, Store.today());
        return o("studentLearningCondition", o(
                        "studentQualifiedDataVO", o("clazzQualifiedAvg", n == 0 ? 0 : 100 * qualified / n, "disqualification", n - qualified, "qualified", qualified, "studentCount", n),
                        "studentResultDetailsVO", o("studentCount", n, "studentResultDistribute", distribute)),
                "syntheticalAuthenticate", o(
                        "thisPhase", o("attendanceDegree", now[0], "taskCompletionDegree", now[1], "courseSatisficingDegree", now[2], "livenessDegree", now[3],
                                "grossScore", (now[0] + now[1] + now[2] + now[3]) / 4),
                        "withPhase", o("oidAttendanceDegree", before[0], "oidTaskCompletionDegree", before[1], "oidCoursesatisficingDegree", before[2], "oidLivenessDegree", before[3])));
    }

    /** Attendance, task completion, course satisfaction (evaluations answered) and liveness (students who posted), in percent, of records made before the date (all when null). */
    private static int[] degrees(long cid, int students, String before) {
        java.util.function.Predicate<JsonObject> in = x -> num(x, "clazzId") == cid && (before == null || String.valueOf(str(x, "createDate")).compareTo(before) < 0);
        int signs = store.find("sign", in).size(), signed = store.find("signRecord", in).size();
        int tasks = 0, done = 0, evals = 0, evalDone = 0;
        for (JsonObject a : store.find("activity", in)) {
            int answers = store.find("submission", x -> in.test(x) && num(x, "activityId") == id(a)).size();
            if ("EVALUATION".equals(str(a, "type"))) {
                evals++;
                evalDone += answers;
            } else {
                tasks++;
                done += answers;
            }
        }
        java.util.Set<Long> posters = new java.util.HashSet<>();
        store.find("topic", in).forEach(x -> posters.add(num(x, "userId")));
        store.find("photowall", in).forEach(x -> posters.add(num(x, "userId")));
        int s = Math.max(1, students);
        return new int[]{signs == 0 ? 0 : 100 * signed / (signs * s), tasks == 0 ? 0 : 100 * done / (tasks * s),
                evals == 0 ? 0 : 100 * evalDone / (evals * s), Math.min(100, 100 * posters.size() / s)};
    }

    /** CoursesTaskBean: the class's project-level activities (those of no course), by type and all together. */
    private static JsonObject projectTasks(Req r) {
        long cid = r.cid(), course = r.l("courseId"), uid = r.uid();
        JsonObject res = new JsonObject();
        JsonArray all = new JsonArray();
        for (String type : new String[]{"HOMEWORK", "REVIEWHOMEWORK", "VOTE", "QUESTIONNAIRE", "PHOTOWALL", "DISCUSS", "RESOURCE", "EXAM"}) {
            JsonArray l = new JsonArray();
            store.find("activity", x -> num(x, "clazzId") == cid && num(x, "courseId") == course && type.equals(str(x, "type"))).forEach(x -> {
                JsonObject b = Kit.activity(x, uid);
                l.add(b);
                all.add(b);
            });
            res.add(type, l);
        }
        res.add("taskList", all);
        return res;
    }

    /** Counts one view of a class resource by the signed-in user. */
    private static Object viewResource(Req r) {
        long cid = r.cid(), uid = r.uid();
        JsonObject res = store.need("resource", r.l("id"), "资源");
        if (num(res, "clazzId") != cid && num(res, "clazzId") != 0) {
            throw new Fail(NOT_FOUND, "资源不存在");
        }
        boolean seen = !store.find("learnRecord", x -> num(x, "resourceId") == id(res) && num(x, "userId") == uid).isEmpty();
        store.add("learnRecord", o("clazzId", cid, "userId", uid, "resourceId", id(res), "learnTime", r.l("learnTime")));
        res.addProperty("viewCount", num(res, "viewCount") + 1);
        res.addProperty("viewPeopleCount", num(res, "viewPeopleCount") + (seen ? 0 : 1));
        return null;
    }

    /** CustomizedManageInstance: the user's chosen management tiles in this class. */
    private static JsonObject menus(Req r) {
        long cid = r.cid(), uid = r.uid();
        List<JsonObject> l = store.find("menu", x -> num(x, "clazzId") == cid && num(x, "userId") == uid);
        return o("userId", String.valueOf(uid), "menus", l.isEmpty() ? new JsonArray() : l.get(0).get("menus"));
    }

    private static JsonObject saveMenus(Req r) {
        long cid = r.cid(), uid = r.uid();
        JsonArray chosen = r.bodyArray("menus");
        if (chosen.size() > 4) {
            throw new Fail(BAD_REQUEST, "最多选择4个常用功能");
        }
        store.t("menu").removeIf(x -> num(x, "clazzId") == cid && num(x, "userId") == uid);
        store.add("menu", o("clazzId", cid, "userId", uid, "menus", chosen));
        return menus(r);
    }

    static List<JsonObject> courses(long cid, long teacherId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : store.where("course", "clazzId", cid)) {
            if (teacherId == 0 || num(c, "mainTeacherId") == teacherId) {
                l.add(Beans.course(c));
            }
        }
        l.sort((a, b) -> (str(a, "courseDate") + str(a, "beginTime")).compareTo(str(b, "courseDate") + str(b, "beginTime")));
        return l;
    }

    /** CoursesListBean: the class's courses (only those the teacher gives when teacherId is set). */
    private static JsonObject courseList(Req r, long teacherId) {
        JsonObject c = r.clazz();
        return o("clazzGroupImid", "clazz" + id(c), "courses", arr(courses(id(c), teacherId)), "systemBanned", num(c, "systemBanned"));
    }

    private static JsonObject org(JsonObject clazz) {
        JsonObject org = store.byId("organization", num(clazz, "organizationId"));
        return org == null ? new JsonObject() : org;
    }

    /** TeacherCoursesBean: the class manager's home page, counted from the stored records. */
    private static JsonObject managerIndex(Req r) {
        JsonObject c = r.clazz();
        long cid = id(c);
        String today = Store.today();
        List<JsonObject> students = Beans.students(c);
        int online = 0, professors = 0, heads = 0;
        for (JsonObject u : store.members(c)) {
            online += "STUDENT".equals(str(u, "role")) && num(u, "appStatus") == 1 ? 1 : 0;
            professors += "PROFESSOR".equals(str(u, "role")) ? 1 : 0;
            heads += "CLAZZMANAGER".equals(str(u, "role")) ? 1 : 0;
        }
        List<JsonObject> all = courses(cid, 0);
        List<JsonObject> todays = new ArrayList<>();
        all.stream().filter(x -> today.equals(str(x, "courseDate"))).forEach(todays::add);
        List<JsonObject> signs = store.where("sign", "clazzId", cid);
        List<JsonObject> todaySigns = new ArrayList<>();
        int signed = 0, expected = 0;
        for (JsonObject s : signs) {
            if (today.equals(str(s, "signDate"))) {
                todaySigns.add(SignApi.response(s, r.uid(), false));
            }
            signed += store.where("signRecord", "signId", id(s)).size();
            expected += students.size();
        }
        JsonObject signRate = o("signCount", signs.size(), "signedCount", signed,
                "historySignedRate", expected == 0 ? "0%" : Math.round(100.0 * signed / expected) + "%");
        int homework = countActivities(cid, "HOMEWORK"), evaluation = countActivities(cid, "EVALUATION"), introspection = countActivities(cid, "INTROSPECTION");
        JsonArray tasks = new JsonArray();
        if (!todays.isEmpty()) {
            tasks.add(o("itemType", 109, "todayCourses", "今日课程(" + todays.size() + ")"));
            todays.forEach(x -> tasks.add(o("itemType", 112, "courses", x)));
        }
        tasks.add(o("itemType", 115, "coursesAll", o("courseCount", all.size())));
        tasks.add(o("itemType", 100, "signLabel", o("todaySing", "今日签到(" + todaySigns.size() + ")", "allSign", "全部签到(" + signs.size() + ")")));
        todaySigns.forEach(s -> tasks.add(o("itemType", 103, "signBean", s)));
        tasks.add(o("itemType", 106, "signRate", signRate));
        tasks.add(o("itemType", 139, "homeworkCount", homework, "signCount", signs.size(), "evaluationCount", evaluation, "introspectionCount", introspection));
        int leaves = store.find("leave", x -> num(x, "clazzId") == cid && "CHECKING".equals(str(x, "askForLeaveStatus"))).size();
        String begin = str(c, "trainingBeginDate"), end = str(c, "trainingEndDate");
        return o("courses", arr(all), "courseList", arr(todays), "courseCount", all.size(), "studentCount", students.size(),
                "appLoginCount", online, "studentAppCount", online, "studentLoginCount", String.valueOf(online), "professorCount", String.valueOf(professors),
                "hasHeadFlag", heads > 0 ? 1 : 0, "signTasks", arr(todaySigns), "signList", arr(todaySigns), "signRate", signRate, "signCount", signs.size(),
                "homeworkCount", homework, "evaluationCount", evaluation, "introspectionCount", introspection, "leaveExamineCount", leaves,
                "activityCount", store.where("activity", "clazzId", cid).size(), "chatCount", countActivities(cid, "DISCUSS"),
                "topicCount", store.where("topic", "clazzId", cid).size(), "beginDate", begin, "endDate", end,
                "projectProgress", progress(begin, end), "clazzGroupImid", "clazz" + cid, "systemBanned", num(c, "systemBanned"),
                "activityTaskList", tasks, "examReviewTask", PaperApi.reviewTask(cid));
    }

    private static int countActivities(long cid, String type) {
        return store.find("activity", x -> num(x, "clazzId") == cid && type.equals(str(x, "type"))).size();
    }

    /** Percent of the training period that has passed. */
    static int progress(String begin, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long b = f.parse(begin).getTime(), e = f.parse(end).getTime() + 86400000L, now = System.currentTimeMillis();
            return (int) Math.max(0, Math.min(100, 100 * (now - b) / Math.max(1, e - b)));
        } catch (Exception ex) {
            return 0;
        }
    }

    /** The newest system notification (a stored "maintenance" one answers status 99999). */
    private static String notification(Req r) {
        List<JsonObject> l = store.t("systemNotice");
        if (l.isEmpty()) {
            return null;
        }
        JsonObject n = l.get(l.size() - 1);
        if (num(n, "maintenance") == 1) {
            throw new Fail(99999, str(n, "content"));
        }
        return str(n, "content");
    }

    static JsonObject notice(JsonObject n, long viewer) {
        JsonObject b = n.deepCopy();
        JsonObject u = store.byId("user", num(n, "createUserId"));
        b.add("user", u == null ? null : Beans.user(u));
        JsonArray readers = n.has("readUserIds") ? n.getAsJsonArray("readUserIds") : new JsonArray();
        JsonObject c = store.byId("clazz", num(n, "clazzId"));
        int people = c == null ? 0 : store.members(c).size() - 1;
        b.addProperty("peopleCount", String.valueOf(readers.size()));
        b.addProperty("unReadPeopleCount", String.valueOf(Math.max(0, people - readers.size())));
        b.addProperty("operationStatus", num(n, "createUserId") == viewer ? 1 : 0);
        b.remove("readUserIds");
        return b;
    }

    private static JsonObject notices(Req r) {
        long cid = r.cid(), uid = r.uid();
        List<JsonObject> l = store.where("notice", "clazzId", cid);
        l.sort((a, b) -> Long.compare(id(b), id(a)));
        int page = r.i("page", 0), size = r.i("size", 20);
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(l.size(), (page + 1) * size); i++) {
            content.add(notice(l.get(i), uid));
        }
        return o("content", content, "totalElements", l.size(), "number", page, "size", size, "last", (page + 1) * size >= l.size());
    }

    /** notice/saveNew.json: a JSON NoticeRequest (or multipart title/content with picture files). */
    private static JsonObject createNotice(Req r) {
        long cid = r.cid(), uid = r.uid();
        String title = r.s("title"), content = r.s("content");
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入通知标题");
        }
        JsonArray pictures = new JsonArray();
        for (JsonElement p : r.bodyArray("pictures")) {
            pictures.add(o("url", Beans.picUrl(p)));
        }
        r.files.values().forEach(l -> l.forEach(url -> pictures.add(o("url", url))));
        JsonObject n = store.add("notice", o("clazzId", cid, "organizationId", num(r.clazz(), "organizationId"), "createUserId", uid,
                "title", title, "content", content, "pictures", pictures, "readUserIds", new JsonArray()));
        n.addProperty("orderList", id(n));
        return notice(n, uid);
    }

    private static JsonObject noticeInClass(Req r) {
        long cid = r.cid();
        JsonObject n = store.need("notice", r.l("id"), "通知");
        if (num(n, "clazzId") != cid) {
            throw new Fail(NOT_FOUND, "通知不存在");
        }
        JsonArray readers = n.getAsJsonArray("readUserIds");
        if (num(n, "createUserId") != r.uid() && !Store.contains(readers, r.uid())) {
            readers.add(r.uid());
        }
        return n;
    }

    private static Object deleteNotice(Req r) {
        JsonObject n = noticeInClass(r);
        if (num(n, "createUserId") != r.uid() && "STUDENT".equals(str(r.user(), "role"))) {
            throw new Fail(BAD_REQUEST, "无权删除该通知");
        }
        store.remove("notice", id(n));
        return null;
    }

    /** ClazzMemberBase: the class, its project admins and its other members. */
    private static JsonObject clazzMembers(Req r) {
        JsonObject c = r.clazz();
        JsonArray admins = new JsonArray(), users = new JsonArray();
        for (JsonObject u : store.members(c)) {
            ("PROJECTADMIN".equals(str(u, "role")) ? admins : users).add(Beans.user(u));
        }
        return o("clazz", Beans.clazz(c, r.uid()), "projectAdmins", admins, "users", users);
    }

    /** OrganizationBean: paid status and allowances as stored (unpaid and zero unless set). */
    private static JsonObject organization(Req r) {
        JsonObject c = r.clazz();
        JsonObject org = org(c);
        return o("identification", num(org, "identification"), "name", str(org, "name"), "vip", num(org, "vip"),
                "liveTime", num(org, "liveTime"), "useLiveTime", num(org, "useLiveTime"),
                "studentCount", num(org, "studentCount"), "useStudentCount", Beans.students(c).size());
    }

    /** NoticeRemindPointBean: replies, comments and likes on the user's posts newer than the order values sent. */
    private static JsonObject countAfter(Req r) {
        long cid = r.cid(), uid = r.uid();
        String[][] kinds = {{"qaAnswer", "qaAnswerMessageOrderList", "qaAnswerMessageCount"},
                {"topicComment", "topicCommentMessageOrderList", "topicCommentMessageCount"}, {"topicLike", "topicLikeMessageOrderList", "topicLikeMessageCount"}};
        JsonObject res = new JsonObject();
        for (String[] k : kinds) {
            long after = r.l(k[1]);
            res.addProperty(k[2], store.find(k[0], x -> num(x, "clazzId") == cid && num(x, "targetUserId") == uid && num(x, "userId") != uid && id(x) > after).size());
        }
        return res;
    }
}
