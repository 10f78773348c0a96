package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/**
 * Class logs ("userLog": userId, title, summary, content, logDate, pictures; the rule "logRule"), the class summary
 * report, and live-course reports computed from "liveEvent" records (roomCode, userId, type ENTER/LEAVE/MESSAGE/PHOTO,
 * time in millis, content).
 */
final class ReportApi {
    static final int LOG_REMINDS_PER_DAY = 3;

    private ReportApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("userlog/clazz/log/page.json", r -> logs(r, 0, r.s("name", "")));
        m.put("userlog/user/log/page.json", r -> logs(r, CommonApi.studentOf(r).get("identification").getAsLong(), ""));
        m.put("userlog/log/detail.json", r -> log(Kit.inClass(r, "userLog", Kit.first(r, "logId", "userLogId", "id"), "日志")));
        m.put("userlog/progress/user/list.json", ReportApi::logProgress);
        m.put("userlog/task/remind.json", ReportApi::logRemind);
        m.put("userlog/task/rule/update.json", ReportApi::logRule);
        m.put("clazzSummaryReport/getClazzOverview.json", ReportApi::overview);
        m.put("clazzSummaryReport/getHomeworkActivityListInClazz.json", r -> homework(r.cid()));
        m.put("clazzSummaryReport/getCourseSituation.json", ReportApi::courseSituation);
        m.put("clazzSummaryReport/getSatisfactionAnalysis.json", r -> o("clazzSatisfaction", satisfaction(r.cid(), 0)));
        m.put("clazzSummaryReport/getgetClazzDetails.json", ReportApi::clazzDetails);
        for (String p : new String[]{"report/liveCourse/", "report/multi/liveCourse/"}) {
            m.put(p + "basicOverviewOverall.json", ReportApi::liveBasic);
            m.put(p + "discussKeywords.json", ReportApi::liveKeywords);
            m.put(p + "activityOnlineDiscuss.json", ReportApi::liveCounts);
            m.put(p + "outstandingAbnormalStudents.json", r -> o("abnormalStudents", abnormal(live(r))));
        }
        m.put("liveCourseStatistics/classRoomProcess", ReportApi::classRoomProcess);
    }

    private static JsonObject currentRule(long cid) {
        List<JsonObject> l = store.where("logRule", "clazzId", cid);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** LogDetailResult of a stored log. */
    static JsonObject log(JsonObject l) {
        JsonObject u = Kit.user(num(l, "userId"));
        JsonArray pics = l.has("pictures") ? l.getAsJsonArray("pictures") : new JsonArray();
        JsonObject rule = currentRule(num(l, "clazzId"));
        String date = str(l, "logDate") == null ? String.valueOf(str(l, "createDate")).substring(0, 10) : str(l, "logDate");
        boolean expired = rule != null && (date.compareTo(String.valueOf(str(rule, "beginDate"))) < 0 || date.compareTo(lastDay(rule)) > 0);
        return o("identification", String.valueOf(id(l)), "userId", String.valueOf(num(l, "userId")), "miniAvatar", u == null ? "" : str(u, "miniAvatar"),
                "title", str(l, "title"), "summary", str(l, "summary"), "content", str(l, "content"), "commitTime", str(l, "createDate"), "logDate", date,
                "isExpire", expired ? 1 : 0, "pictureCount", pics.size(), "firstImg", pics.size() == 0 ? null : Beans.picUrl(pics.get(0)),
                "shared", num(l, "shared"), "itemType", 0);
    }

    /**
     * MyLogBeanList page: the class's logs (of one user when uid != 0, of users whose name contains name), newest first;
     * in the class feed (uid 0) a log's title is its author's name.
     */
    private static JsonObject logs(Req r, long uid, String name) {
        long cid = r.cid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : store.find("userLog", y -> num(y, "clazzId") == cid && (uid == 0 || num(y, "userId") == uid))) {
            if (Kit.name(num(x, "userId")).contains(name)) {
                JsonObject b = log(x);
                if (uid == 0) {
                    b.addProperty("title", Kit.name(num(x, "userId")));
                }
                l.add(0, b);
            }
        }
        return Kit.page(l, r);
    }

    private static String ruleStatus(JsonObject rule) {
        String today = Store.today();
        if (rule == null || today.compareTo(String.valueOf(str(rule, "beginDate"))) < 0) {
            return "WAITING";
        }
        return today.compareTo(lastDay(rule)) > 0 ? "END" : "INPROGRESS";
    }

    /** The rule's last day; a rule without an end date (永久) has none. */
    private static String lastDay(JsonObject rule) {
        String end = str(rule, "endDate");
        return end == null || end.isEmpty() ? "9999-12-31" : end;
    }

    private static int remindsLeft(long cid) {
        String today = Store.today();
        return LOG_REMINDS_PER_DAY - store.find("logRemind", x -> num(x, "clazzId") == cid && String.valueOf(str(x, "createDate")).startsWith(today)).size();
    }

    /** LogNameBean: students who wrote the rule's number of logs and those who did not. */
    private static JsonObject logProgress(Req r) {
        JsonObject c = r.clazz();
        JsonObject rule = currentRule(id(c));
        if (rule == null) {
            throw new Fail(NOT_FOUND, "尚未设置日志任务");
        }
        int required = (int) Math.max(1, num(rule, "minCountLimit"));
        JsonArray done = new JsonArray(), undone = new JsonArray();
        for (JsonObject u : Beans.students(c)) {
            int n = store.find("userLog", x -> num(x, "clazzId") == id(c) && num(x, "userId") == id(u)).size();
            (n >= required ? done : undone).add(o("userId", id(u), "name", str(u, "name"), "miniAvatar", str(Beans.user(u), "miniAvatar"),
                    "finishedCount", n, "requiredCount", required));
        }
        return o("remainRemindTimes", remindsLeft(id(c)), "taskStatus", ruleStatus(rule), "finishedUsers", done, "unfinishedUsers", undone);
    }

    private static Object logRemind(Req r) {
        JsonObject progress = logProgress(r);
        if (!"INPROGRESS".equals(str(progress, "taskStatus"))) {
            throw new Fail(BAD_REQUEST, "日志任务未在进行中");
        }
        if (remindsLeft(r.cid()) <= 0) {
            throw new Fail(BAD_REQUEST, "今日提醒次数已用完");
        }
        JsonArray undone = progress.getAsJsonArray("unfinishedUsers");
        if (undone.size() == 0) {
            throw new Fail(BAD_REQUEST, "所有学员都已完成");
        }
        JsonArray ids = new JsonArray();
        undone.forEach(u -> ids.add(num(u.getAsJsonObject(), "userId")));
        store.add("logRemind", o("clazzId", r.cid(), "userIds", ids, "operatorId", r.uid()));
        return null;
    }

    /** Sets the class's log task rule from a JSON LogRuleBean. */
    private static Object logRule(Req r) {
        JsonObject c = r.clazz();
        JsonObject b = r.body();
        String begin = str(b, "beginDate"), end = str(b, "endDate");
        if (num(b, "minCountLimit") < 1) {
            throw new Fail(BAD_REQUEST, "日志篇数至少为1");
        }
        // an empty end date is 永久: the task has no end
        if (Kit.time(begin) == 0 || end != null && !end.isEmpty() && (Kit.time(end) == 0 || end.compareTo(begin) < 0)) {
            throw new Fail(BAD_REQUEST, "请设置正确的起止日期");
        }
        JsonObject rule = o("clazzId", id(c), "userName", str(r.user(), "name"), "beginDate", begin, "endDate", end,
                "dates", b.has("dates") ? b.get("dates") : new JsonArray(), "minWordLimit", num(b, "minWordLimit"), "minCountLimit", num(b, "minCountLimit"),
                "everydaySubmitNum", num(b, "everydaySubmitNum"), "submitFormDate", num(b, "submitFormDate"), "outline", str(b, "outline"));
        JsonObject old = currentRule(id(c));
        if (old != null) {
            rule.addProperty("identification", id(old));
            store.t("logRule").remove(old);
        }
        store.add("logRule", rule);
        return null;
    }

    private static JsonArray homework(long cid) {
        JsonArray a = new JsonArray();
        for (JsonObject x : store.find("activity", y -> num(y, "clazzId") == cid && "HOMEWORK".equals(str(y, "type")))) {
            int total = Kit.targets(x).size(), done = Kit.submissions(id(x)).size();
            a.add(o("title", str(x, "title"), "committedRate", total == 0 ? "0%" : 100 * done / total + "%", "commitCount", done + "/" + total));
        }
        return a;
    }

    /** ClassOverviewData: the class in numbers, its homework and its circle activity. */
    private static JsonObject overview(Req r) {
        JsonObject c = r.clazz();
        long cid = id(c);
        List<JsonObject> students = Beans.students(c);
        long logged = students.stream().filter(u -> num(u, "appStatus") == 1).count();
        long experts = store.members(c).stream().filter(u -> "PROFESSOR".equals(str(u, "role"))).count();
        String begin = str(c, "trainingBeginDate"), end = str(c, "trainingEndDate");
        return o("clazzOverview", o("clazzName", str(c, "name"), "countCourse", store.where("course", "clazzId", cid).size(), "countStudent", String.valueOf(students.size()),
                        "expertNumber", experts, "loginRate", String.valueOf(students.isEmpty() ? 0 : 100 * logged / students.size()),
                        "projectProgress", String.valueOf(MainApi.progress(begin, end)), "beginDate", begin, "endDate", end),
                "homework", homework(cid),
                "liveness", o("article", store.where("topic", "clazzId", cid).size(), "discuss", store.where("topicComment", "clazzId", cid).size(),
                        "photo", store.where("photowall", "clazzId", cid).size()));
    }

    /** A text field, "" when missing (the report beans are Kotlin non-null properties). */
    private static String text(JsonObject x, String field) {
        return str(x, field) == null ? "" : str(x, field);
    }

    private static float rate(int part, int whole) {
        return whole == 0 ? 0 : Math.round(1000f * part / whole) / 10f;
    }

    /** CourseStationData: live attendance, online-course completion and per-course sign-in attendance. */
    private static JsonObject courseSituation(Req r) {
        JsonObject c = r.clazz();
        long cid = id(c);
        int n = Beans.students(c).size();
        List<JsonObject> lives = store.find("course", x -> num(x, "clazzId") == cid && "LIVE".equals(str(x, "type")));
        int entered = 0, stayed = 0, slots = 0;
        for (JsonObject l : lives) {
            Set<Long> in = new HashSet<>();
            store.find("liveEvent", e -> String.valueOf(str(l, "roomCode")).equals(str(e, "roomCode")) && "ENTER".equals(str(e, "type"))).forEach(e -> in.add(num(e, "userId")));
            entered += in.size();
            stayed += in.size() - store.find("liveEvent", e -> String.valueOf(str(l, "roomCode")).equals(str(e, "roomCode")) && "LEAVE".equals(str(e, "type"))).size();
            slots += n;
        }
        JsonObject[] online = new JsonObject[2];
        String[] kinds = {"REQUIRED", "OPTIONAL"};
        for (int k = 0; k < 2; k++) {
            String kind = kinds[k], p = k == 0 ? "requiredCourse" : "optionalCourse";
            List<JsonObject> ncs = store.find("netCourse", x -> num(x, "clazzId") == cid && kind.equals(str(x, "courseType")));
            int finished = 0;
            long time = 0;
            for (JsonObject u : Beans.students(c)) {
                int[] cnt = Stats.counts(cid, id(u), "ONLINECOURSE_" + kind);
                finished += cnt[1] > 0 && cnt[0] >= cnt[1] ? 1 : 0;
                for (JsonObject nc : ncs) {
                    time += Stats.learnTime(cid, id(u), "netCourseId", id(nc));
                }
            }
            online[k] = o(p + "Count", ncs.size(), p + "FinishedCount", finished, p + "FinishedRate", rate(finished, n), p + "Time", time / 60000,
                    p + "UnfinishedCount", n - finished, p + "UnfinishedRate", rate(n - finished, n));
        }
        online[1].addProperty("optionalCourseNeedFinishedCount", num(ClassApi.rule(c), "minOptionalCourseSelectCount"));
        JsonArray sync = new JsonArray(), async = new JsonArray();
        for (JsonObject course : store.where("course", "clazzId", cid)) {
            int signs = 0, signed = 0;
            for (JsonObject s : store.find("sign", x -> num(x, "clazzId") == cid && String.valueOf(str(course, "courseDate")).equals(str(x, "signDate")))) {
                signs++;
                signed += store.where("signRecord", "signId", id(s)).size();
            }
            double pct = signs * n == 0 ? 0 : rate(signed, signs * n);
            sync.add(o("synBeginDate", str(course, "courseDate"), "synBeginTime", text(course, "beginTime"), "synEndDate",
                    str(course, "endDate") == null ? str(course, "courseDate") : str(course, "endDate"), "synEndTime", text(course, "endTime"),
                    "synId", id(course), "synName", str(course, "name"), "synOnlineRate", pct, "synPercent", pct));
        }
        for (JsonObject a : store.find("activity", x -> num(x, "clazzId") == cid && "RESOURCE".equals(str(x, "type")))) {
            int viewed = 0;
            for (JsonObject u : Beans.students(c)) {
                viewed += Stats.learnTime(cid, id(u), "resourceId", num(a, "resourceId")) > 0 ? 1 : 0;
            }
            String bt = String.valueOf(str(a, "beginTime"));
            async.add(o("asyBeginDate", bt.substring(0, Math.min(10, bt.length())), "asynBeginTime", bt.length() > 11 ? bt.substring(11) : "",
                    "asyEndTime", text(a, "endTime"), "asyId", id(a), "asynPercent", rate(viewed, n)));
        }
        return o("liveInfo", o("countLive", lives.size(), "attendanceRate", rate(entered, slots), "completionRate", rate(stayed, slots), "onlineRate", rate(stayed, entered)),
                "onlineCourseInfo", o("requiredCourseInfo", online[0], "optionalCourseInfo", online[1]),
                "clazzAttendance", o("synchronousCourses", sync, "asynchronousCourses", async));
    }

    /** Satisfaction in percent from evaluation answers: option i of n scores (n-1-i)/(n-1); a question's "dimension" DESIGN/REAP/SERVICE feeds that figure. */
    static JsonObject satisfaction(long cid, long courseId) {
        Map<String, double[]> sums = new HashMap<>();
        for (JsonObject p : store.find("paper", x -> num(x, "clazzId") == cid && "EVALUATION".equals(str(x, "type")) && (courseId == 0 || num(x, "courseId") == courseId))) {
            JsonArray qs = p.getAsJsonArray("questions");
            for (JsonObject s : Kit.submissions(num(p, "activityId"))) {
                for (JsonElement e : s.has("answers") ? s.getAsJsonArray("answers") : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    int pos = (int) num(item, "position");
                    if (pos >= qs.size() || !item.has("selected") || item.getAsJsonArray("selected").size() == 0) {
                        continue;
                    }
                    JsonObject q = qs.get(pos).getAsJsonObject();
                    int options = q.has("selections") ? q.getAsJsonArray("selections").size() : 0;
                    if (options < 2) {
                        continue;
                    }
                    double score = 100.0 * (options - 1 - item.getAsJsonArray("selected").get(0).getAsInt()) / (options - 1);
                    for (String d : new String[]{"ALL", String.valueOf(str(q, "dimension"))}) {
                        double[] v = sums.computeIfAbsent(d, k -> new double[2]);
                        v[0] += score;
                        v[1]++;
                    }
                }
            }
        }
        java.util.function.Function<String, Integer> avg = d -> sums.containsKey(d) ? (int) Math.round(sums.get(d)[0] / sums.get(d)[1]) : 0;
        return o("entiretySatisfaction", avg.apply("ALL"), "designSatisfaction", avg.apply("DESIGN"), "reapSatisfaction", avg.apply("REAP"),
                "serviceSatisfaction", avg.apply("SERVICE"));
    }

    /** ClassGlobalInfoData: per item the class's average grade as a percent of its set grade, and its average sync, async, manual and total scores. */
    private static JsonObject clazzDetails(Req r) {
        JsonObject c = r.clazz();
        long cid = id(c);
        List<JsonObject> students = Beans.students(c);
        int n = Math.max(1, students.size());
        JsonArray items = new JsonArray();
        List<String> types = new ArrayList<>(java.util.Arrays.asList(Stats.SYNC));
        types.addAll(java.util.Arrays.asList(Stats.ASYNC));
        for (String t : types) {
            double g = 0;
            for (JsonObject u : students) {
                g += Stats.grade(cid, id(u), t);
            }
            int set = Stats.setGrade(cid, t);
            items.add(o("itemType", t, "itemName", Stats.name(t),
                    "itemGrade", set == 0 ? 0 : (int) Math.round(100 * g / n / set)));
        }
        double sync = 0, async = 0, manual = 0, total = 0;
        for (JsonObject u : students) {
            sync += Stats.sum(cid, id(u), Stats.SYNC);
            async += Stats.sum(cid, id(u), Stats.ASYNC);
            manual += Stats.manual(cid, id(u));
            total += Stats.total(cid, id(u));
        }
        return o("classAssessmentCarryOut", items, "clazzStudentIntegratedData", o("adjustScores", Stats.tenths(manual / n),
                "asynchronousScores", Stats.tenths(async / n), "averageScores", Stats.tenths(total / n), "synechronousScores", Stats.tenths(sync / n)),
                "message", students.isEmpty() ? "班级暂无学员" : "");
    }

    /** The live course named by roomCode (or courseId) of the signed-in user's classes. */
    private static JsonObject live(Req r) {
        r.user();
        String code = r.s("roomCode");
        List<JsonObject> l = store.find("course", x -> code != null ? code.equals(str(x, "roomCode")) : num(x, "identification") == r.l("courseId"));
        if (l.isEmpty()) {
            throw new Fail(NOT_FOUND, "直播课不存在");
        }
        return l.get(0);
    }

    private static List<JsonObject> events(JsonObject course, String type) {
        String code = String.valueOf(str(course, "roomCode"));
        return store.find("liveEvent", e -> code.equals(str(e, "roomCode")) && (type == null || type.equals(str(e, "type"))));
    }

    private static List<Long> liveStudents(JsonObject course) {
        List<Long> l = new ArrayList<>();
        List<Long> classes = new ArrayList<>();
        if (course.has("refClazzIds")) {
            course.getAsJsonArray("refClazzIds").forEach(e -> classes.add(e.getAsLong()));
        } else {
            classes.add(num(course, "clazzId"));
        }
        for (long cid : classes) {
            JsonObject c = store.byId("clazz", cid);
            if (c != null) {
                Beans.students(c).forEach(u -> l.add(id(u)));
            }
        }
        return l;
    }

    private static Set<Long> who(List<JsonObject> events) {
        Set<Long> s = new HashSet<>();
        events.forEach(e -> s.add(num(e, "userId")));
        return s;
    }

    private static JsonObject liveBasic(Req r) {
        JsonObject c = live(r);
        int n = liveStudents(c).size();
        Set<Long> entered = who(events(c, "ENTER")), talked = who(events(c, "MESSAGE"));
        int attend = (int) rate(entered.size(), n), participation = (int) rate(talked.size(), entered.size()),
                active = (int) Math.min(100, rate(events(c, "MESSAGE").size() + events(c, "PHOTO").size(), Math.max(1, entered.size()))),
                fluency = (int) (100 - rate(events(c, "LAG").size(), Math.max(1, events(c, null).size()))), approve = satisfaction(num(c, "clazzId"), id(c)).get("entiretySatisfaction").getAsInt();
        JsonObject t = store.byId("user", num(c, "mainTeacherId"));
        return o("overall", o("approve", approve, "active", active, "participation", participation, "fluency", fluency, "attend", attend,
                        "total", (approve + active + participation + fluency + attend) / 5),
                "basic", o("courseName", str(c, "name"), "courseStart", str(c, "courseDate") + " " + str(c, "beginTime"), "courseEnd", str(c, "courseDate") + " " + str(c, "endTime"),
                        "startCount", entered.size(), "mainTeacherName", t == null ? "" : str(t, "name"), "studentsCount", n),
                "message", entered.isEmpty() ? "直播尚无数据" : "", "overview", overviewRates(c));
    }

    /** Share (0-1) of the course's time the user was in the room, from ENTER/LEAVE events. */
    private static double onlineShare(JsonObject c, long uid) {
        long start = Kit.time(str(c, "courseDate") + " " + str(c, "beginTime")), end = Kit.time(str(c, "courseDate") + " " + str(c, "endTime"));
        long in = -1, total = 0;
        List<JsonObject> ev = events(c, null);
        ev.sort((x, y) -> Long.compare(num(x, "time"), num(y, "time")));
        for (JsonObject e : ev) {
            if (num(e, "userId") != uid) {
                continue;
            }
            long t = Math.max(start, Math.min(end, num(e, "time")));
            if ("ENTER".equals(str(e, "type")) && in < 0) {
                in = t;
            } else if ("LEAVE".equals(str(e, "type")) && in >= 0) {
                total += t - in;
                in = -1;
            }
        }
        if (in >= 0) {
            total += Math.max(0, Math.min(end, System.currentTimeMillis()) - in);
        }
        return end <= start ? 0 : Math.min(1, (double) total / (end - start));
    }

    /** Students absent, who did not speak, and whose time online stayed under 80%, with their share of the course's students. */
    private static JsonArray abnormal(JsonObject c) {
        List<Long> students = liveStudents(c);
        Set<Long> entered = who(events(c, "ENTER")), talked = who(events(c, "MESSAGE"));
        int absent = 0, silent = 0, low = 0;
        for (long u : students) {
            absent += entered.contains(u) ? 0 : 1;
            silent += talked.contains(u) ? 0 : 1;
            low += onlineShare(c, u) < 0.8 ? 1 : 0;
        }
        JsonArray a = new JsonArray();
        Object[][] rows = {{"absent", absent}, {"noSpeaking", silent}, {"onlineSubstandard", low}};
        for (Object[] row : rows) {
            a.add(o("type", row[0], "count", row[1], "percent", (int) rate((Integer) row[1], students.size())));
        }
        return a;
    }

    /** Attendance, speaking and average online percentages of the course's students. */
    private static JsonArray overviewRates(JsonObject c) {
        List<Long> students = liveStudents(c);
        Set<Long> entered = who(events(c, "ENTER")), talked = who(events(c, "MESSAGE"));
        double online = 0;
        for (long u : students) {
            online += onlineShare(c, u);
        }
        JsonArray a = new JsonArray();
        a.add(o("type", "attend", "count", entered.size(), "percent", (int) rate(entered.size(), students.size())));
        a.add(o("type", "discuss", "count", talked.size(), "percent", (int) rate(talked.size(), students.size())));
        a.add(o("type", "online", "count", entered.size(), "percent", students.isEmpty() ? 0 : (int) Math.round(100 * online / students.size())));
        return a;
    }

    private static JsonObject liveKeywords(Req r) {
        Map<String, Integer> n = new HashMap<>();
        for (JsonObject e : events(live(r), "MESSAGE")) {
            for (String w : String.valueOf(str(e, "content")).split("[\\s\\p{Punct}，。！？、；：]+")) {
                if (w.length() > 1) {
                    n.merge(w, 1, Integer::sum);
                }
            }
        }
        JsonArray a = new JsonArray();
        n.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(30).forEach(e -> a.add(o("word", e.getKey(), "frequency", e.getValue())));
        return o("discussKeywords", a);
    }

    /** Per 5-minute slot of the course: users online and messages sent; and each activity of the course with its submission percent. */
    private static JsonObject liveCounts(Req r) {
        JsonObject c = live(r);
        long start = Kit.time(str(c, "courseDate") + " " + str(c, "beginTime")), end = Kit.time(str(c, "courseDate") + " " + str(c, "endTime"));
        int slots = (int) Math.max(1, (end - start) / 300000);
        JsonArray online = new JsonArray(), talk = new JsonArray();
        for (int i = 0; i < slots; i++) {
            long t = start + i * 300000L, t2 = t + 300000L;
            Set<Long> on = new HashSet<>();
            for (JsonObject e : events(c, "ENTER")) {
                long in = num(e, "time");
                long out = events(c, "LEAVE").stream().filter(x -> num(x, "userId") == num(e, "userId") && num(x, "time") >= in).mapToLong(x -> num(x, "time")).min().orElse(Long.MAX_VALUE);
                if (in < t2 && out > t) {
                    on.add(num(e, "userId"));
                }
            }
            online.add(on.size());
            talk.add(events(c, "MESSAGE").stream().filter(e -> num(e, "time") >= t && num(e, "time") < t2).count());
        }
        JsonArray acts = new JsonArray();
        for (JsonObject a : store.where("activity", "courseId", id(c))) {
            acts.add(o("name", str(a, "title"), "percent", (int) rate(Kit.submissions(id(a)).size(), Math.max(1, Kit.targets(a).size()))));
        }
        return o("online", o("total", who(events(c, "ENTER")).size(), "count", online), "activity", acts, "discuss", o("count", talk));
    }

    /** CurveChartClassExcelBean: the course's timeline (activities, online users per minute slot, photos); next pages by 30-minute windows. */
    private static JsonObject classRoomProcess(Req r) {
        JsonObject c = live(r);
        long start = Kit.time(str(c, "courseDate") + " " + str(c, "beginTime")), end = Kit.time(str(c, "courseDate") + " " + str(c, "endTime"));
        long from = start + r.i("next", 0) * 1800000L, to = Math.min(end, from + 1800000L);
        JsonArray acts = new JsonArray(), online = new JsonArray(), photos = new JsonArray();
        for (JsonObject a : store.where("activity", "courseId", id(c))) {
            long t = Kit.time(str(a, "beginTime"));
            if (t >= from && t < to) {
                acts.add(o("time", t, "name", str(a, "title"), "type", str(a, "type"), "count", Kit.submissions(id(a)).size(),
                        "percent", (int) rate(Kit.submissions(id(a)).size(), Math.max(1, Kit.targets(a).size())), "period", Kit.fmt(t).substring(11, 16)));
            }
        }
        for (long t = from; t < to; t += 60000) {
            long t0 = t;
            online.add(o("time", Kit.fmt(t).substring(11, 16), "count", events(c, "ENTER").stream().filter(e -> num(e, "time") <= t0).count()
                    - events(c, "LEAVE").stream().filter(e -> num(e, "time") <= t0).count(), "src", null));
        }
        for (JsonObject e : events(c, "PHOTO")) {
            if (num(e, "time") >= from && num(e, "time") < to) {
                photos.add(o("time", Kit.fmt(num(e, "time")).substring(11, 16), "count", 1, "src", str(e, "content")));
            }
        }
        return o("liveStudentCount", who(events(c, "ENTER")).size(), "live", o("activity", acts, "online", online, "photos", photos),
                "liveStart", start, "liveEnd", end, "date", str(c, "courseDate"));
    }
}
