package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST API server: answers POST/GET /api/&lt;name&gt; and /geo/&lt;name&gt; on
 * 127.0.0.1 from the routes registered by the areas' XxxRoutes classes, with state in memory
 * (State, seeded from stubs/server/seed.json). GET /files/&lt;name&gt; serves uploaded files. Each request
 * is logged to the console.
 */
public class StubServer {
    /** A route: the answer object is written as JSON (a Reply sets another status). */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** An answer with an HTTP status other than 200. */
    public static class Reply {
        public final int status;
        public final Object body;

        public Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static final Gson GSON = new GsonBuilder().create();

    public final State state;
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();

    private StubServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // the routes of each area, one line each
        CoreRoutes.register(this);
        AdPageRoutes.register(this);
        MoneyRoutes.register(this);
        SettingsRoutes.register(this);
        AccountRoutes.register(this);
        BrowseRoutes.register(this);
        CreateRoutes.register(this);
        MyAdsRoutes.register(this);
    }

    /** Starts a server with a fresh seeded state; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port, State.seeded());
            server.http.start();
            System.out.println("[stub] listening on " + server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers the route answering /api/name and /geo/name. */
    public void route(String name, Handler handler) {
        routes.put(name, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String[] segments = path.split("/");
            Handler handler = segments.length == 3 && (segments[1].equals("api") || segments[1].equals("geo"))
                    ? routes.get(segments[2]) : null;
            if (segments.length == 3 && segments[1].equals("files") && state.files.containsKey(segments[2])) {
                status = 200;
                out = state.files.get(segments[2]);
                type = "application/octet-stream";
            } else if (handler == null) {
                status = 404;
                out = GSON.toJson(Json.obj("State", false, "Message", "no route " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                Request req = new Request(exchange, segments[2], readAll(exchange.getRequestBody()));
                Object answer;
                synchronized (state) {
                    answer = handler.handle(req);
                }
                status = 200;
                if (answer instanceof Reply) {
                    status = ((Reply) answer).status;
                    answer = ((Reply) answer).body;
                }
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = GSON.toJson(Json.obj("State", false, "Message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        System.out.println("[stub] " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
                + (auth != null ? " token=" + auth : "") + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
