// Replacement server standing in for the app's REST API, for runs and tests on this machine:
// the HTTP front (JDK HttpServer on 127.0.0.1), URL dispatch, uploads and the /rtdb/ inspection view.
package com.evtenor.mysafetipin.stubs;

import com.evtenor.mysafetipin.stubs.http.Req;
import com.evtenor.mysafetipin.stubs.rtdb.RtdbTree;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dispatch: a {@code r} query parameter names a Yii route ("user/GenerateOTP"), whatever the path; otherwise
 * the last path segment names the action ("GetScore", "LocationData"). Special paths: {@code /uploads/<name>},
 * {@code /rtdb/<path>.json}, {@code .../directions/json}, {@code .../nearbysearch/json}.
 */
public final class ReplacementServer {
    /** A handler's way to answer with a non-200 status. */
    static final class HttpError extends RuntimeException {
        final int code;
        HttpError(int code, String msg) { super(msg); this.code = code; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private ReplacementServer(int port, JsonObject seed) throws IOException {
        store = new Store(seed);
        new AccountApi(store).register(routes);
        new PostApi(store).register(routes);
        new SocialApi(store).register(routes);
        new DirectoryApi(store).register(routes);
        new GameApi(store).register(routes);
        new OldAccountApi(store).register(routes);
        new OldMapApi(store).register(routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "replacement-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        store.base = baseUrl();
    }

    public static ReplacementServer start(int port) { return start(port, null); }

    /** seedFile null: the seed.json on the class path. */
    public static ReplacementServer start(int port, Path seedFile) {
        try (Reader in = seedFile != null ? Files.newBufferedReader(seedFile)
                : new InputStreamReader(open("/seed.json"), StandardCharsets.UTF_8)) {
            return new ReplacementServer(port, new JsonParser().parse(in).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("replacement server failed to start", e);
        }
    }

    private static InputStream open(String res) throws IOException {
        InputStream in = ReplacementServer.class.getResourceAsStream(res);
        if (in == null) throw new IOException("missing resource " + res);
        return in;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws Exception {
        int port = 8765; Path seed = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--seed")) seed = Path.of(args[++i]);
        }
        ReplacementServer s = start(port, seed);
        System.out.println("LISTENING " + s.baseUrl());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // Any request under /rtdb/ is only read in this stub, whatever its method, and its
            // query string is dropped. The Firebase Realtime Database REST API, by contrast,
            // writes on PUT, POST, PATCH and DELETE, and honours query parameters such as shallow
            // and orderBy.
            if (path.startsWith("/rtdb/")) {
                String p = path.substring(6).replaceAll("\\.json$", "");
                send(ex, 200, "application/json", GSON.toJson(RtdbTree.get().getValue(p)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            int up = path.indexOf("/uploads/");
            if (up >= 0) {
                byte[] img;
                synchronized (store) { img = store.image(path.substring(up + 9)); }
                if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", img);
                return;
            }
            Req req = new Req(ex);
            String key;
            if (path.endsWith("/directions/json")) key = "directions";
            else if (path.endsWith("/nearbysearch/json")) key = "nearbysearch";
            else if (req.params.containsKey("r")) key = req.params.get("r").trim().toLowerCase(Locale.ROOT);
            else key = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8).trim().toLowerCase(Locale.ROOT);
            Handler h = routes.get(key);
            if (h == null && key.contains("/")) h = routes.get(key.substring(key.lastIndexOf('/') + 1));
            Object out;
            if (h == null) out = Store.o("status", "failure", "success", false, "message", "unknown route " + key);
            else synchronized (store) { out = h.handle(req); }
            send(ex, 200, "application/json; charset=utf-8", (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8));
        } catch (HttpError e) {
            send(ex, e.code, "application/json", GSON.toJson(Store.o("status", "failure", "success", false, "message", e.getMessage())).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(Store.o("status", "failure", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
