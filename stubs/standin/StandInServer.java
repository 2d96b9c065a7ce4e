/*
 * Stand-in for the app's servers: the SDK's server and the mini-game platform's server (game servers, which are
 * not rebuilt), and the outside hosts that the code names by fixed address. It is a plain HTTP server on this
 * machine, started by the start command and by the tests. It sets the JVM's HTTP proxy setting
 * (http.proxyHost / http.proxyPort) to itself, so every plain-HTTP request of the app, whatever host it names,
 * reaches it and no run reaches an outside address. It answers by path: a route registered in code, else the file
 * stubs/data/<path> (or <path>.json).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {
    /** Route classes, each with a static register(StandInServer); one line an area. */
    private static final String[] ROUTES = {
        "standin.KengApiRoutes",
        "standin.LetoRoutes",
        "standin.LetoApiRoutes",
        "standin.AdapterRoutes",
        "standin.ProductRoutes",
        "standin.PayRoutes",
        "standin.GameCallRoutes",
        "standin.MinigameRoutes",
        "standin.AdRoutes",
        "standin.LetoLoginRoutes",
    };

    public interface Route {
        /** Answers one request; returns the reply's body, or null for 404. */
        byte[] handle(Request request) throws IOException;
    }

    public static class Request {
        public final String method, host, path;
        public final Map<String, String> query;
        public final byte[] body;

        Request(String method, String host, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The form fields of a url-encoded POST body. */
        public Map<String, String> form() {
            return parse(new String(body, java.nio.charset.StandardCharsets.UTF_8));
        }

        public String toString() {
            return method + " " + host + path + (query.isEmpty() ? "" : " " + query);
        }
    }

    /** Whether replies are sent without their length (chunked); a test may set it. */
    public static volatile boolean withoutLength;

    private static StandInServer instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    public final File dataDir = new File(System.getProperty("standin.data", "stubs/data"));

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server once (port from -Dstandin.port, else a free one) and points the HTTP proxy setting at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer(Integer.getInteger("standin.port", 0));
                for (String name : ROUTES) {
                    Class.forName(name).getMethod("register", StandInServer.class).invoke(null, instance);
                }
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server: " + e, e);
            }
        }
        // every call: a Robolectric sandbox of another configuration has a server of its own
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Answers requests whose path is {@code path} (exact) with the route. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Every request served so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    /** The text of a data file under the data folder, or null. */
    public byte[] file(String relative) throws IOException {
        File f = new File(dataDir, relative);
        if (!f.isFile()) {
            f = new File(dataDir, relative + ".json");
        }
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            Request request = new Request(ex.getRequestMethod(), host, uri.getPath(), parse(uri.getRawQuery()), readAll(ex.getRequestBody()));
            requests.add(request);
            Route route = routes.get(uri.getPath());
            byte[] reply = route != null ? route.handle(request) : file(uri.getPath().substring(1));
            ex.getResponseHeaders().set("Content-Type", contentType(uri.getPath()));
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.sendResponseHeaders(200, reply.length == 0 ? -1 : withoutLength ? 0 : reply.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply);
                }
            }
        } catch (Exception e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".zip")) return "application/zip";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/json; charset=utf-8";
    }

    static Map<String, String> parse(String query) {
        Map<String, String> out = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return out;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                out.put(pair, "");
            }
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
