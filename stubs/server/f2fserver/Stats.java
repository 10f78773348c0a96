package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/**
 * Learning statistics computed from the stored records: per item type, what a student finished out of what
 * the class offers, graded against the class's rule (learnRule records; 10 points per item by default).
 */
final class Stats {
    static final String[] SYNC = {"SIGN", "HOMEWORK", "VOTE", "QUESTIONNAIRE", "EVALUATION"};
    static final String[] ASYNC = {"RESOURCE_VIEW", "LEARNING_LOG", "ONLINECOURSE_REQUIRED", "ONLINECOURSE_OPTIONAL"};
    /** The async items shown as rows; the net courses are one row of their own (onlineCourseItem). */
    static final String[] ASYNC_ROWS = java.util.Arrays.copyOf(ASYNC, 2);
    static final String[] NAMES = {"签到", "作业", "投票", "问卷", "评价", "资源学习", "学习日志", "必修网课", "选修网课"};

    private Stats() {
    }

    static long integral(long cid, long uid) {
        return store.find("integral", x -> num(x, "clazzId") == cid && num(x, "userId") == uid).stream().mapToLong(x -> num(x, "integral")).sum();
    }

    /** Milliseconds the user spent on records whose field equals id (resource views, net-course study). */
    static long learnTime(long cid, long uid, String field, long id) {
        return store.find("learnRecord", x -> num(x, "clazzId") == cid && num(x, "userId") == uid && num(x, field) == id).stream().mapToLong(x -> num(x, "learnTime")).sum();
    }

    static int setGrade(long cid, String type) {
        for (JsonObject r : store.where("learnRule", "clazzId", cid)) {
            if (type.equals(str(r, "itemType"))) {
                return (int) num(r, "grade");
            }
        }
        return 10;
    }

    static String name(String type) {
        for (int i = 0; i < SYNC.length + ASYNC.length; i++) {
            if (type.equals(i < SYNC.length ? SYNC[i] : ASYNC[i - SYNC.length])) {
                return NAMES[i];
            }
        }
        return type;
    }

    /** {finished, total} of one item type for one student. */
    static int[] counts(long cid, long uid, String type) {
        int total = 0, done = 0;
        switch (type) {
            case "SIGN":
                for (JsonObject s : store.where("sign", "clazzId", cid)) {
                    total++;
                    done += store.find("signRecord", x -> num(x, "signId") == id(s) && num(x, "userId") == uid).isEmpty() ? 0 : 1;
                }
                break;
            case "RESOURCE_VIEW":
                for (JsonObject res : store.find("resource", x -> num(x, "clazzId") == cid && !"FOLDER".equals(str(x, "type")))) {
                    total++;
                    done += learnTime(cid, uid, "resourceId", id(res)) > 0 ? 1 : 0;
                }
                break;
            case "LEARNING_LOG":
                for (JsonObject rule : store.where("logRule", "clazzId", cid)) {
                    total += (int) Math.max(1, num(rule, "minCountLimit"));
                }
                done = Math.min(total, store.find("userLog", x -> num(x, "clazzId") == cid && num(x, "userId") == uid).size());
                break;
            case "ONLINECOURSE_REQUIRED":
            case "ONLINECOURSE_OPTIONAL":
                String kind = type.substring(13);
                for (JsonObject n : store.find("netCourse", x -> num(x, "clazzId") == cid && kind.equals(str(x, "courseType")))) {
                    total++;
                    done += learnTime(cid, uid, "netCourseId", id(n)) >= num(n, "recommendLearnTimeValue") ? 1 : 0;
                }
                break;
            default:
                for (JsonObject a : store.find("activity", x -> num(x, "clazzId") == cid && type.equals(str(x, "type")))) {
                    total++;
                    done += store.find("submission", x -> num(x, "activityId") == id(a) && num(x, "userId") == uid).isEmpty() ? 0 : 1;
                }
        }
        return new int[]{done, total};
    }

    /** A score as the answers give it, to one decimal. */
    static double tenths(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static double grade(long cid, long uid, String type) {
        int[] c = counts(cid, uid, type);
        return c[1] == 0 ? 0 : Math.round(setGrade(cid, type) * 10.0 * c[0] / c[1]) / 10.0;
    }

    /** StudyStatisticsBean of one item type. */
    static JsonObject item(JsonObject clazz, JsonObject user, String type) {
        long cid = id(clazz), uid = id(user);
        int[] c = counts(cid, uid, type);
        JsonObject rule = ClassApi.rule(clazz);
        long viewTime = 0;
        for (JsonObject res : store.find("resource", x -> num(x, "clazzId") == cid && !"FOLDER".equals(str(x, "type")))) {
            viewTime += learnTime(cid, uid, "resourceId", id(res));
        }
        int[] req = counts(cid, uid, "ONLINECOURSE_REQUIRED"), opt = counts(cid, uid, "ONLINECOURSE_OPTIONAL");
        String status = c[1] == 0 ? "notstart" : c[0] >= c[1] ? "finished" : "unfinished";
        return o("itemType", type, "itemName", name(type), "status", status, "finishCount", c[0], "totalCount", c[1],
                "itemGrade", grade(cid, uid, type), "itemSetGrade", setGrade(cid, type), "assessFlag", 1,
                "finishResourceViewCount", counts(cid, uid, "RESOURCE_VIEW")[0], "totalResourceViewCount", counts(cid, uid, "RESOURCE_VIEW")[1],
                "finishResourceLeanTime", viewTime, "totalResourceLeanTime", num(rule, "resourceLearnTime"), "endDate", str(clazz, "trainingEndDate"),
                "learnedRequiredCourseime", req[0], "minRequiredCourseLearnTime", num(rule, "minRequiredCourseLearnTime"),
                "learnedOptionalCourseTime", opt[0], "minOptionalCourseLearnTime", num(rule, "minOptionalCourseLearnTime"), "optionalCourseAvailable", opt[1] > 0 ? 1 : 0,
                "onlineCourseRequireItemGrade", grade(cid, uid, "ONLINECOURSE_REQUIRED"), "onlineCourseRequireItemSetGrade", setGrade(cid, "ONLINECOURSE_REQUIRED"),
                "onlineCourseOptionalItemGrade", grade(cid, uid, "ONLINECOURSE_OPTIONAL"), "onlineCourseOptionalItemSetGrade", setGrade(cid, "ONLINECOURSE_OPTIONAL"),
                "homeworkCommitGrade", grade(cid, uid, "HOMEWORK"), "homeworkExtralGrade", 0);
    }

    private static JsonArray items(long cid, long uid, String[] types) {
        JsonArray a = new JsonArray();
        for (String t : types) {
            int[] c = counts(cid, uid, t);
            a.add(o("itemType", t, "itemName", name(t), "itemGrade", grade(cid, uid, t), "itemSetGrade", setGrade(cid, t), "finishCount", c[0], "totalCount", c[1]));
        }
        return a;
    }

    static double sum(long cid, long uid, String[] types) {
        double s = 0;
        for (String t : types) {
            s += grade(cid, uid, t);
        }
        return s;
    }

    static double manual(long cid, long uid) {
        return store.find("gradeOperation", x -> num(x, "clazzId") == cid && num(x, "userId") == uid).stream().mapToLong(x -> num(x, "grade")).sum();
    }

    static double total(long cid, long uid) {
        return sum(cid, uid, SYNC) + sum(cid, uid, ASYNC) + manual(cid, uid);
    }

    /** StudentStudySituation of one student, ranked among the class's students. */
    static JsonObject student(JsonObject clazz, JsonObject user) {
        long cid = id(clazz), uid = id(user);
        double total = total(cid, uid);
        int rank = 1;
        for (JsonObject s : Beans.students(clazz)) {
            rank += total(cid, id(s)) > total ? 1 : 0;
        }
        JsonArray sync = items(cid, uid, SYNC), async = items(cid, uid, ASYNC_ROWS), all = new JsonArray();
        all.addAll(sync);
        all.addAll(async);
        JsonArray manually = new JsonArray();
        manually.add(o("itemType", "MANUALLY_OPERATE", "itemName", "手动加减分", "itemGrade", manual(cid, uid)));
        return o("items", all, "syncItems", sync, "asyncItems", async, "manuallyItems", manually,
                "onlineCourseItem", onlineItem(clazz, uid), "totalGrade", total, "rank", rank, "offlineCourseGrade", sum(cid, uid, SYNC));
    }

    private static JsonObject onlineItem(JsonObject clazz, long uid) {
        long cid = id(clazz);
        JsonObject rule = ClassApi.rule(clazz);
        return o("minRequiredCourseLearnTime", num(rule, "minRequiredCourseLearnTime"), "minOptionalCourseLearnTime", num(rule, "minOptionalCourseLearnTime"),
                "onlineCourseGrade", grade(cid, uid, "ONLINECOURSE_REQUIRED") + grade(cid, uid, "ONLINECOURSE_OPTIONAL"));
    }

    /** ClassSituationBean: every student with grade and rank, and the class averages. */
    static JsonObject clazz(JsonObject clazz) {
        long cid = id(clazz);
        List<JsonObject> students = Beans.students(clazz);
        List<JsonObject> rows = new ArrayList<>();
        double[] avg = new double[6];
        for (JsonObject s : students) {
            long uid = id(s);
            double[] g = {total(cid, uid), sum(cid, uid, SYNC), sum(cid, uid, ASYNC),
                    grade(cid, uid, "ONLINECOURSE_REQUIRED") + grade(cid, uid, "ONLINECOURSE_OPTIONAL"), sum(cid, uid, SYNC), manual(cid, uid)};
            for (int i = 0; i < 6; i++) {
                avg[i] += g[i] / students.size();
            }
            rows.add(o("userId", uid, "name", str(s, "name"), "avatar", str(Beans.user(s), "avatar"), "totalGrade", g[0]));
        }
        for (int i = 0; i < 6; i++) {
            avg[i] = tenths(avg[i]);
        }
        rows.sort((a, b) -> Double.compare(b.get("totalGrade").getAsDouble(), a.get("totalGrade").getAsDouble()));
        for (JsonObject row : rows) {
            double g = row.get("totalGrade").getAsDouble();
            row.addProperty("rank", 1 + rows.stream().filter(x -> x.get("totalGrade").getAsDouble() > g).count());
        }
        return o("userList", Store.arr(rows), "avgGrade", avg[0], "avgSyncTrainingGrade", avg[1], "avgAsyncTrainingGrade", avg[2],
                "avgOnlineCourseGrade", avg[3], "avgOfflineCourseGrade", avg[4], "avgManuallyOperateGrade", avg[5]);
    }

    /** Per item type, the class's average grade ({items, grade: their sum}). */
    private static JsonObject averages(long cid, List<JsonObject> students, String[] types) {
        JsonArray items = new JsonArray();
        double sum = 0;
        for (String t : types) {
            double g = 0;
            for (JsonObject s : students) {
                g += grade(cid, id(s), t);
            }
            g = students.isEmpty() ? 0 : tenths(g / students.size());
            sum += g;
            items.add(o("itemType", t, "itemName", name(t), "itemGrade", g, "itemSetGrade", setGrade(cid, t)));
        }
        return o("items", items, "grade", tenths(sum));
    }

    /** ClassStudySituation: the class averages per part and item, with the manual-grade averages. */
    static JsonObject settings(JsonObject clazz) {
        long cid = id(clazz);
        List<JsonObject> students = Beans.students(clazz);
        JsonObject sync = averages(cid, students, SYNC), offline = averages(cid, students, ASYNC_ROWS), rule = ClassApi.rule(clazz);
        double online = 0, add = 0, reduce = 0, n = Math.max(1, students.size());
        for (JsonObject s : students) {
            online += (grade(cid, id(s), "ONLINECOURSE_REQUIRED") + grade(cid, id(s), "ONLINECOURSE_OPTIONAL")) / n;
        }
        for (JsonObject g : store.where("gradeOperation", "clazzId", cid)) {
            if (num(g, "grade") >= 0) {
                add += num(g, "grade") / n;
            } else {
                reduce += num(g, "grade") / n;
            }
        }
        return o("divisionEventSettings", o("clazzId", cid), "offlineCourseItemVo", o("items", offline.get("items"), "offlineCourseGrade", offline.get("grade")),
                "onlineCourseItemVo", o("minRequiredCourseLearnTime", num(rule, "minRequiredCourseLearnTime"),
                        "minOptionalCourseLearnTime", num(rule, "minOptionalCourseLearnTime"),
                        "onlineCourseGrade", tenths(online)),
                "syncTrainingItemVo", o("syncTrainingGrade", sync.get("grade"), "items", sync.get("items")),
                "manuallyOperateGradeItemVo", o("avgManuallyOperateGrade", add + reduce, "avgAddManuallyOperateGrade", add, "avgReduceManuallyOperateGrade", reduce));
    }
}
