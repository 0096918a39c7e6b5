/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server (JDK com.sun.net.httpserver) on
 * 127.0.0.1 and a free port. Every API URL is http://HOST/{g|p}?service=S&operation=O; requests are dispatched
 * on (S, O), parameters come from the query, the form body and multipart parts. Replies are JSON with
 * top-level errorcode (0 = ok) and errormsg, the payload beside them. It keeps what the app stores in memory
 * (tables of JSON objects) and starts from a JSON file the caller names. The operations live in the *Ops
 * classes beside this one, one class a service area.
 * It is the file server too: each uploaded file is kept and served back (its bytes, with the content type it came
 * with) at the address handed out for it, /upload/N; the start data's files are the class-path folder /upload.
 */
package com.zenmevo.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YpServer {

    /** One operation: reads the call, changes the store, returns the reply's payload (errorcode 0 is added). */
    public interface Op {
        JsonObject handle(Call call);
    }

    /** An error reply: errorcode and errormsg. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request as the app sent it. */
    public static class Call {
        public final String service, operation;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        String token;
        String setToken;
        final YpServer server;

        Call(YpServer server, String service, String operation) {
            this.server = server;
            this.service = service;
            this.operation = operation;
        }

        public String get(String name) {
            return params.get(name);
        }

        /** A parameter the operation can't do without. */
        public String need(String name) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(1, "缺少参数 " + name);
            }
            return v.trim();
        }

        public long getLong(String name, long dflt) {
            String v = params.get(name);
            try {
                return v == null || v.isEmpty() ? dflt : Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "参数格式错误 " + name);
            }
        }

        /** The signed-in account (by the token cookie), or an error reply. */
        public JsonObject user() {
            JsonObject u = token == null ? null : server.sessions.get(token);
            if (u == null) {
                throw new Fail(2, "请重新登录");
            }
            return u;
        }

        /** Starts a session for the account: the reply sets the token cookie. */
        public void signIn(JsonObject account) {
            setToken = "t" + server.nextId() + Long.toHexString(System.nanoTime());
            server.sessions.put(setToken, account);
        }
    }

    private final HttpServer http;
    private final Map<String, Op> ops = new ConcurrentHashMap<String, Op>();
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<String, List<JsonObject>>();
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<String, JsonObject>();
    /** The SMS codes the server "sent", by phone: what a person would read on the phone. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<String, String>();
    /** The uploaded files by the address handed out for each: {bytes, content type}. */
    final Map<String, Object[]> files = new ConcurrentHashMap<String, Object[]>();
    /** Every call received, "service/operation", in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private long ids = 1000;
    static final Gson GSON = new Gson();

    private YpServer(JsonObject startData) throws IOException {
        if (startData != null) {
            for (Map.Entry<String, JsonElement> e : startData.entrySet()) {
                if (e.getValue().isJsonArray()) {
                    for (JsonElement row : e.getValue().getAsJsonArray()) {
                        table(e.getKey()).add(row.getAsJsonObject());
                    }
                }
            }
        }
        AccountOps.register(this);
        BaseOps.register(this);
        DoctorOps.register(this);
        PatientOps.register(this);
        ToolOps.register(this);
        MeOps.register(this);
        NurseOps.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server with the start data of the given JSON file (null: empty). */
    public static YpServer start(File startData) throws IOException {
        JsonObject data = startData == null ? null
                : JsonParser.parseString(new String(Files.readAllBytes(startData.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        return new YpServer(data);
    }

    /** Starts the server with start data from a class-path resource. */
    public static YpServer startWithResource(String resource) throws IOException {
        try (InputStream in = YpServer.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("no start data " + resource);
            }
            return new YpServer(JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** Scheme and host the app is pointed at. */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String service, String operation, Op op) {
        ops.put(service + "/" + operation, op);
    }

    /** A stored table (created empty when first named). */
    public List<JsonObject> table(String name) {
        List<JsonObject> t = tables.get(name);
        if (t == null) {
            t = Collections.synchronizedList(new ArrayList<JsonObject>());
            tables.put(name, t);
        }
        return t;
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                    return row;
                }
            }
        }
        return null;
    }

    public synchronized long nextId() {
        return ++ids;
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        // the file server root ends in "/" and the addresses start with one: "//upload/1" reads as a host, join it back
        String path = ((uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "") + uri.getRawPath()).replaceAll("/+", "/");
        if (path.startsWith("/upload/")) {
            serveFile(ex, path);
            return;
        }
        JsonObject reply;
        Call call = null;
        try {
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            call = new Call(this, query.get("service"), query.get("operation"));
            call.params.putAll(query);
            readBody(ex, call);
            String cookie = ex.getRequestHeaders().getFirst("cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String p = part.trim();
                    if (p.startsWith("token=")) {
                        call.token = p.substring(6);
                    }
                }
            }
            calls.add(call.service + "/" + call.operation);
            Op op = ops.get(call.service + "/" + call.operation);
            if (op == null) {
                throw new Fail(404, "未知接口 " + call.service + "/" + call.operation);
            }
            JsonObject payload = op.handle(call);
            reply = new JsonObject();
            reply.addProperty("errorcode", 0);
            reply.addProperty("errormsg", "");
            if (payload != null) {
                for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
            }
        } catch (Fail f) {
            reply = new JsonObject();
            reply.addProperty("errorcode", f.code);
            reply.addProperty("errormsg", f.getMessage());
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("errorcode", 500);
            reply.addProperty("errormsg", String.valueOf(e));
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        if (call != null && call.setToken != null) {
            ex.getResponseHeaders().add("Set-Cookie", "token=" + call.setToken);
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A file: an uploaded one, else one of the start data's (class-path folder /upload), else 404. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        Object[] file = files.get(path);
        if (file == null) {
            try (InputStream in = YpServer.class.getResourceAsStream(path)) {
                file = in == null ? null : new Object[] {readAll(in), path.endsWith(".amr") ? "audio/amr" : URLConnection.guessContentTypeFromName(path)};
            }
        }
        if (file == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = (byte[]) file[0];
        ex.getResponseHeaders().add("Content-Type", file[1] != null ? (String) file[1] : "application/octet-stream");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readBody(HttpExchange ex, Call call) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) {
            return;
        }
        if (type.startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            readMultipart(body, boundary, call);
        } else {
            call.params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                // several files under one name: the stored value lists them all, comma-separated
                String path = "/upload/" + call.server.nextId();
                String before = call.params.get(name.group(1));
                java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\r\n;]+)").matcher(headers);
                call.server.files.put(path, new Object[] {bytes, type.find() ? type.group(1).trim() : null});
                call.files.put(name.group(1), bytes);
                call.params.put(name.group(1), before == null ? path : before + "," + path);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A copy of the row without the fields a reply must not carry. */
    public static JsonObject pub(JsonObject row) {
        JsonObject copy = row.deepCopy();
        copy.remove("password");
        return copy;
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    public static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            a.add(pub(r));
        }
        return a;
    }
}
