package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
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
 * Question papers: votes, questionnaires, exams, course evaluations and reflections. A "paper" (type, title, status
 * DRAFT/PUBLISH, openMode TIMING/MANUAL, questions) gets an "activity" (paperId) when published. An answer is a
 * "submission" (activityId, userId, answers: [{position, selected: [option index...], other, text, mark}]);
 * exam choice questions are marked against correctAnswers, subjective ones by the reviewer. Templates: "paperTemplate".
 */
final class PaperApi {
    private PaperApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("questionpaper/save.json", PaperApi::save);
        m.put("questionpaper/qrcode.json", r -> {
            // the paper's QR code (an image, fetched without a session): it opens the paper's page
            JsonObject p = store.need("paper", r.l("paperId"), "问卷");
            return Kit.qr(F2fServer.page("paper-" + id(p) + ".html", str(p, "title"), String.valueOf(str(p, "description"))));
        });
        m.put("questionpaper/getById.json", r -> bean(paperOf(r), r.uid(), 0));
        m.put("questionpaper/detail.json", r -> bean(paperOf(r), r.uid(), 0));
        m.put("questionpaper/answer/view.json", r -> bean(paperOf(r), r.uid(), answerer(r)));
        m.put("questionpaper/getUserList.json", r -> users(paperOf(r), r.i("done", 1) == 1));
        m.put("questionpaper/questionnaire/list.json", r -> list(r, "QUESTIONNAIRE", r.s("status", "PUBLISH")));
        m.put("questionpaper/vote/list.json", r -> list(r, "VOTE", r.s("status", "PUBLISH")));
        m.put("questionpaper/delete.json", PaperApi::delete);
        m.put("questionpaper/close.json", PaperApi::close);
        m.put("questionpaper/updateTime.json", PaperApi::updateTime);
        m.put("questionpaper/remarkSubjectiveAnswer.json", PaperApi::remark);
        m.put("questionpapertemplate/questionnaire/template/list.json", PaperApi::templates);
        m.put("questionpapertemplate/template/detail.json", r -> template(r, false));
        m.put("questionpapertemplate/template/times/increase.json", r -> template(r, true));
        m.put("multi/livecourse/paper/detail.json", r -> bean(paperOf(r), r.uid(), 0));
        m.put("multi/livecourse/paper/submitUser.json", r -> users(paperOf(r), r.i("done", 1) == 1));
        m.put("multi/livecourse/paper/user/answer.json", r -> bean(paperOf(r), r.uid(), answerer(r)));
    }

    /** The paper named by paperId, activityId, or (merged live course) multiLiveCourseId + activityType. */
    static JsonObject paperOf(Req r) {
        r.user();
        JsonObject p = null;
        if (r.l("paperId") != 0 || r.l("questionPaperId") != 0) {
            p = store.byId("paper", Kit.first(r, "paperId", "questionPaperId"));
        } else if (r.l("activityId") != 0) {
            List<JsonObject> l = store.where("paper", "activityId", r.l("activityId"));
            p = l.isEmpty() ? null : l.get(0);
        } else if (r.l("multiLiveCourseId") != 0) {
            String type = r.s("activityType", r.s("type"));
            List<JsonObject> l = store.find("paper", x -> num(x, "courseId") == r.l("multiLiveCourseId") && String.valueOf(type).equals(str(x, "type")));
            p = l.isEmpty() ? null : l.get(0);
        }
        if (p == null || (num(p, "clazzId") != r.cid() && r.l("multiLiveCourseId") == 0)) {
            throw new Fail(NOT_FOUND, "问卷不存在");
        }
        return p;
    }

    private static long answerer(Req r) {
        long uid = r.l("userId");
        if (store.byId("user", uid) == null) {
            throw new Fail(NOT_FOUND, "用户不存在");
        }
        return uid;
    }

    private static JsonObject activity(JsonObject p) {
        return store.byId("activity", num(p, "activityId"));
    }

    /** Creates or edits a paper from the "paper" JSON; a published one gets (or keeps) its activity. */
    private static JsonObject save(Req r) {
        JsonObject c = r.clazz();
        long uid = r.uid();
        JsonObject in = Kit.jsonField(r, "paper");
        String type = str(in, "type") == null ? "EXAM" : str(in, "type");
        String title = str(in, "title");
        JsonArray questions = in.has("questions") && in.get("questions").isJsonArray() ? in.getAsJsonArray("questions") : new JsonArray();
        if (title == null || title.trim().isEmpty()) {
            throw new Fail(BAD_REQUEST, "请输入标题");
        }
        if (questions.size() == 0 || questions.size() > 100) {
            throw new Fail(BAD_REQUEST, "题目数须在1到100之间");
        }
        for (JsonElement q : questions) {
            JsonObject qo = q.getAsJsonObject();
            boolean choice = !"SUBJECTIVE".equals(str(qo, "type"));
            if (str(qo, "question") == null || (choice && (!qo.has("selections") || qo.getAsJsonArray("selections").size() < 2))) {
                throw new Fail(BAD_REQUEST, "题目不完整");
            }
        }
        long courseId = num(in, "courseId");
        if (courseId != 0 && store.byId("course", courseId) == null) {
            throw new Fail(NOT_FOUND, "课程不存在");
        }
        long editId = num(in, "identification") != 0 ? num(in, "identification") : num(in, "questionPaperId");
        if (editId == 0 && num(in, "activityId") != 0) {
            List<JsonObject> l = store.where("paper", "activityId", num(in, "activityId"));
            editId = l.isEmpty() ? 0 : id(l.get(0));
        }
        JsonObject p;
        if (editId != 0) {
            p = store.byId("paper", editId);
            if (p == null || num(p, "clazzId") != id(c)) {
                throw new Fail(NOT_FOUND, "问卷不存在");
            }
            if (activity(p) != null && !Kit.submissions(num(p, "activityId")).isEmpty()) {
                throw new Fail(BAD_REQUEST, "已有人提交，不能修改");
            }
        } else {
            p = store.add("paper", o("clazzId", id(c), "createUserId", uid));
        }
        String status = "EXAM".equals(type) ? "PUBLISH" : str(in, "status") == null ? "PUBLISH" : str(in, "status");
        String openMode = str(in, "openMode") == null ? "TIMING" : str(in, "openMode");
        p.addProperty("type", type);
        p.addProperty("title", title.trim());
        p.addProperty("description", str(in, "description"));
        p.addProperty("courseId", courseId);
        p.addProperty("status", status);
        p.addProperty("openMode", openMode);
        p.addProperty("realNameFlag", num(in, "realNameFlag"));
        p.addProperty("endTime", str(in, "endTime"));
        p.add("questions", questions);
        if ("PUBLISH".equals(status)) {
            JsonObject a = activity(p);
            if (a == null) {
                a = store.add("activity", o("clazzId", id(c), "createUserId", uid, "beginTime", Store.now()));
                a.addProperty("imId", "act" + id(a));
                p.addProperty("activityId", id(a));
                if ("MANUAL".equals(openMode)) {
                    a.addProperty("manualWaiting", 1);
                }
            }
            a.addProperty("type", type);
            a.addProperty("paperId", id(p));
            a.addProperty("courseId", courseId);
            a.addProperty("title", title.trim());
            a.addProperty("content", str(in, "description"));
            a.addProperty("endTime", str(in, "endTime"));
            a.addProperty("openMode", openMode);
        }
        return bean(p, uid, 0);
    }

    /** Creates the paper and activity of a course's evaluation or reflection from the first template of that type. */
    static void courseSurvey(JsonObject course, String type, long uid) {
        List<JsonObject> t = store.find("paperTemplate", x -> type.equals(str(x, "paperTemplateType")));
        JsonArray questions = t.isEmpty() ? new JsonArray() : t.get(0).getAsJsonArray("questions").deepCopy();
        String title = str(course, "name") + ("EVALUATION".equals(type) ? "课程评价" : "课后反思");
        JsonObject a = store.add("activity", o("clazzId", num(course, "clazzId"), "courseId", id(course), "type", type, "title", title, "createUserId", uid,
                "beginTime", str(course, "courseDate") + " " + str(course, "beginTime"), "endTime", null, "openMode", "TIMING"));
        a.addProperty("imId", "act" + id(a));
        JsonObject p = store.add("paper", o("clazzId", num(course, "clazzId"), "createUserId", uid, "type", type, "title", title, "courseId", id(course),
                "status", "PUBLISH", "openMode", "TIMING", "realNameFlag", 1, "questions", questions, "activityId", id(a)));
        a.addProperty("paperId", id(p));
    }

    /** The paper as QAResultBean / ExamDataBean (same field names), with statistics, or with one user's answers when uid != 0. */
    static JsonObject bean(JsonObject p, long viewer, long answerer) {
        JsonObject a = activity(p);
        List<JsonObject> subs = a == null ? new ArrayList<>() : Kit.submissions(id(a));
        JsonObject mine = null;
        if (answerer != 0) {
            mine = a == null ? null : Kit.submission(id(a), answerer);
            if (mine == null) {
                throw new Fail(NOT_FOUND, "该用户还没有提交");
            }
        }
        JsonArray qs = new JsonArray();
        double total = 0;
        JsonArray questions = p.has("questions") ? p.getAsJsonArray("questions") : new JsonArray();
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject().deepCopy();
            total += q.has("score") ? q.get("score").getAsDouble() : 0;
            if (mine != null) {
                answerInto(q, answerItem(mine, i), "EXAM".equals(str(p, "type")));
            } else {
                statsInto(q, i, subs, !"EXAM".equals(str(p, "type")));
            }
            qs.add(q);
        }
        JsonObject course = store.byId("course", num(p, "courseId"));
        String status = a == null ? "DRAFT" : Kit.status(a);
        List<Long> targets = a == null ? new ArrayList<>() : Kit.targets(a);
        return o("identification", String.valueOf(id(p)), "questionPaperId", String.valueOf(id(p)), "activityId", a == null ? null : String.valueOf(id(a)),
                "courseId", String.valueOf(num(p, "courseId")), "courseName", course == null ? "" : str(course, "name"), "type", str(p, "type"),
                "title", str(p, "title"), "description", str(p, "description"), "openMode", str(p, "openMode"), "status", status, "activityStatus", status,
                "paperStatus", str(p, "status"), "operationStatus", num(p, "createUserId") == viewer ? 1 : 0, "realNameFlag", num(p, "realNameFlag"),
                "questionCount", String.valueOf(questions.size()), "beginTime", a == null ? null : str(a, "beginTime"), "endTime", a == null ? str(p, "endTime") : str(a, "endTime"),
                "endAt", a == null ? str(p, "endTime") : str(a, "endTime"), "submitNum", subs.size(), "totalNum", targets.size(),
                "done", a != null && Kit.submission(id(a), viewer) != null ? 1 : 0, "totalScore", total, "level", Kit.level(p),
                "qrcodeUrl", F2fServer.base + "questionpaper/qrcode.json?paperId=" + id(p), "questions", qs);
    }

    /** ExamIndexBean of the class's first exam with answers waiting for a mark (null when none). */
    static JsonObject reviewTask(long cid) {
        for (JsonObject p : store.find("paper", x -> num(x, "clazzId") == cid && "EXAM".equals(str(x, "type")) && activity(x) != null)) {
            int waiting = 0;
            for (JsonObject s : Kit.submissions(num(p, "activityId"))) {
                JsonArray q = p.getAsJsonArray("questions");
                for (int i = 0; i < q.size(); i++) {
                    if ("SUBJECTIVE".equals(str(q.get(i).getAsJsonObject(), "type")) && !answerItem(s, i).has("mark")) {
                        waiting++;
                        break;
                    }
                }
            }
            if (waiting > 0) {
                return o("id", String.valueOf(num(p, "activityId")), "identification", String.valueOf(num(p, "activityId")),
                        "paperId", String.valueOf(id(p)), "taskCount", waiting, "title", str(p, "title"));
            }
        }
        return null;
    }

    private static JsonObject answerItem(JsonObject sub, int position) {
        if (sub.has("answers")) {
            for (JsonElement e : sub.getAsJsonArray("answers")) {
                if (num(e.getAsJsonObject(), "position") == position) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static List<Integer> selected(JsonObject item) {
        List<Integer> l = new ArrayList<>();
        if (item.has("selected")) {
            item.getAsJsonArray("selected").forEach(e -> l.add(e.getAsInt()));
        }
        return l;
    }

    private static List<Integer> correct(JsonObject q) {
        List<Integer> l = new ArrayList<>();
        if (q.has("correctAnswers") && q.get("correctAnswers").isJsonArray()) {
            q.getAsJsonArray("correctAnswers").forEach(e -> l.add(e.getAsInt()));
        }
        return l;
    }

    /** The mark of one answer: choice questions against correctAnswers, subjective ones as the reviewer set. */
    static Double mark(JsonObject q, JsonObject item) {
        if ("SUBJECTIVE".equals(str(q, "type"))) {
            return item.has("mark") && !item.get("mark").isJsonNull() ? item.get("mark").getAsDouble() : null;
        }
        return right(q, item) && q.has("score") ? q.get("score").getAsDouble() : 0.0;
    }

    /** Whether a choice answer matches correctAnswers (in order for SORT). */
    private static boolean right(JsonObject q, JsonObject item) {
        List<Integer> c = correct(q), s = selected(item);
        return !c.isEmpty() && ("SORT".equals(str(q, "type")) ? c.equals(s) : new java.util.HashSet<>(c).equals(new java.util.HashSet<>(s)));
    }

    private static void answerInto(JsonObject q, JsonObject item, boolean exam) {
        JsonArray answers = new JsonArray();
        JsonArray sel = q.has("selections") ? q.getAsJsonArray("selections") : new JsonArray();
        List<Integer> s = selected(item);
        JsonArray opts = new JsonArray();
        for (int i = 0; i < sel.size(); i++) {
            opts.add(o("order", String.valueOf((char) ('A' + i)), "index", i, "optionContent", sel.get(i).getAsString(),
                    "selected", s.contains(i) ? 1 : 0, "isAnswer", correct(q).contains(i) ? 1 : null));
        }
        s.forEach(i -> answers.add(i < sel.size() ? sel.get(i).getAsString() : String.valueOf(i)));
        if (str(item, "other") != null) {
            answers.add(str(item, "other"));
        }
        if (str(item, "text") != null) {
            answers.add(str(item, "text"));
        }
        q.add("optionStatistics", opts);
        q.add("answers", answers);
        StringBuilder sb = new StringBuilder();
        answers.forEach(x -> sb.append(sb.length() == 0 ? "" : "；").append(x.getAsString()));
        q.addProperty("answerStr", sb.toString());
        if (exam) {
            Double m = mark(q, item);
            if (m != null) {
                q.addProperty("mark", m);
            }
            if (!"SUBJECTIVE".equals(str(q, "type"))) {
                q.addProperty("judge", right(q, item) ? 1 : 0);
            }
        }
    }

    /**
     * Per option: how many chose it (for SORT, its average place score); other-option texts; subjective answers and their
     * frequent words. When ranked, a SORT question's selections are its ranking, highest score first (the result screen of
     * a questionnaire or evaluation lists them as they come).
     */
    private static void statsInto(JsonObject q, int position, List<JsonObject> subs, boolean ranked) {
        JsonArray sel = q.has("selections") ? q.getAsJsonArray("selections") : new JsonArray();
        int[] counts = new int[sel.size()];
        double[] score = new double[sel.size()];
        JsonArray others = new JsonArray(), texts = new JsonArray();
        for (JsonObject sub : subs) {
            JsonObject item = answerItem(sub, position);
            List<Integer> s = selected(item);
            for (int k = 0; k < s.size(); k++) {
                if (s.get(k) < counts.length) {
                    counts[s.get(k)]++;
                    score[s.get(k)] += sel.size() - k;
                }
            }
            if (str(item, "other") != null) {
                others.add(str(item, "other"));
            }
            if (str(item, "text") != null) {
                texts.add(str(item, "text"));
            }
        }
        JsonArray opts = new JsonArray();
        for (int i = 0; i < sel.size(); i++) {
            opts.add(o("order", String.valueOf((char) ('A' + i)), "index", i, "optionContent", sel.get(i).getAsString(), "selectedCounts", counts[i],
                    "score", subs.isEmpty() ? 0 : Math.round(10.0 * score[i] / subs.size()) / 10.0, "isAnswer", correct(q).contains(i) ? 1 : null));
        }
        q.add("optionStatistics", opts);
        if (ranked && "SORT".equals(str(q, "type"))) {
            JsonArray ranking = new JsonArray();
            java.util.stream.IntStream.range(0, sel.size()).boxed().sorted((x, y) -> Double.compare(score[y], score[x])).forEach(x -> ranking.add(sel.get(x)));
            q.add("selections", ranking);
        }
        if (str(q, "otherSelection") != null) {
            q.add("otherSelectionStatistics", o("otherSelection", str(q, "otherSelection"), "selectedCounts", others.size(), "answers", others, "keywords", keywords(others)));
        }
        q.add("answers", texts);
        q.add("keywords", keywords(texts));
    }

    /** The five words used most in the answers. */
    private static JsonArray keywords(JsonArray texts) {
        Map<String, Integer> n = new HashMap<>();
        texts.forEach(t -> {
            for (String w : t.getAsString().split("[\\s\\p{Punct}，。！？、；：]+")) {
                if (w.length() > 1) {
                    n.merge(w, 1, Integer::sum);
                }
            }
        });
        JsonArray a = new JsonArray();
        n.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(5).forEach(e -> a.add(e.getKey()));
        return a;
    }

    /** UserBean list of the paper's users who answered (with time, marked state and score) or did not. */
    private static JsonArray users(JsonObject p, boolean done) {
        JsonObject a = activity(p);
        JsonArray out = new JsonArray();
        if (a == null) {
            return out;
        }
        JsonArray questions = p.getAsJsonArray("questions");
        for (long uid : Kit.targets(a)) {
            JsonObject s = Kit.submission(id(a), uid), u = Kit.user(uid);
            if (u == null || (s != null) != done) {
                continue;
            }
            if (s != null) {
                double total = 0;
                boolean marked = true;
                for (int i = 0; i < questions.size(); i++) {
                    Double m = mark(questions.get(i).getAsJsonObject(), answerItem(s, i));
                    marked &= m != null;
                    total += m == null ? 0 : m;
                }
                u.addProperty("submitTime", str(s, "createDate"));
                u.addProperty("marked", marked ? 1 : 0);
                u.addProperty("overallScore", total);
            }
            out.add(u);
        }
        return out;
    }

    /** QAListBean: the class's papers of a type and status, newest first. */
    private static JsonObject list(Req r, String type, String status) {
        long cid = r.cid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : store.find("paper", x -> num(x, "clazzId") == cid && type.equals(str(x, "type")) && status.equals(str(x, "status")))) {
            JsonObject b = bean(p, r.uid(), 0);
            l.add(0, o("identification", str(b, "identification"), "activityId", str(b, "activityId"), "title", str(b, "title"), "courseName", str(b, "courseName"),
                    "questionCount", p.getAsJsonArray("questions").size(), "endTime", str(b, "endTime"), "submitNum", num(b, "submitNum"), "totalNum", num(b, "totalNum"),
                    "status", str(b, "status")));
        }
        return Kit.page(l, r);
    }

    private static String delete(Req r) {
        JsonObject p = paperOf(r);
        JsonObject a = activity(p);
        if (a != null) {
            store.t("submission").removeIf(s -> num(s, "activityId") == id(a));
            store.remove("activity", id(a));
        }
        store.remove("paper", id(p));
        return String.valueOf(id(p));
    }

    private static String close(Req r) {
        JsonObject a = activity(paperOf(r));
        if (a == null || !"INPROGRESS".equals(Kit.status(a))) {
            throw new Fail(BAD_REQUEST, "投票未在进行中");
        }
        a.addProperty("endTime", Store.now());
        return String.valueOf(id(a));
    }

    private static Object updateTime(Req r) {
        JsonObject a = Kit.activityOf(r);
        String begin = r.s("beginTime", str(a, "beginTime")), end = r.need("endTime");
        if (Kit.time(end) == 0 || Kit.time(end) <= Kit.time(begin)) {
            throw new Fail(BAD_REQUEST, "结束时间须晚于开始时间");
        }
        a.addProperty("beginTime", begin);
        a.addProperty("endTime", end);
        return null;
    }

    /** Sets a reviewer's marks on a student's subjective answers (each at most the question's score). */
    private static JsonObject remark(Req r) {
        JsonObject in = Kit.jsonField(r, "questionAnswerPaper");
        JsonObject p = store.byId("paper", num(in, "questionPaperId"));
        if (p == null || num(p, "clazzId") != r.cid()) {
            throw new Fail(NOT_FOUND, "试卷不存在");
        }
        long uid = num(in, "userId");
        JsonObject s = activity(p) == null ? null : Kit.submission(num(p, "activityId"), uid);
        if (s == null) {
            throw new Fail(NOT_FOUND, "该学员还没有提交");
        }
        JsonArray questions = p.getAsJsonArray("questions");
        JsonArray marks = in.has("answers") ? in.getAsJsonArray("answers") : new JsonArray();
        for (JsonElement e : marks) {
            int pos = (int) num(e.getAsJsonObject(), "position");
            if (pos < 0 || pos >= questions.size() || !"SUBJECTIVE".equals(str(questions.get(pos).getAsJsonObject(), "type"))) {
                throw new Fail(BAD_REQUEST, "第" + (pos + 1) + "题不是简答题");
            }
            double m = e.getAsJsonObject().get("mark").getAsDouble();
            double max = questions.get(pos).getAsJsonObject().has("score") ? questions.get(pos).getAsJsonObject().get("score").getAsDouble() : 0;
            if (m < 0 || m > max) {
                throw new Fail(BAD_REQUEST, "第" + (pos + 1) + "题分数须在0到" + max + "之间");
            }
        }
        if (!s.has("answers")) {
            s.add("answers", new JsonArray());
        }
        for (JsonElement e : marks) {
            int pos = (int) num(e.getAsJsonObject(), "position");
            JsonObject item = answerItem(s, pos);
            if (!item.has("position")) {
                item.addProperty("position", pos);
                s.getAsJsonArray("answers").add(item);
            }
            item.addProperty("mark", e.getAsJsonObject().get("mark").getAsDouble());
        }
        return bean(p, r.uid(), uid);
    }

    private static JsonArray templates(Req r) {
        r.user();
        String type = r.s("paperTemplateType", "QUESTIONNAIRE");
        JsonArray a = new JsonArray();
        for (JsonObject t : store.find("paperTemplate", x -> type.equals(str(x, "paperTemplateType")))) {
            a.add(templateBean(t));
        }
        return a;
    }

    private static JsonObject templateBean(JsonObject t) {
        JsonArray qs = t.has("questions") ? t.getAsJsonArray("questions") : new JsonArray();
        return o("identification", String.valueOf(id(t)), "questionPaperId", String.valueOf(id(t)), "title", str(t, "title"), "description", str(t, "description"),
                "type", str(t, "paperTemplateType"), "questionCount", String.valueOf(qs.size()), "useTimes", num(t, "useTimes"), "questions", qs);
    }

    private static JsonObject template(Req r, boolean use) {
        r.user();
        JsonObject t = store.need("paperTemplate", r.l("templateId"), "模板");
        if (use) {
            t.addProperty("useTimes", num(t, "useTimes") + 1);
            return null;
        }
        return templateBean(t);
    }
}
