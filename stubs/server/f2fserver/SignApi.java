package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static f2fserver.F2fServer.BAD_REQUEST;
import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/**
 * Sign-in tasks ("sign": signDate, beginTime/endTime HH:mm, signType, position, signGroupVoList) and who signed
 * ("signRecord": signId, userId). A task is waiting, inprogress or finished by the clock; two tasks of the class
 * may not overlap on the same date.
 */
final class SignApi {
    private SignApi() {
    }

    static void register(Map<String, F2fServer.Route> m) {
        m.put("sign/getSignList.json", SignApi::list);
        m.put("sign/qrcode.json", r -> {
            // the sign task's QR code (an image, fetched without a session), with the content the dynamic code starts from
            JsonObject s = store.need("sign", r.l("signId"), "签到");
            return Kit.qr(F2fServer.base + "sign/qrcode.json?signId=" + id(s) + "&time=p=sign," + id(s));
        });
        m.put("sign/getSignRate.json", SignApi::rate);
        m.put("sign/task/add.json", SignApi::add);
        m.put("common/createSignV441.json", SignApi::createOrEdit);
        m.put("sign/getSignDistance.json", r -> r.clazz().has("signDistance") ? num(r.clazz(), "signDistance") : 500);
        m.put("sign/updateEndTime.json", r -> setTimes(r, null, null, r.need("endTime")));
        m.put("sign/date/time/update.json", r -> setTimes(r, r.need("signDate"), r.need("beginTime"), r.need("endTime")));
        m.put("sign/v441findSignDetailById.json", r -> detailVo(sign(r)));
        m.put("sign/task/screen.json", SignApi::screen);
        m.put("sign/task/detail.json", r -> response(sign(r), r.uid(), true));
        m.put("sign/task/appFinish.json", r -> signUsers(r, Kit.ids(r.need("userId")), true));
        m.put("sign/task/addSignTag.json", r -> signUsers(r, Kit.ids(r.need("ids")), true));
        m.put("sign/task/delSignTag.json", r -> signUsers(r, Kit.ids(r.need("ids")), false));
        m.put("group/getAllStudent.json", SignApi::groupsWithStudents);
    }

    static JsonObject sign(Req r) {
        return Kit.inClass(r, "sign", Kit.first(r, "signId", "id"), "签到");
    }

    private static long begin(JsonObject s) {
        return Kit.time(str(s, "signDate") + " " + str(s, "beginTime"));
    }

    private static long end(JsonObject s) {
        return Kit.time(str(s, "signDate") + " " + str(s, "endTime"));
    }

    static String taskStatus(JsonObject s) {
        long now = System.currentTimeMillis();
        return now < begin(s) ? "waiting" : now < end(s) ? "inprogress" : "finished";
    }

    private static boolean signed(long signId, long uid) {
        return !store.find("signRecord", x -> num(x, "signId") == signId && num(x, "userId") == uid).isEmpty();
    }

    /** SignResponse; with the name lists when full. */
    static JsonObject response(JsonObject s, long viewer, boolean full) {
        JsonObject c = store.byId("clazz", num(s, "clazzId"));
        JsonArray done = new JsonArray(), undo = new JsonArray();
        for (JsonObject u : Beans.students(c)) {
            JsonObject leave = leaveOn(id(c), id(u), str(s, "signDate"));
            JsonObject su = o("userId", id(u), "name", str(u, "name"), "miniAvatar", str(Beans.user(u), "miniAvatar"),
                    "userAskForLeaveId", leave == null ? null : String.valueOf(id(leave)), "askForLeaveStatus", leave == null ? null : str(leave, "askForLeaveStatus"));
            List<JsonObject> rec = store.find("signRecord", x -> num(x, "signId") == id(s) && num(x, "userId") == id(u));
            if (!rec.isEmpty()) {
                su.addProperty("distance", str(rec.get(0), "distance"));
            }
            (rec.isEmpty() ? undo : done).add(su);
        }
        JsonObject b = o("identification", id(s), "signType", str(s, "signType"), "taskStatus", taskStatus(s), "signDate", str(s, "signDate"),
                "beginTime", str(s, "beginTime"), "endTime", str(s, "endTime"), "url", F2fServer.base + "sign/qrcode.json?signId=" + id(s),
                "operationStatus", String.valueOf(viewer).equals(str(s, "createUserId")) ? 1 : 0, "finishCount", done.size(), "totalCount", done.size() + undo.size());
        if (full) {
            b.add("finishUserList", done);
            b.add("undoUserList", undo);
        }
        return b;
    }

    /** The user's leave covering the date, if any. */
    private static JsonObject leaveOn(long cid, long uid, String date) {
        for (JsonObject l : store.find("leave", x -> num(x, "clazzId") == cid && num(x, "userId") == uid)) {
            String b = String.valueOf(str(l, "beginDate")), e = String.valueOf(str(l, "endDate"));
            if (date != null && b.substring(0, Math.min(10, b.length())).compareTo(date) <= 0 && e.substring(0, Math.min(10, e.length())).compareTo(date) >= 0) {
                return l;
            }
        }
        return null;
    }

    private static JsonObject list(Req r) {
        long cid = r.cid(), uid = r.uid();
        List<JsonObject> signs = store.where("sign", "clazzId", cid);
        signs.sort((a, b) -> Long.compare(begin(b), begin(a)));
        JsonObject inprogress = null;
        JsonArray others = new JsonArray();
        for (JsonObject s : signs) {
            if (inprogress == null && "inprogress".equals(taskStatus(s))) {
                inprogress = response(s, uid, false);
            } else {
                others.add(response(s, uid, false));
            }
        }
        return o("inprogress", inprogress, "noInprogress", others);
    }

    /** SignRateBean: tasks that have begun, sign-ins made, and the rate over the class's students. */
    private static JsonObject rate(Req r) {
        JsonObject c = r.clazz();
        int students = Beans.students(c).size(), count = 0, signedCount = 0;
        for (JsonObject s : store.where("sign", "clazzId", id(c))) {
            if (!"waiting".equals(taskStatus(s))) {
                count++;
                signedCount += store.where("signRecord", "signId", id(s)).size();
            }
        }
        return o("signCount", count, "signedCount", signedCount,
                "historySignedRate", count * students == 0 ? "0%" : Math.round(100.0 * signedCount / (count * students)) + "%");
    }

    /** Tasks of the class on the date whose times overlap begin-end (other than the one being edited). */
    private static List<JsonObject> clashes(long cid, String date, String beginTime, String endTime, long except) {
        long b = Kit.time(date + " " + beginTime), e = Kit.time(date + " " + endTime);
        return store.find("sign", s -> num(s, "clazzId") == cid && id(s) != except && date.equals(str(s, "signDate")) && begin(s) < e && b < end(s));
    }

    private static void checkTimes(String date, String beginTime, String endTime) {
        long b = Kit.time(date + " " + beginTime), e = Kit.time(date + " " + endTime);
        if (b == 0 || e == 0) {
            throw new Fail(BAD_REQUEST, "签到时间格式错误");
        }
        if (e <= b) {
            throw new Fail(BAD_REQUEST, "结束时间须晚于开始时间");
        }
    }

    private static List<String> dates(String joined, JsonArray list) {
        List<String> d = new ArrayList<>();
        if (list != null && list.size() > 0) {
            list.forEach(e -> d.add(e.getAsString().trim()));
        } else if (joined != null) {
            for (String s : joined.split("[,，]")) {
                if (!s.trim().isEmpty()) {
                    d.add(s.trim());
                }
            }
        }
        if (d.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请选择签到日期");
        }
        return d;
    }

    /** Stores one task per date, or answers the clashing dates without storing any. */
    private static List<JsonObject> createAll(Req r, JsonObject fields, List<String> dates, JsonArray unavailable) {
        long cid = r.cid();
        String bt = str(fields, "beginTime"), et = str(fields, "endTime");
        for (String d : dates) {
            checkTimes(d, bt, et);
            for (JsonObject s : clashes(cid, d, bt, et, 0)) {
                unavailable.add(o("signDate", d, "beginTime", str(s, "beginTime"), "endTime", str(s, "endTime")));
            }
        }
        List<JsonObject> made = new ArrayList<>();
        if (unavailable.size() == 0) {
            for (String d : dates) {
                JsonObject s = fields.deepCopy();
                s.remove("id");
                s.remove("identification");
                s.remove("dates");
                s.addProperty("signDate", d);
                s.addProperty("clazzId", cid);
                s.addProperty("createUserId", String.valueOf(r.uid()));
                made.add(store.add("sign", s));
            }
        }
        return made;
    }

    private static JsonObject add(Req r) {
        JsonObject fields = o("signType", r.s("signType", "common"), "beginTime", r.need("beginTime"), "endTime", r.need("endTime"));
        JsonArray unavailable = new JsonArray();
        List<JsonObject> made = createAll(r, fields, dates(r.need("signDate"), null), unavailable);
        if (made.isEmpty()) {
            return o("signDate", r.s("signDate"), "beginTime", r.s("beginTime"), "endTime", r.s("endTime"), "unavailableDates", unavailable);
        }
        JsonObject b = response(made.get(0), r.uid(), false);
        b.addProperty("signDate", r.s("signDate"));
        return b;
    }

    /** common/createSignV441.json: a SignDetailVo; with an id it edits that task, else one task per date. */
    private static JsonObject createOrEdit(Req r) {
        long cid = r.cid();
        JsonObject vo = r.body().deepCopy();
        String type = str(vo, "signType"), bt = str(vo, "beginTime"), et = str(vo, "endTime");
        if (type == null || bt == null || et == null) {
            throw new Fail(BAD_REQUEST, "签到信息不完整");
        }
        if (type.contains("osition") && str(vo, "position") == null && !type.startsWith("group")) {
            throw new Fail(BAD_REQUEST, "请选择签到位置");
        }
        if (vo.has("signGroups") && !vo.has("signGroupVoList")) {
            vo.add("signGroupVoList", vo.get("signGroups"));
        }
        vo.remove("signGroups");
        long editId = num(vo, "id");
        if (editId != 0) {
            JsonObject s = Kit.inClass(r, "sign", editId, "签到");
            if (!"waiting".equals(taskStatus(s))) {
                throw new Fail(BAD_REQUEST, "签到已开始，不能修改");
            }
            JsonArray ds = vo.has("dates") && vo.get("dates").isJsonArray() ? vo.getAsJsonArray("dates") : null;
            String date = dates(str(vo, "signDate"), ds).get(0);
            checkTimes(date, bt, et);
            if (!clashes(cid, date, bt, et, editId).isEmpty()) {
                throw new Fail(BAD_REQUEST, "该时间段已有签到");
            }
            for (Map.Entry<String, JsonElement> e : vo.entrySet()) {
                if (!java.util.Arrays.asList("id", "dates", "clazzId", "createUserId", "taskStatus", "url", "className").contains(e.getKey()) && !e.getValue().isJsonNull()) {
                    s.add(e.getKey(), e.getValue());
                }
            }
            s.addProperty("signDate", date);
            return o("identification", editId);
        }
        JsonArray unavailable = new JsonArray();
        JsonArray ds = vo.has("dates") && vo.get("dates").isJsonArray() ? vo.getAsJsonArray("dates") : null;
        List<JsonObject> made = createAll(r, vo, dates(str(vo, "signDate"), ds), unavailable);
        if (made.isEmpty()) {
            StringBuilder sb = new StringBuilder("已有签到:");
            unavailable.forEach(u -> sb.append(' ').append(str(u.getAsJsonObject(), "signDate")).append(' ').append(str(u.getAsJsonObject(), "beginTime"))
                    .append('-').append(str(u.getAsJsonObject(), "endTime")));
            throw new Fail(BAD_REQUEST, sb.toString());
        }
        return o("identification", id(made.get(0)));
    }

    private static Object setTimes(Req r, String date, String beginTime, String endTime) {
        JsonObject s = sign(r);
        String d = date == null ? str(s, "signDate") : date, b = beginTime == null ? str(s, "beginTime") : beginTime;
        if (date != null && !"waiting".equals(taskStatus(s))) {
            throw new Fail(BAD_REQUEST, "签到已开始，只能修改结束时间");
        }
        checkTimes(d, b, endTime);
        if (!clashes(num(s, "clazzId"), d, b, endTime, id(s)).isEmpty()) {
            throw new Fail(BAD_REQUEST, "该时间段已有签到");
        }
        s.addProperty("signDate", d);
        s.addProperty("beginTime", b);
        s.addProperty("endTime", endTime);
        SignSocket.push(id(s), "#SIGN_END_TIME#" + end(s) + "#" + System.currentTimeMillis());
        return null;
    }

    /** SignDetailVo of a task, its groups with their users. */
    static JsonObject detailVo(JsonObject s) {
        JsonObject b = s.deepCopy();
        JsonObject c = store.byId("clazz", num(s, "clazzId"));
        b.addProperty("id", String.valueOf(id(s)));
        b.addProperty("clazzId", String.valueOf(num(s, "clazzId")));
        b.addProperty("className", c == null ? "" : str(c, "name"));
        b.addProperty("taskStatus", taskStatus(s));
        b.addProperty("url", F2fServer.base + "sign/qrcode.json?signId=" + id(s));
        JsonArray date = new JsonArray();
        date.add(str(s, "signDate"));
        b.add("dates", date);
        JsonArray groups = new JsonArray();
        if (s.has("signGroupVoList") && s.get("signGroupVoList").isJsonArray()) {
            for (JsonElement g : s.getAsJsonArray("signGroupVoList")) {
                JsonObject gb = g.getAsJsonObject().deepCopy();
                JsonArray users = new JsonArray();
                StringBuilder names = new StringBuilder();
                if (gb.has("userIds") && gb.get("userIds").isJsonArray()) {
                    for (JsonElement u : gb.getAsJsonArray("userIds")) {
                        JsonObject ub = Kit.user(u.getAsLong());
                        if (ub != null) {
                            users.add(ub);
                            names.append(names.length() == 0 ? "" : "、").append(str(ub, "name"));
                        }
                    }
                }
                gb.add("userList", users);
                gb.addProperty("userListStr", names.toString());
                groups.add(gb);
            }
        }
        b.add("signGroupVoList", groups);
        b.add("signGroups", groups);
        return b;
    }

    /** DynamicSignBean: the task's QR content (the app appends the time), counts and deadline. */
    private static JsonObject screen(Req r) {
        JsonObject s = sign(r);
        JsonObject resp = response(s, r.uid(), false);
        return o("qrcodeUrlContent", F2fServer.base + "sign/qrcode.json?signId=" + id(s) + "&time=", "systemTime", System.currentTimeMillis(),
                "signEndTime", end(s), "deadline", str(s, "signDate") + " " + str(s, "endTime"), "finishCount", num(resp, "finishCount"),
                "totalCount", num(resp, "totalCount"), "webSocketUrl", SignSocket.url(id(s)),
                "position", str(s, "position"), "detail", str(s, "detail"), "distance", num(s, "distance"));
    }

    /** Signs the class's students in (or takes their sign-in back). */
    private static Object signUsers(Req r, List<Long> uids, boolean in) {
        JsonObject s = sign(r);
        JsonObject c = r.clazz();
        if (in && "waiting".equals(taskStatus(s))) {
            throw new Fail(BAD_REQUEST, "签到尚未开始");
        }
        for (long uid : uids) {
            if (!store.isMember(c, uid)) {
                throw new Fail(F2fServer.NOT_FOUND, "学员不存在");
            }
            store.t("signRecord").removeIf(x -> num(x, "signId") == id(s) && num(x, "userId") == uid);
            if (in) {
                store.add("signRecord", o("clazzId", id(c), "signId", id(s), "userId", uid, "manual", 1, "operatorId", r.uid()));
                JsonObject u = Beans.user(store.byId("user", uid));
                SignSocket.push(id(s), o("name", str(u, "name"), "avatar", str(u, "miniAvatar")).toString());
            }
        }
        return null;
    }

    /** GroupOrUnGroupBean list: the class's student groups, then the ungrouped students (id null). */
    private static JsonArray groupsWithStudents(Req r) {
        JsonObject c = r.clazz();
        JsonArray a = new JsonArray();
        List<Long> grouped = new ArrayList<>();
        for (JsonObject g : store.where("subgroup", "clazzId", id(c))) {
            JsonArray users = new JsonArray();
            for (long uid : GroupApi.userIds(g)) {
                grouped.add(uid);
                JsonObject ub = Kit.user(uid);
                if (ub != null) {
                    users.add(ub);
                }
            }
            a.add(o("id", String.valueOf(id(g)), "name", str(g, "name"), "logo", str(g, "miniLogo"), "users", users));
        }
        JsonArray rest = new JsonArray();
        Beans.students(c).stream().filter(u -> !grouped.contains(id(u))).forEach(u -> rest.add(Kit.user(id(u))));
        a.add(o("id", null, "name", "未分组", "logo", null, "users", rest));
        return a;
    }
}
