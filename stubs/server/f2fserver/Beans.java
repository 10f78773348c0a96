/*
 * Builds the JSON objects the app parses from records in the shared store (F2fServer.store),
 * reading the store on each call so that names and counts follow the latest records. The builders
 * nest: the user list wraps each user bean with its class beans, and the class and course beans
 * count students by filtering a class's members on the STUDENT role.
 */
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

/** Builds the app's Gson beans (same JSON field names) from stored records. */
final class Beans {
    private Beans() {
    }

    /** UserBean: the stored user without its password, plus IM id and avatar. */
    static JsonObject user(JsonObject u) {
        JsonObject b = u.deepCopy();
        b.remove("password");
        b.remove("token");
        long id = id(u);
        b.addProperty("id", id);
        b.addProperty("bindPhone", str(u, "phone"));
        b.addProperty("imId", imId(id));
        // imSig is only the IM id with a prefix, not a UserSig signed with the app's key as
        // Tencent IM's login checks.
        b.addProperty("imSig", "sig-" + imId(id));
        b.addProperty("loginUserId", String.valueOf(id));
        b.addProperty("appStatus", num(u, "appStatus"));
        b.addProperty("status", u.has("status") ? num(u, "status") : 1);
        b.addProperty("resetPassword", num(u, "resetPassword"));
        if (!u.has("avatar")) {
            b.addProperty("avatar", "");
            b.addProperty("miniAvatar", "");
        }
        return b;
    }

    /** The user's IM id in the app's form, clazzId.userId (TApplication.getEmoid), by the user's first class. */
    static String imId(long uid) {
        List<JsonObject> cs = store.classesOf(uid);
        return cs.isEmpty() ? String.valueOf(uid) : id(cs.get(0)) + "." + uid;
    }

    /** ClassEntity of a class as seen by the user uid. */
    static JsonObject clazz(JsonObject c, long uid) {
        JsonObject org = store.byId("organization", num(c, "organizationId"));
        long cid = id(c);
        return o("identification", cid, "clazzId", cid, "name", str(c, "name"), "clazzName", str(c, "name"),
                "organizationId", num(c, "organizationId"), "organizationName", org == null ? "" : str(org, "name"),
                "projectId", num(c, "projectId"), "projectName", str(c, "projectName"),
                "trainingBeginDate", str(c, "trainingBeginDate"), "trainingEndDate", str(c, "trainingEndDate"),
                "logo", org == null ? "" : str(org, "logo"), "clazzGroupImid", "clazz" + cid, "userid", uid,
                "studentCount", students(c).size());
    }

    static List<JsonObject> students(JsonObject c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject u : store.members(c)) {
            if ("STUDENT".equals(str(u, "role"))) {
                r.add(u);
            }
        }
        return r;
    }

    /** The user records of one account: those sharing the user's username or phone. */
    static List<JsonObject> account(JsonObject u) {
        String name = str(u, "username"), phone = str(u, "phone");
        return store.find("user", x -> (name != null && name.equals(str(x, "username")))
                || (phone != null && !phone.isEmpty() && phone.equals(str(x, "phone"))));
    }

    /** UserListBean: the account's users, each with its classes. */
    static JsonObject userList(List<JsonObject> users, String token) {
        JsonObject first = users.get(0);
        JsonArray list = new JsonArray();
        int clazzCount = 0, studentCount = 0;
        for (JsonObject u : users) {
            JsonObject b = user(u);
            JsonArray clazzs = new JsonArray();
            for (JsonObject c : store.classesOf(id(u))) {
                clazzs.add(clazz(c, id(u)));
                clazzCount++;
                studentCount += students(c).size();
            }
            b.add("clazzs", clazzs);
            list.add(b);
        }
        return o("identification", id(first), "loginUserId", String.valueOf(id(first)), "name", str(first, "name"),
                "token", token, "clazzCount", clazzCount, "studentCount", studentCount,
                "totalMultiLiveCourseCount", CommonApi.mergeCourses(id(first)).size(), "imAppId", 0, "userClazzList", list);
    }

    /** The URL of an uploaded picture sent as an ImageItem (url, else compressUrl, else path) or as a plain string. */
    static String picUrl(com.google.gson.JsonElement p) {
        if (!p.isJsonObject()) {
            return p.getAsString();
        }
        JsonObject o = p.getAsJsonObject();
        return str(o, "url") != null ? str(o, "url") : str(o, "compressUrl") != null ? str(o, "compressUrl") : str(o, "path");
    }

    /** CoursesBean of a stored course. */
    static JsonObject course(JsonObject c) {
        JsonObject b = c.deepCopy();
        JsonObject t = store.byId("user", num(c, "mainTeacherId"));
        if (t != null) {
            b.add("mainTeacher", o("identification", id(t), "name", str(t, "name"), "phone", str(t, "phone")));
            b.addProperty("mainTeacherName", str(t, "name"));
            b.addProperty("courseTeacher", str(t, "name"));
        }
        List<JsonObject> acts = store.where("activity", "courseId", id(c));
        JsonArray a = new JsonArray();
        acts.forEach(x -> a.add(Kit.activity(x, 0)));
        b.add("activities", a);
        b.addProperty("activityCount", acts.size());
        b.addProperty("courseTime", str(c, "beginTime") + "-" + str(c, "endTime"));
        store.find("subjectType", x -> String.valueOf(str(x, "code")).equals(str(c, "subjectType"))).forEach(x -> b.addProperty("subjectTypeName", str(x, "name")));
        if (c.has("roomCode")) {
            // a live course: its room, assistants and classes
            b.add("liveRoomAuthInfo", o("roomCode", str(c, "roomCode")));
            JsonArray assistants = new JsonArray(), classes = new JsonArray();
            List<String> names = new ArrayList<>();
            for (com.google.gson.JsonElement e : c.has("assistantIds") ? c.getAsJsonArray("assistantIds") : new JsonArray()) {
                JsonObject u = store.byId("user", e.getAsLong());
                if (u != null) {
                    assistants.add(o("id", id(u), "name", str(u, "name"), "phone", str(u, "phone"), "role", str(u, "role"), "username", str(u, "username")));
                    names.add(str(u, "name"));
                }
            }
            for (com.google.gson.JsonElement e : c.has("refClazzIds") ? c.getAsJsonArray("refClazzIds") : Kit.longs(java.util.Collections.singletonList(num(c, "clazzId")))) {
                JsonObject k = store.byId("clazz", e.getAsLong());
                if (k != null) {
                    classes.add(o("clazzId", id(k), "clazzName", str(k, "name"), "trainingBeginDate", str(k, "trainingBeginDate"), "trainingEndDate", str(k, "trainingEndDate"),
                            "studentCount", students(k).size()));
                }
            }
            b.add("assistantUserList", assistants);
            b.add("refClazzList", classes);
            b.addProperty("assistantName", String.join("、", names));
        }
        return b;
    }
}
