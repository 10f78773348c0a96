package f2fserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that keeps
 * its data in memory (seeded from a JSON file) and answers every endpoint in the OpenResponse
 * envelope {status, message, data, time}. Status 200 means success.
 */
public final class F2fServer {
    public static final int OK = 200, BAD_REQUEST = 400, NOT_LOGGED_IN = 401, NOT_FOUND = 404, NOT_IN_CLASS = 900;
    static final Gson GSON = new GsonBuilder().create();

    /** A request handler: returns the data part of the answer, or throws Fail. */
    interface Route {
        Object call(Req r);
    }

    /** A failure answer: the status and message the app shows. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static HttpServer server;
    private static ExecutorService pool;
    static Store store;
    static Path files;
    static String base;
    static final Map<String, Route> ROUTES = new HashMap<>();

    private F2fServer() {
    }

    /** Starts the server with the seed file at seedJsonPath; returns the base URL ("http://127.0.0.1:PORT/"). */
    public static synchronized String start(String seedJsonPath) throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(seedJsonPath))) {
            return start(in);
        }
    }

    public static synchronized String start(InputStream seed) throws IOException {
        stop();
        JsonObject seedJson = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        store = new Store(seedJson);
        files = Files.createTempDirectory("f2f-files");
        ROUTES.clear();
        StartApi.register(ROUTES);
        CommonApi.register(ROUTES);
        MainApi.register(ROUTES);
        UserApi.register(ROUTES);
        SignApi.register(ROUTES);
        GroupApi.register(ROUTES);
        WorkApi.register(ROUTES);
        PaperApi.register(ROUTES);
        CircleApi.register(ROUTES);
        ClassApi.register(ROUTES);
        ReportApi.register(ROUTES);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", F2fServer::handle);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public static synchronized void stop() {
        SignSocket.stop();
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The folder the server serves under files/ (uploads stored there, e.g. by the object-storage stand-in, are served back). */
    public static Path filesDir() {
        return files;
    }

    /** The last SMS code sent to a phone: what the phone's owner would read from the message. */
    public static String sentSms(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** The device ids bound for push notifications: where the push service would deliver. */
    public static java.util.List<String> pushDevices() {
        synchronized (store) {
            java.util.List<String> ids = new java.util.ArrayList<>();
            store.t("pushBinding").forEach(b -> ids.add(b.get("clientId").getAsString()));
            return ids;
        }
    }

    /** Writes a small HTML page into the served folder and returns its URL on this server. */
    static String page(String name, String title, String text) {
        try {
            Files.write(files.resolve(name), ("<html><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return base + "files/" + name;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
                return;
            }
            String html = Pages.page(path);
            if (html != null) {
                send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = new JsonObject();
            Route route = ROUTES.containsKey(path) ? ROUTES.get(path) : ROUTES.get(path.replaceAll("/[^/]+$", "/*"));
            try {
                if (route == null) {
                    throw new Fail(NOT_FOUND, "接口不存在: " + path);
                }
                Req req = new Req(ex, path);
                Object data;
                synchronized (store) {
                    data = route.call(req);
                    ImSync.sync();
                }
                if (data instanceof byte[]) {
                    send(ex, 200, "image/png", (byte[]) data);
                    return;
                }
                answer.addProperty("status", OK);
                answer.addProperty("message", "success");
                if (data != null) {
                    answer.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
                }
            } catch (Fail f) {
                answer.addProperty("status", f.status);
                answer.addProperty("message", f.getMessage());
            }
            answer.addProperty("time", String.valueOf(System.currentTimeMillis()));
            send(ex, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(URLDecoder.decode(name, "UTF-8")).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(f);
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
