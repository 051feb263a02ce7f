/*
 * Stand-in for the promo server the app's Tokandata screens talk to (not reachable from here): a
 * small HTTP server on 127.0.0.1 that answers GET splash_51/<appID> and exit_51/<appID> with the
 * list kept for that app id in promo.json beside this file (a string as it stands, so app id 8 gets
 * an empty answer; 404 for an unknown id), and records the form bodies that SendAppToken POSTs to
 * "token". Tests and the start command point Glob.promo_base_url at baseUrl().
 */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PromoServer {

    /** The data file, relative to the project root (the working directory of tests and the start command). */
    public static final String DATA_FILE = "stubs/server/stubs/promo.json";

    private final HttpServer server;
    private final JsonObject data;
    private final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
    private final AtomicInteger requests = new AtomicInteger();

    private PromoServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts on an ephemeral port of 127.0.0.1. */
    public static PromoServer start() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final PromoServer promo = new PromoServer(http, JsonParser.parseString(json).getAsJsonObject());
        http.createContext("/", promo::handle);
        http.start();
        return promo;
    }

    /** Base URL ending with "/", e.g. http://127.0.0.1:40123/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The bodies posted to "token", in order. */
    public List<String> posts() {
        synchronized (posts) {
            return new ArrayList<>(posts);
        }
    }

    /** Number of requests received, of any kind. */
    public int requests() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        String[] parts = ex.getRequestURI().getPath().substring(1).split("/");
        if ("POST".equals(ex.getRequestMethod()) && parts.length == 1 && parts[0].equals("token")) {
            posts.add(read(ex.getRequestBody()));
            send(ex, 200, "{\"status\":\"ok\"}");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && parts.length == 2 && data.has(parts[0])) {
            JsonElement list = data.getAsJsonObject(parts[0]).get(parts[1]);
            if (list != null) {
                send(ex, 200, list.isJsonPrimitive() ? list.getAsString() : list.toString());
                return;
            }
        }
        send(ex, 404, "{\"status\":\"not found\"}");
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
