// Stand-in for the app's backend: the replacement REST server (JDK HttpServer + Gson, data in memory).
// It answers every call of retrofit.TaskService under /api/, serves uploaded files under /uploads/, and holds a
// stand-in for the payment gateway (a billing service, not rebuilt: it always answers unpaid).
package com.cylerix.lame.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    static final class Route {
        final JsonObject defaults;
        final Handler handler;

        Route(JsonObject defaults, Handler handler) {
            this.defaults = defaults;
            this.handler = handler;
        }
    }

    /** A refusal: answered as {"status":"failed","message":...} plus the route's default keys. */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    static final class Req {
        String base;
        List<String> params = new ArrayList<>();
        Map<String, String> query = new HashMap<>();
        Map<String, String> form = new HashMap<>();
        Map<String, Part> parts = new HashMap<>();
        JsonObject body = new JsonObject();

        String param(int i) {
            return i < params.size() ? params.get(i) : "";
        }

        int paramInt(int i) {
            try {
                return Integer.parseInt(param(i));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String q(String key) {
            String v = query.get(key);
            return v == null ? "" : v;
        }

        int qInt(String key) {
            try {
                return Integer.parseInt(q(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The uploaded file: the part named "image", else any part with a file name. */
        Part file() {
            Part p = parts.get("image");
            if (p != null && p.filename != null) return p;
            for (Part any : parts.values()) if (any.filename != null) return any;
            return null;
        }

        String url(String path) {
            return path.startsWith("/") ? base + path : path;
        }

        /** A URL on this server is kept as its path, so it follows the host the next client uses. */
        String rel(String url) {
            return url != null && url.startsWith(base + "/") ? url.substring(base.length()) : url;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final int port;

    private StubServer(int port, String seedPath) throws IOException {
        store = new Store(seedPath);
        store.load();
        new Api(store).routes(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
        this.port = http.getAddress().getPort();
    }

    /** Starts on 127.0.0.1:port, seeded from system property server.seed (default stubs/server/seed.json). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Restores the seed state: every account, token, position, message, order and upload made since is gone. */
    public void reset() throws IOException {
        synchronized (store) {
            store.load();
        }
    }

    public int getPort() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.getInteger("server.port", 18080));
        log("listening on " + server.baseUrl());
    }

    static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- HTTP

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            Req r = parse(ex, host == null ? baseUrl() : "http://" + host);
            synchronized (store) {
                if (path.startsWith("/uploads/")) {
                    byte[] data = store.files.get(path);
                    if (data == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    else send(ex, 200, store.fileTypes.get(path), data);
                } else if (path.equals("/gateway/payment") || path.equals("/gateway/ewallet")) {
                    send(ex, 200, "text/html; charset=utf-8", gatewayPage(r).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/ePayment/enquiry.asp")) {
                    send(ex, 200, "text/plain", enquiry(r).getBytes(StandardCharsets.UTF_8));
                } else if (path.equals("/website/public/ipay_backend_response_dev")) {
                    send(ex, 200, "text/plain", backendResponse(r).getBytes(StandardCharsets.UTF_8));
                } else if (path.startsWith("/api/")) {
                    String[] segs = path.substring(5).split("/", -1);
                    Route route = routes.get(segs[0]);
                    if (route == null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("status", "failed");
                        o.addProperty("message", "Unknown endpoint " + path);
                        sendJson(ex, 404, o, r);
                    } else {
                        r.params.addAll(Arrays.asList(segs).subList(1, segs.length));
                        sendJson(ex, 200, call(route, r, path), r);
                    }
                } else {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject o = new JsonObject();
            o.addProperty("status", "failed");
            o.addProperty("message", "Server error: " + e);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(Route route, Req r, String path) {
        JsonObject res;
        try {
            res = route.handler.handle(r);
        } catch (Fail f) {
            res = new JsonObject();
            res.addProperty("status", "failed");
            res.addProperty("message", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res = new JsonObject();
            res.addProperty("status", "failed");
            res.addProperty("message", "Server error: " + e);
        }
        if (route.defaults != null) {
            for (Map.Entry<String, JsonElement> d : route.defaults.entrySet()) {
                if (!res.has(d.getKey())) res.add(d.getKey(), d.getValue().deepCopy());
            }
        }
        if (!res.has("message") || res.get("message").isJsonNull()) res.addProperty("message", "");
        log(path.replaceAll("^(/api/[a-z0-9_]+/)[^/]+", "$1…") + " -> " + Store.str(res, "status") + " "
                + Store.str(res, "message"));
        return res;
    }

    private static Req parse(HttpExchange ex, String base) throws IOException {
        Req r = new Req();
        r.base = base;
        decodeForm(ex.getRequestURI().getRawQuery(), r.query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(type);
            if (m.find()) multipart(body, m.group(1), r);
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    r.body = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    r.body = new JsonObject();
                }
            } else if (text.contains("=")) {
                decodeForm(text, r.form);
            }
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (p.name != null) {
                r.parts.put(p.name, p);
                if (p.filename == null) r.form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String header, String name) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject o, Req r) throws IOException {
        send(ex, code, "application/json; charset=utf-8",
                GSON.toJson(absolute(o, r.base)).getBytes(StandardCharsets.UTF_8));
    }

    /** Stored upload paths ("/uploads/...") go out as absolute URLs on the host the client called. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), absolute(f.getValue(), base));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/uploads/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    // ---- payment gateway stand-in (always unpaid)

    /** The page IPayIHActivity posts platform=android&key=<hex> to; it reports a failed payment through cpjs. */
    private String gatewayPage(Req r) {
        String key = r.form.containsKey("key") ? r.form.get("key") : "";
        String err = !"android".equals(r.form.get("platform")) || !key.matches("[0-9A-Fa-f]+")
                ? "Invalid payment request" : "Payment gateway is not available";
        log("gateway payment request (" + key.length() / 2 + " encrypted bytes) -> failed, " + err);
        String result = "RefNo:;Amount:;Remark:;TransId:;AuthCode:;Status:0;ErrDesc:" + err
                + ";CCName:;CCNo:;S_bankname:;S_country:";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Payment</title></head><body>"
                + "<p>" + err + "</p><script>"
                + "if (window.cpjs) { cpjs.ActivateNextScreen(\"" + result + "\"); }"
                + "</script></body></html>";
    }

    /** The requery that IPayIHAcitivityR posts MerchantCode, RefNo and Amount to. */
    private String enquiry(Req r) {
        String ref = r.form.get("RefNo");
        String result = ref == null || ref.isEmpty() ? "Invalid parameters" : "Payment fail";
        log("gateway enquiry RefNo=" + ref + " -> " + result);
        return result;
    }

    /** The BackendPostURL: records what a gateway posts for a reference (Status "1" = paid). */
    private String backendResponse(Req r) {
        String ref = r.form.get("RefNo");
        if (ref == null || ref.isEmpty()) return "RefNo is required";
        JsonObject post = new JsonObject();
        for (Map.Entry<String, String> f : r.form.entrySet()) post.addProperty(f.getKey(), f.getValue());
        post.addProperty("received_at", Store.now());
        store.gatewayPosts.put(ref, post);
        log("gateway backend response RefNo=" + ref + " Status=" + r.form.get("Status"));
        return "RECEIVEOK";
    }
}
