package com.quanevan.cheese.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend HTTP API (the real server cannot be had here): a JDK HttpServer on
 * 127.0.0.1 at a free port, answering in the app's envelope {"code":200,"msg":"success","data":...}.
 * Each area of the API is one {@link Area} subclass listed in {@link #AREAS}; its state lives in
 * memory, seeded from data files beside it (see {@link Seed}).
 *
 * start() runs one server per class loader and sets the system property "cheese.baseUrl" that
 * the app's RetrofitClient reads; tests also call RetrofitClient.setBaseUrl(server.baseUrl()).
 */
public final class StandInServer {

    /**
     * The areas the server answers for. To add one: write a class extending Area in this package
     * and add one line here.
     */
    static final Class<?>[] AREAS = {
            AccountArea.class,
            MentorArea.class,
            MineArea.class,
            IndexArea.class,
            StartArea.class,
            ChatArea.class,
            OrderArea.class,
            PourArea.class,
            HeartArea.class,
            MediaArea.class,
            DynamicArea.class,
            CourseArea.class,
            AssessArea.class,
    };

    /**
     * Whole numbers go out without ".0" (seed maps read every number as a Double), so an id read
     * into a String field stays "10001".
     */
    public static final Gson GSON = new GsonBuilder().serializeNulls()
            .registerTypeAdapter(Double.class, (JsonSerializer<Double>) (value, type, context) ->
                    value == Math.rint(value) && !Double.isInfinite(value)
                            ? new JsonPrimitive(value.longValue()) : new JsonPrimitive(value))
            .create();

    private static StandInServer running;

    private final HttpServer http;
    private Accounts accounts;
    private final Map<String, Area.Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Area> areas = new LinkedHashMap<>();

    private StandInServer() throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so that the dispatcher thread it creates is a daemon too and
        // the server never keeps the JVM alive
        Thread starter = new Thread(http::start, "stand-in-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The accounts and every area as their data files seed them.
     */
    private synchronized void seed() {
        accounts = new Accounts();
        routes.clear();
        areas.clear();
        for (Class<?> type : AREAS) {
            try {
                Area area = (Area) type.getDeclaredConstructor().newInstance();
                area.attach(this);
                areas.put(type, area);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create area " + type.getName(), e);
            }
        }
    }

    /**
     * Seeds the running server afresh (same address), so that a test does not see what earlier
     * tests left in its state; the test application calls it as each test starts. The address is
     * set again too: a test in another sandbox (another class loader) may have started its own.
     */
    public static synchronized void reset() {
        if (running != null) {
            running.seed();
            System.setProperty("cheese.baseUrl", running.baseUrl());
        }
    }

    /**
     * Starts the server once and returns it; later calls return the same one.
     */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("cheese.baseUrl", running.baseUrl());
        }
        return running;
    }

    /**
     * "http://127.0.0.1:PORT/", the base address for every app service.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Accounts accounts() {
        return accounts;
    }

    /**
     * The running instance of one area, e.g. to read or seed its state in a test.
     */
    public <T extends Area> T area(Class<T> type) {
        return type.cast(areas.get(type));
    }

    void route(String path, Area.Endpoint endpoint) {
        if (routes.put(path, endpoint) != null) {
            throw new IllegalStateException("two areas answer " + path);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.startsWith("files/")) {
            serveFile(exchange, path.substring("files/".length()));
            return;
        }
        Area.Endpoint endpoint = routes.get(path);
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            if (endpoint == null) {
                status = 404;
                System.err.println("stand-in server: no endpoint " + exchange.getRequestMethod() + " " + path);
                envelope.addProperty("code", 404);
                envelope.addProperty("msg", "no endpoint " + path);
            } else {
                Call call = new Call(this, exchange, path, readParams(exchange));
                Object data = endpoint.handle(call);
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "success");
                envelope.add("data", GSON.toJsonTree(data));
            }
        } catch (Reply reply) {
            envelope.addProperty("code", reply.code);
            envelope.addProperty("msg", reply.getMessage());
            envelope.add("data", null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        // the seeds name their files "files/NAME": answers give them as addresses on this server
        byte[] body = GSON.toJson(envelope).replace("\"files/", "\"" + baseUrl() + "files/").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The files the answers point at (e.g. the app cover), from data/files/ beside the server.
     */
    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] body = name.contains("..") ? null : Seed.bytes("files/" + name);
        if (body == null) {
            System.err.println("stand-in server: no file " + name);
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Query, form and top-level JSON fields, all as strings (nested JSON as its text).
     */
    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.isEmpty()) {
            return params;
        }
        if (type != null && type.contains("json")) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonNull() ? null
                            : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (type != null && type.contains("form-urlencoded")) {
            parseForm(body, params);
        } else {
            params.put("", body);
        }
        return params;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
