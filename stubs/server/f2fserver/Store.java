package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The replacement backend's data: tables of JSON records, each with a numeric "identification" and most with "clazzId".
 * Seeded: organization, user (password, role, phone), clazz (members, memberVersion), course, appVersion, policy, dictionary.
 * Made by requests: activity (courseId, type, createUserId), submission (activityId, userId, type), sign, signRecord (signId,
 * userId), leave (userId, askForLeaveStatus), notice (readUserIds), resource (clazzId 0 = organisation library, parentId),
 * learnRecord (resourceId or netCourseId, userId, learnTime), netCourse (courseType REQUIRED/OPTIONAL), logRule, userLog,
 * photowall (likeUserIds), topic, subgroup (userIds, leaderId), integral, gradeOperation, learnRule (itemType, grade),
 * forbid (imId, banned), menu, memberChange, policyAgree, pushBinding, loginRemind, systemNotice; paper (questions, activityId),
 * homeworkComment, peerReview, remind, topicComment, topicLike, topicCollect, courseMessage, qaQuestion, qaAnswer, rollcall,
 * schedule, learnStatRule, courseResource, electiveChoice, netCourseChoice, logRemind, liveEvent (see the area handlers).
 * Also seedable: integralTask, subjectType, paperTemplate, activity, submission, netCourse, resource, leave, userLog, elective, paper,
 * photowall, qaQuestion, systemNotice (maintenance 1: the server is under maintenance).
 */
final class Store {
    private static final Pattern DAY = Pattern.compile("today([+-]\\d+)?( [0-9:]+)?");
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private long seq = 10000;
    /** Issued tokens to user ids. */
    final Map<String, Long> tokens = new HashMap<>();
    /** Last SMS code per phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** Users whose account has signed in (they may get a class token). */
    final Set<Long> signedIn = new HashSet<>();

    Store(JsonObject seed) {
        String[][] names = {{"organizations", "organization"}, {"users", "user"}, {"classes", "clazz"}, {"courses", "course"}, {"appVersions", "appVersion"}, {"policies", "policy"}, {"dictionary", "dictionary"}, {"guides", "guide"},
                {"integralTasks", "integralTask"}, {"subjectTypes", "subjectType"}, {"paperTemplates", "paperTemplate"}, {"activities", "activity"}, {"submissions", "submission"},
                {"netCourses", "netCourse"}, {"resources", "resource"}, {"leaves", "leave"}, {"userLogs", "userLog"}, {"electives", "elective"}, {"papers", "paper"},
                {"photowalls", "photowall"}, {"qaQuestions", "qaQuestion"}, {"systemNotices", "systemNotice"}};
        for (String[] n : names) {
            if (seed.has(n[0])) {
                for (JsonElement e : seed.getAsJsonArray(n[0])) {
                    t(n[1]).add(days(e.getAsJsonObject().deepCopy()));
                }
            }
        }
        for (JsonObject c : t("clazz")) {
            if (!c.has("members")) {
                c.add("members", new JsonArray());
            }
            for (JsonElement m : c.getAsJsonArray("members")) {
                memberChanged(c, m.getAsLong(), false);
            }
        }
    }

    /** Resolves seed values "today", "today+N" or "today-N" (a time may follow) to that day of the run, so seeded dates follow the day. */
    private static JsonObject days(JsonObject record) {
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            Matcher m = DAY.matcher(e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "");
            if (m.matches()) {
                e.setValue(new JsonPrimitive(LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1))) + (m.group(2) == null ? "" : m.group(2))));
            }
        }
        return record;
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    long nextId() {
        return ++seq;
    }

    JsonObject byId(String table, long id) {
        for (JsonObject o : t(table)) {
            if (o.has("identification") && o.get("identification").getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    /** The record, or a 404 failure naming what is missing. */
    JsonObject need(String table, long id, String what) {
        JsonObject o = byId(table, id);
        if (o == null) {
            throw new F2fServer.Fail(F2fServer.NOT_FOUND, what + "不存在");
        }
        return o;
    }

    JsonObject add(String table, JsonObject o) {
        if (!o.has("identification")) {
            o.addProperty("identification", nextId());
        }
        if (!o.has("createDate")) {
            o.addProperty("createDate", now());
        }
        t(table).add(o);
        return o;
    }

    List<JsonObject> find(String table, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : t(table)) {
            if (p.test(o)) {
                r.add(o);
            }
        }
        return r;
    }

    /** Records of the table whose field holds the given number. */
    List<JsonObject> where(String table, String field, long value) {
        return find(table, o -> o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsLong() == value);
    }

    boolean remove(String table, long id) {
        return t(table).remove(byId(table, id));
    }

    boolean isMember(JsonObject clazz, long uid) {
        return contains(clazz.getAsJsonArray("members"), uid);
    }

    /** Whether the array holds the id, as a number or as a string. */
    static boolean contains(JsonArray ids, long id) {
        for (JsonElement e : ids) {
            if (String.valueOf(id).equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    List<JsonObject> members(JsonObject clazz) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement m : clazz.getAsJsonArray("members")) {
            JsonObject u = byId("user", m.getAsLong());
            if (u != null) {
                r.add(u);
            }
        }
        return r;
    }

    List<JsonObject> classesOf(long uid) {
        return find("clazz", c -> isMember(c, uid));
    }

    /** Records a member change of a class under a new member-list version. */
    void memberChanged(JsonObject clazz, long uid, boolean deleted) {
        long version = (clazz.has("memberVersion") ? clazz.get("memberVersion").getAsLong() : 0) + 1;
        clazz.addProperty("memberVersion", version);
        t("memberChange").add(o("clazzId", clazz.get("identification").getAsLong(), "userId", uid, "version", version, "deleted", deleted));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Builds a JSON object from name/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : F2fServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long id(JsonObject o) {
        return o.get("identification").getAsLong();
    }
}
