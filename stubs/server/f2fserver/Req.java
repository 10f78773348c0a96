package f2fserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** One request: its query, form, multipart or JSON fields (the first value of a name wins), and the uploaded files. */
final class Req {
    final String path;
    final Map<String, String> p = new LinkedHashMap<>();
    /** Every value of each name, in order (a field may be sent several times). */
    final Map<String, List<String>> all = new LinkedHashMap<>();
    /** Uploaded files: part name to the URL the server serves them at. */
    final Map<String, List<String>> files = new LinkedHashMap<>();
    JsonElement json;

    Req(HttpExchange ex, String path) throws IOException {
        this.path = path;
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json") || (body.length > 0 && (body[0] == '{' || body[0] == '['))) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        if (!p.containsKey("clazzId") && p.containsKey("classId")) {
            put("clazzId", p.get("classId"));
        }
    }

    private void put(String k, String v) {
        if (!k.isEmpty()) {
            all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        if (!k.isEmpty() && !p.containsKey(k)) {
            p.put(k, v);
        }
    }

    private void parseUrlEncoded(String s) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headers.replaceAll("(?s)^.*?[; ]name=\"([^\"]*)\".*$", "$1");
            byte[] raw = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                String fileName = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").replaceAll("[^A-Za-z0-9._-]", "_");
                String stored = UUID.randomUUID().toString().substring(0, 8) + "_" + fileName;
                Files.write(F2fServer.files.resolve(stored), raw);
                files.computeIfAbsent(name, n -> new ArrayList<>()).add(F2fServer.base + "files/" + stored);
            } else {
                put(name, new String(raw, StandardCharsets.UTF_8));
            }
        }
    }

    String s(String name) {
        return p.get(name);
    }

    String s(String name, String def) {
        String v = p.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    long l(String name) {
        try {
            return Long.parseLong(p.get(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    int i(String name, int def) {
        try {
            return Integer.parseInt(p.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    String need(String name) {
        String v = p.get(name);
        if (v == null || v.isEmpty()) {
            throw new F2fServer.Fail(F2fServer.BAD_REQUEST, "缺少参数: " + name);
        }
        return v;
    }

    /** The JSON body as an object (empty when the body was not JSON). */
    JsonObject body() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    JsonArray bodyArray(String name) {
        JsonElement e = body().get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The signed-in user: uid and token must match a token the server issued. */
    JsonObject user() {
        JsonObject u = F2fServer.store.byId("user", l("uid"));
        String token = s("token");
        if (u == null || token == null || !Long.valueOf(u.get("identification").getAsLong()).equals(F2fServer.store.tokens.get(token))) {
            throw new F2fServer.Fail(F2fServer.NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    /** The class named by clazzId, of which the signed-in user must be a member. */
    JsonObject clazz() {
        JsonObject u = user();
        JsonObject c = F2fServer.store.byId("clazz", l("clazzId"));
        if (c == null) {
            throw new F2fServer.Fail(F2fServer.NOT_FOUND, "班级不存在");
        }
        if (!F2fServer.store.isMember(c, u.get("identification").getAsLong())) {
            throw new F2fServer.Fail(F2fServer.NOT_IN_CLASS, "您不在该班级");
        }
        return c;
    }

    long uid() {
        return user().get("identification").getAsLong();
    }

    long cid() {
        return clazz().get("identification").getAsLong();
    }
}
