package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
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

/** Student groups ("subgroup": name, userIds, leaderId), points ("integral"), the points rules ("integralTask") and roll calls ("rollcall"). */
final class GroupApi {
    private GroupApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("group/create.json", GroupApi::create);
        m.put("group/randomGroup.json", GroupApi::random);
        m.put("group/user/ungrouped.json", r -> {
            JsonArray a = new JsonArray();
            ungrouped(r.clazz()).forEach(u -> a.add(o("identification", id(u), "name", str(u, "name"), "miniAvatar", str(Beans.user(u), "miniAvatar"))));
            return a;
        });
        m.put("group/getByImId.json", GroupApi::byImId);
        m.put("group/getDiscussType.json", GroupApi::discussType);
        m.put("userIntegral/getRankByClazzId.json", r -> {
            JsonArray all = ranking(r.clazz());
            if (r.l("groupId") == 0) {
                return all;
            }
            List<Long> members = userIds(Kit.inClass(r, "subgroup", r.l("groupId"), "分组"));
            JsonArray a = new JsonArray();
            all.forEach(x -> {
                if (members.contains(num(x.getAsJsonObject(), "identification"))) {
                    a.add(x);
                }
            });
            return a;
        });
        m.put("userIntegral/save.json", GroupApi::addIntegral);
        m.put("userIntegral/getDetailsByUserId.json", GroupApi::integralDetails);
        m.put("usertask/*", GroupApi::integralRule);
        m.put("user/getUserAppUsed.json", r -> {
            JsonArray a = new JsonArray();
            Beans.students(r.clazz()).stream().filter(u -> r.s("appUsed") == null || num(u, "appStatus") == 1).forEach(u -> a.add(Beans.user(u)));
            return a;
        });
        m.put("rollcallRecord/save.json", GroupApi::rollcall);
        m.put("rollcallRecord/clazzRollcallRecordList.json", r -> {
            List<JsonObject> l = store.where("rollcall", "clazzId", r.cid());
            l.sort((a, b) -> Long.compare(id(b), id(a)));
            return Kit.page(l, r);
        });
    }

    static List<Long> userIds(JsonObject g) {
        List<Long> l = new ArrayList<>();
        if (g.has("userIds")) {
            g.getAsJsonArray("userIds").forEach(e -> l.add(e.getAsLong()));
        }
        return l;
    }

    private static List<JsonObject> ungrouped(JsonObject c) {
        List<Long> grouped = new ArrayList<>();
        store.where("subgroup", "clazzId", id(c)).forEach(g -> grouped.addAll(userIds(g)));
        List<JsonObject> l = new ArrayList<>();
        Beans.students(c).stream().filter(u -> !grouped.contains(id(u))).forEach(l::add);
        return l;
    }

    private static JsonObject newGroup(long cid, String name, List<Long> users) {
        return store.add("subgroup", o("clazzId", cid, "name", name, "userIds", Kit.longs(users), "leaderId", users.isEmpty() ? 0 : users.get(0), "miniLogo", ""));
    }

    /**
     * A group under a name no other group has, of the picked students that are still ungrouped; answers
     * the ids (as strings) of picked students already in another group, which MakeNewGroupPresenter names.
     */
    private static JsonArray create(Req r) {
        JsonObject c = r.clazz();
        String name = r.need("name").trim();
        List<Long> users = Kit.ids(r.s("studentIds", ""));
        if (!store.find("subgroup", g -> num(g, "clazzId") == id(c) && name.equals(str(g, "name"))).isEmpty()) {
            throw new Fail(BAD_REQUEST, "组名已存在");
        }
        List<Long> free = new ArrayList<>();
        ungrouped(c).forEach(u -> free.add(id(u)));
        JsonArray taken = new JsonArray();
        List<Long> joined = new ArrayList<>();
        for (long u : users) {
            if (free.contains(u)) {
                joined.add(u);
            } else if (store.isMember(c, u)) {
                taken.add(String.valueOf(u));
            } else {
                throw new Fail(NOT_FOUND, "学员不存在");
            }
        }
        newGroup(id(c), name, joined);
        return taken;
    }

    /** Deals the class's students at random into groupCount groups (only while the class has none). */
    private static Object random(Req r) {
        JsonObject c = r.clazz();
        int n = r.i("groupCount", 0);
        List<JsonObject> students = Beans.students(c);
        if (!store.where("subgroup", "clazzId", id(c)).isEmpty()) {
            throw new Fail(BAD_REQUEST, "班级已分组");
        }
        if (n < 1 || n > students.size()) {
            throw new Fail(BAD_REQUEST, "分组数须在1到" + students.size() + "之间");
        }
        Collections.shuffle(students);
        List<List<Long>> groups = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            groups.add(new ArrayList<>());
        }
        for (int i = 0; i < students.size(); i++) {
            groups.get(i % n).add(id(students.get(i)));
        }
        for (int i = 0; i < n; i++) {
            newGroup(id(c), "第" + (i + 1) + "组", groups.get(i));
        }
        return null;
    }

    /** ActivityBean of a member group by its IM id ("group" + id), or of the class group ("clazz" + class id). */
    private static JsonObject byImId(Req r) {
        long cid = r.cid();
        String imId = r.need("imId");
        if (imId.equals("clazz" + cid)) {
            // the class's own group chat (ClassEntity.clazzGroupImid): every member of the class
            JsonObject c = r.clazz();
            JsonArray users = new JsonArray();
            c.getAsJsonArray("members").forEach(u -> users.add(Kit.user(u.getAsLong())));
            return o("identification", cid, "type", "GROUP", "title", str(c, "name"), "name", str(c, "name"), "imId", imId,
                    "clazzId", cid, "userList", users, "studentCount", Beans.students(c).size(), "status", "INPROGRESS");
        }
        for (JsonObject g : store.where("subgroup", "clazzId", cid)) {
            if (imId.equals("group" + id(g))) {
                JsonArray users = new JsonArray();
                userIds(g).forEach(u -> users.add(Kit.user(u)));
                int students = users.size();
                // the class's staff (manager, teachers) are in every group chat of the class
                store.members(r.clazz()).stream().filter(u -> !"STUDENT".equals(str(u, "role"))).forEach(u -> users.add(Kit.user(id(u))));
                return o("identification", id(g), "type", "GROUP", "title", str(g, "name"), "name", str(g, "name"), "imId", imId,
                        "clazzId", cid, "userList", users, "studentCount", students, "status", "INPROGRESS");
            }
        }
        throw new Fail(NOT_FOUND, "讨论组不存在");
    }

    /** GroupChatType: "activity" for a discussion activity's chat, "group" for a member group's or the class group's. */
    private static JsonObject discussType(Req r) {
        long cid = r.cid();
        String imId = r.need("imId");
        if (!store.find("activity", a -> num(a, "clazzId") == cid && imId.equals(str(a, "imId"))).isEmpty()) {
            return o("type", "activity");
        }
        if (imId.equals("clazz" + cid) || !store.find("subgroup", g -> num(g, "clazzId") == cid && imId.equals("group" + id(g))).isEmpty()) {
            return o("type", "group");
        }
        throw new Fail(NOT_FOUND, "讨论组不存在");
    }

    /** RankingBean list: the class's students by points, equal points sharing a rank. */
    static JsonArray ranking(JsonObject c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : Beans.students(c)) {
            rows.add(o("identification", id(u), "name", str(u, "name"), "avatar", str(Beans.user(u), "avatar"), "integral", Stats.integral(id(c), id(u))));
        }
        rows.sort((a, b) -> Long.compare(num(b, "integral"), num(a, "integral")));
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            row.addProperty("rank", String.valueOf(1 + rows.stream().filter(x -> num(x, "integral") > num(row, "integral")).count()));
            a.add(row);
        }
        return a;
    }

    /** Gives points (or takes them, when negative) to the students named by identification, for a reason from the dictionary. */
    private static JsonObject addIntegral(Req r) {
        JsonObject c = r.clazz();
        List<Long> users = Kit.ids(r.need("identification"));
        long points;
        try {
            points = Long.parseLong(r.need("integral").trim());
        } catch (NumberFormatException e) {
            throw new Fail(BAD_REQUEST, "积分须为整数");
        }
        if (points == 0) {
            throw new Fail(BAD_REQUEST, "积分不能为0");
        }
        String reason = r.need("reason");
        String type = "OTHERREASON";
        for (JsonObject d : store.t("dictionary")) {
            if (reason.equals(str(d, "value")) || reason.equals(str(d, "code"))) {
                type = str(d, "code");
                reason = str(d, "value");
            }
        }
        for (long uid : users) {
            JsonObject u = store.byId("user", uid);
            if (u == null || !store.isMember(c, uid) || !"STUDENT".equals(str(u, "role"))) {
                throw new Fail(NOT_FOUND, "学员不存在");
            }
        }
        for (long uid : users) {
            store.add("integral", o("clazzId", id(c), "userId", uid, "integral", points, "integralReasonType", type, "integralReasonName", reason,
                    "remark", reason, "operatorId", r.uid()));
        }
        return o("count", users.size(), "integral", points);
    }

    private static JsonObject integralDetails(Req r) {
        long cid = r.cid(), uid = r.l("userId");
        String type = r.s("integralReasonType");
        JsonArray content = new JsonArray();
        for (JsonObject x : store.find("integral", x -> num(x, "clazzId") == cid && num(x, "userId") == uid)) {
            String t = str(x, "integralReasonType") == null ? "OTHERREASON" : str(x, "integralReasonType");
            if (type == null || type.isEmpty() || "null".equals(type) || type.equals(t)) {
                content.add(o("remark", str(x, "remark") == null ? str(x, "integralReasonName") : str(x, "remark"), "createDate", str(x, "createDate"), "integral", num(x, "integral")));
            }
        }
        return o("content", content);
    }

    /** IntegralRuleBean of the class in the path: the system tasks (clazzId 0) and the class's own. */
    private static JsonObject integralRule(Req r) {
        long cid = Long.parseLong(r.path.replaceAll(".*/", "").replaceAll("\\D", "0"));
        store.need("clazz", cid, "班级");
        JsonArray system = new JsonArray(), clazz = new JsonArray();
        for (JsonObject t : store.t("integralTask")) {
            JsonObject b = o("name", str(t, "name"), "limitType", str(t, "limitType"), "limitWay", str(t, "limitWay"), "limits", num(t, "limits"), "rewards", num(t, "rewards"));
            if (num(t, "clazzId") == 0) {
                system.add(b);
            } else if (num(t, "clazzId") == cid) {
                clazz.add(b);
            }
        }
        return o("SYSTEM_TASK", system, "CLAZZ_TASK", clazz);
    }

    private static Object rollcall(Req r) {
        JsonObject c = r.clazz();
        long uid = r.l("userId");
        String result = r.need("result");
        if (!result.matches("[A-D]")) {
            throw new Fail(BAD_REQUEST, "评价须为A到D");
        }
        if (!store.isMember(c, uid)) {
            throw new Fail(NOT_FOUND, "学员不存在");
        }
        JsonObject x = store.add("rollcall", o("clazzId", id(c), "userId", uid, "userName", Kit.name(uid), "callUserId", r.uid(), "callUserName", Kit.name(r.uid()), "result", result));
        x.addProperty("orderList", id(x));
        return null;
    }
}
