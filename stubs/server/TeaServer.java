/*
 * TeaServer: a small working replacement of the tea-review app's HTTP server, for the tests and
 * for the start command. It implements every endpoint of ENDPOINTS.md (shared/), keeps its state
 * in memory, seeded from the class-path resource /server/seed.json, and computes each answer from
 * that seed and from the requests it has received.
 *
 * It listens on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS, self-signed certificate for
 * m.sample-host.example, m.shop-host.example and m.teaserver.example from /server/server.p12).
 * The JVM that runs the app must map the app's host names to 127.0.0.1
 * (-Djdk.net.hosts.file=stubs/hosts) and trust the certificate
 * (-Djavax.net.ssl.trustStore=stubs/server/truststore.p12, password changeit, type PKCS12).
 *
 * Run alone: java -cp target/classes:<gson jar> server.TeaServer
 * From tests: server.TeaServer.start() (idempotent in one JVM, across class loaders).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class TeaServer {
    /** JVM-global marker: set once a server is listening in this JVM (any class loader). */
    public static final String RUNNING_PROPERTY = "teaserver.running";
    static final String PASSWORD = "changeit";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** A handler: returns a Map/List (JSON), a Text (plain text) or a Bytes (file). */
    interface Handler { Object handle(Req r); }
    record Text(String body) {}
    record Bytes(byte[] body, String type) {}

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;

    private TeaServer() {}

    public static void main(String[] args) throws Exception {
        start();
        if (!"true".equals(System.getProperty(RUNNING_PROPERTY))) {
            System.err.println("[teaserver] port 80 is in use: another server is running");
            return;
        }
        System.out.println("[teaserver] listening on 127.0.0.1:80 and 127.0.0.1:443; Ctrl-C stops it");
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; returns at once. An address in use on port 80 counts as running. */
    public static void start() {
        synchronized (RUNNING_PROPERTY.intern()) {   // interned strings are JVM-global
            if (System.getProperty(RUNNING_PROPERTY) != null) return;
            // Bound from a daemon thread, so that the servers' dispatcher threads (which inherit it) are
            // daemons too and never keep a test JVM alive.
            Throwable[] failure = new Throwable[1];
            Thread t = new Thread(() -> {
                try { bind(); } catch (Throwable e) { failure[0] = e; }
            }, "teaserver-start");
            t.setDaemon(true);
            t.start();
            try { t.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            if (failure[0] != null) throw new IllegalStateException("teaserver could not start", failure[0]);
        }
    }

    private static void bind() throws IOException {
        Store.load();
        register();
        ThreadFactory tf = r -> { Thread t = new Thread(r, "teaserver"); t.setDaemon(true); return t; };
        pool = Executors.newFixedThreadPool(6, tf);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        try {
            http = HttpServer.create(new InetSocketAddress(lo, 80), 50);
        } catch (BindException e) {
            System.setProperty(RUNNING_PROPERTY, "elsewhere");
            pool.shutdown();
            return;
        }
        http.createContext("/", TeaServer::serve);
        http.setExecutor(pool);
        http.start();
        try {
            https = HttpsServer.create(new InetSocketAddress(lo, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", TeaServer::serve);
            https.setExecutor(pool);
            https.start();
        } catch (Exception e) {
            System.err.println("[teaserver] HTTPS not started: " + e);
        }
        System.setProperty(RUNNING_PROPERTY, "true");
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = TeaServer.class.getResourceAsStream("/server/server.p12")) {
            if (in == null) throw new IOException("/server/server.p12 not on the class path");
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's own, whatever provider a test installs
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void register() {
        if (!ROUTES.isEmpty()) return;
        Accounts.register(ROUTES);
        Reviews.register(ROUTES);
        Boards.register(ROUTES);
        Places.register(ROUTES);
    }

    // ------------------------------------------------------------------ dispatch

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            try { path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8); } catch (IllegalArgumentException ignored) { }
            Object out = route(ex, path);
            if (out instanceof Bytes b) send(ex, 200, b.type(), b.body());
            else if (out instanceof Text t) send(ex, 200, "text/plain; charset=utf-8", t.body().getBytes(StandardCharsets.UTF_8));
            else if (out == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            Map<String, Object> err = fail("500", "服务器内部错误");
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Object route(HttpExchange ex, String path) throws IOException {
        String p = path;
        if (p.startsWith("/TeaMaster/") || p.equals("/TeaMaster")) p = p.substring("/TeaMaster".length());
        else if (p.startsWith("/app/")) p = p.substring("/app".length());
        if (p.startsWith("/upload/") || p.startsWith("/images/") || p.startsWith("/download/")) {
            drain(ex);
            return Store.file(p.substring(1));
        }
        if (p.equals("/share.jsp")) { drain(ex); return sharePage(); }
        String name = p.startsWith("/") ? p.substring(1) : p;
        if (name.endsWith(".action")) name = name.substring(0, name.length() - ".action".length());
        Handler h = ROUTES.get(name.toLowerCase(Locale.ROOT));
        if (h == null) { drain(ex); return fail("404", "接口不存在：" + name); }
        Req r = Req.parse(ex, name);
        synchronized (Store.LOCK) {
            return h.handle(r);
        }
    }

    private static Bytes sharePage() {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>评茶</title></head><body>"
                + "<img src=\"/images/logo.png\" alt=\"logo\"><h1>评茶</h1><p>" + esc(Store.config("shareText")) + "</p></body></html>";
        return new Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void drain(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    // ------------------------------------------------------------------ envelope helpers

    /** An ordered JSON object from key/value pairs. */
    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(String msg, Object... kv) {
        Map<String, Object> m = o("result", 0, "code", "200", "msg", msg);
        m.putAll(o(kv));
        return m;
    }

    static Map<String, Object> fail(String code, String msg, Object... kv) {
        Map<String, Object> m = o("result", 1, "code", code, "msg", msg);
        m.putAll(o(kv));
        return m;
    }

    /** Layout A: data[0] holds prefix1..prefixN, each an array whose [0] is the record. */
    static List<Object> layoutA(String prefix, List<?> records) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < records.size(); i++) m.put(prefix + (i + 1), List.of(records.get(i)));
        List<Object> data = new ArrayList<>();
        data.add(m);
        return data;
    }

    /** Layout B: element i holds prefix(i+1) whose array [0] is the record. */
    static List<Object> layoutB(String prefix, List<?> records) {
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) data.add(o(prefix + (i + 1), List.of(records.get(i))));
        return data;
    }

    /** Page (0-based) of size 10. */
    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, page) * 10;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    // ------------------------------------------------------------------ requests

    /** One request: endpoint name, host, merged and normalised parameters. */
    static final class Req {
        final String name, host, client, method;
        final Map<String, String> p = new LinkedHashMap<>();
        /** Top-level values of a JSON body that are objects or arrays (for example tea, Image). */
        final Map<String, JsonElement> nested = new LinkedHashMap<>();
        boolean jsonBody;
        int jsonKeys;

        private Req(String name, String host, String client, String method) {
            this.name = name; this.host = host; this.client = client; this.method = method;
        }

        static Req parse(HttpExchange ex, String name) throws IOException {
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "";
            int colon = host.indexOf(':');
            if (colon >= 0) host = host.substring(0, colon);
            Req r = new Req(name, host.toLowerCase(Locale.ROOT), ex.getRemoteAddress().getAddress().getHostAddress(),
                    ex.getRequestMethod());
            r.form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0) r.body(body, type == null ? "" : type);
            return r;
        }

        private void body(byte[] raw, String type) {
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) { multipart(raw, type); return; }
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (text.regionMatches(true, 0, "%7B", 0, 3) || text.startsWith("{")) {
                String json = text.startsWith("{") ? text : decode(text);
                jsonBody = true;
                try {
                    JsonElement el = JsonParser.parseString(json);
                    if (el.isJsonObject()) {
                        JsonObject obj = el.getAsJsonObject();
                        jsonKeys = obj.size();
                        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
                            JsonElement v = e.getValue();
                            if (v.isJsonNull()) continue;
                            if (v.isJsonPrimitive()) put(e.getKey(), v.getAsString());
                            else { nested.put(e.getKey(), v); put(e.getKey(), v.toString()); }
                        }
                    }
                } catch (RuntimeException ignored) {
                    // unparseable JSON: no parameters
                }
                return;
            }
            form(text);
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                put(k, v);
            }
        }

        private void multipart(byte[] raw, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) put(m.group(1), java.util.Base64.getEncoder().encodeToString(bytes));
                else put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        private static String decode(String s) {
            try { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
            catch (IllegalArgumentException e) { return s; }
        }

        /** Normalises and stores; "" and "null" mean absent. Later sources override. */
        private void put(String key, String value) {
            String v = norm(value);
            if (v == null) p.remove(key); else p.put(key, v);
        }

        static String norm(String value) {
            if (value == null) return null;
            String v = value.replace("%27", "'").trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) v = v.substring(1, v.length() - 1).trim();
            if (v.isEmpty() || v.equals("null")) return null;
            return v;
        }

        /** Value of the first key present (keys compared exactly, then ignoring case). */
        String s(String... keys) {
            for (String k : keys) if (p.containsKey(k)) return p.get(k);
            for (String k : keys) for (Map.Entry<String, String> e : p.entrySet()) if (e.getKey().equalsIgnoreCase(k)) return e.getValue();
            return null;
        }

        boolean has(String... keys) { return s(keys) != null; }

        /** Integer value, or def when absent or not a number (accepts "12.0"). */
        int i(int def, String... keys) { return num(s(keys), def); }

        /** Style/type: absent means 1. */
        int style(String... keys) { return num(s(keys), 1); }

        /** Nested JSON value of a JSON body, or a form field holding JSON text. */
        JsonObject obj(String key) {
            JsonElement el = nested.get(key);
            if (el != null && el.isJsonObject()) return el.getAsJsonObject();
            String t = s(key);
            if (t == null) return null;
            try {
                JsonElement parsed = JsonParser.parseString(t);
                return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    static int num(String s, int def) {
        if (s == null) return def;
        try { return Integer.parseInt(s.trim()); }
        catch (NumberFormatException e) {
            try { return (int) Math.round(Double.parseDouble(s.trim())); } catch (NumberFormatException e2) { return def; }
        }
    }

    /** String value of a JSON object's key, normalised like a parameter (absent, "" or "null" give null). */
    static String js(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return Req.norm(e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }
}
