package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static f2fserver.F2fServer.Fail;
import static f2fserver.F2fServer.NOT_FOUND;
import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.num;
import static f2fserver.Store.o;
import static f2fserver.Store.str;

/** Shared helpers of the area handlers: paging, records of the class, ids, times and activity state. */
final class Kit {
    private Kit() {
    }

    /** A QR code of the text as a PNG image (what the app shows for the addresses this server hands out). */
    static byte[] qr(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One page ("page" 0-based, "size") of the list as {content, totalElements, number, size, last}. */
    static JsonObject page(List<? extends JsonElement> all, Req r) {
        int page = Math.max(0, r.i("page", 0)), size = Math.max(1, r.i("size", 20));
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.add(all.get(i));
        }
        return o("content", content, "totalElements", all.size(), "number", page, "size", size, "last", (page + 1) * size >= all.size());
    }

    /** The record of the signed-in user's class, or 404. */
    static JsonObject inClass(Req r, String table, long id, String what) {
        long cid = r.cid();
        JsonObject x = store.byId(table, id);
        if (x == null || num(x, "clazzId") != cid) {
            throw new Fail(NOT_FOUND, what + "不存在");
        }
        return x;
    }

    /** The first non-zero number among the named request fields. */
    static long first(Req r, String... names) {
        for (String n : names) {
            if (r.l(n) != 0) {
                return r.l(n);
            }
        }
        return 0;
    }

    /** Ids from "1,2,3" (any separators). */
    static List<Long> ids(String csv) {
        List<Long> l = new ArrayList<>();
        if (csv != null) {
            for (String s : csv.split("[^0-9]+")) {
                if (!s.isEmpty()) {
                    l.add(Long.parseLong(s));
                }
            }
        }
        return l;
    }

    static JsonArray longs(List<Long> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** A user as a small UserBean with the id also under userId. */
    static JsonObject user(long uid) {
        JsonObject u = store.byId("user", uid);
        if (u == null) {
            return null;
        }
        JsonObject b = Beans.user(u);
        b.addProperty("userId", uid);
        return b;
    }

    static String name(long uid) {
        JsonObject u = store.byId("user", uid);
        return u == null ? "" : str(u, "name");
    }

    /** Millis of "yyyy-MM-dd[ HH:mm[:ss]]" (0 when not a date). */
    static long time(String s) {
        if (s == null || s.trim().isEmpty()) {
            return 0;
        }
        s = s.trim();
        String f = s.length() <= 10 ? "yyyy-MM-dd" : s.length() <= 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
        try {
            return new SimpleDateFormat(f).parse(s).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    /** WAITING, INPROGRESS or END of an activity, from its begin and end times (a manual one waits until opened). */
    static String status(JsonObject a) {
        long now = System.currentTimeMillis(), b = time(str(a, "beginTime")), e = time(str(a, "endTime"));
        if (num(a, "manualWaiting") == 1 || b > now) {
            return "WAITING";
        }
        return e != 0 && e <= now ? "END" : "INPROGRESS";
    }

    /** The ids of the users an activity is for: its named students, else the class's students. */
    static List<Long> targets(JsonObject a) {
        List<Long> l = new ArrayList<>();
        JsonArray named = a.has("userIdList") && a.get("userIdList").isJsonArray() ? a.getAsJsonArray("userIdList") : new JsonArray();
        if (named.size() > 0) {
            named.forEach(e -> l.addAll(ids(e.getAsString())));
            return l;
        }
        JsonObject c = store.byId("clazz", num(a, "clazzId"));
        if (c != null) {
            Beans.students(c).forEach(u -> l.add(id(u)));
        }
        return l;
    }

    /** Submissions of an activity (one per user: the newest). */
    static List<JsonObject> submissions(long activityId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject s : store.where("submission", "activityId", activityId)) {
            l.removeIf(x -> num(x, "userId") == num(s, "userId"));
            l.add(s);
        }
        return l;
    }

    static JsonObject submission(long activityId, long uid) {
        JsonObject found = null;
        for (JsonObject s : submissions(activityId)) {
            if (num(s, "userId") == uid) {
                found = s;
            }
        }
        return found;
    }

    /** ActivityBean of a stored activity as the viewer sees it, with submission counts. */
    static JsonObject activity(JsonObject a, long viewer) {
        JsonObject b = a.deepCopy();
        List<Long> targets = targets(a);
        List<JsonObject> subs = submissions(id(a));
        b.addProperty("status", status(a));
        b.addProperty("name", str(a, "title"));
        b.addProperty("studentCount", targets.size());
        b.addProperty("totalUserCount", targets.size());
        b.addProperty("submitCount", subs.size());
        b.addProperty("count", subs.size());
        b.addProperty("rebutCount", subs.stream().filter(s -> num(s, "rebutStatus") == 1).count());
        b.addProperty("operationStatus", num(a, "createUserId") == viewer ? 1 : 0);
        b.addProperty("isAttend", targets.contains(viewer) ? "1" : "0");
        b.addProperty("activityId", id(a));
        JsonObject course = store.byId("course", num(a, "courseId"));
        b.addProperty("courseName", course == null ? "" : str(course, "name"));
        b.addProperty("level", level(a));
        JsonArray users = new JsonArray();
        targets.forEach(u -> {
            JsonObject x = user(u);
            if (x != null) {
                users.add(x);
            }
        });
        b.add("userList", users);
        b.add("user", user(num(a, "createUserId")));
        b.remove("userIdList");
        return b;
    }

    /** "COURSE" for an activity or paper of a course, else "CLAZZ" (a class-level one, whose times the manager sets). */
    static String level(JsonObject x) {
        return num(x, "courseId") > 0 ? "COURSE" : "CLAZZ";
    }

    /** The activity named by activityId (or id) in the signed-in user's class. */
    static JsonObject activityOf(Req r) {
        return inClass(r, "activity", first(r, "activityId", "id"), "活动");
    }

    /** A JSON object sent as a string form field (or the JSON body itself). */
    static JsonObject jsonField(Req r, String name) {
        String s = r.s(name);
        if (s == null) {
            return r.body();
        }
        try {
            return com.google.gson.JsonParser.parseString(s).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(F2fServer.BAD_REQUEST, "参数格式错误: " + name);
        }
    }

    static JsonArray arr(List<? extends JsonElement> l) {
        return Store.arr(l);
    }
}
