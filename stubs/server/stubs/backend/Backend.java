// Stands in for: the backend (https://api.backend.example/api/...) and the token service
// (https://verify.example/ds5x/ts1/s.htm, https://ovs3.offline-service.example/ds5x/ts1/s.htm):
// one HTTPS server on 127.0.0.1:443 that answers every host, with in-memory state.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server. Tests call {@link #start()} (once per JVM; later calls return the same server)
 * and {@link #reset()} between tests. Run alone with {@link #main(String[])}.
 */
public class Backend {
    /** Where the backend's paths start: routes are relative to it unless they start with '/'. */
    public static final String API = "/api/";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** System property (an object, not a string) that holds the running server of this JVM. */
    private static final String RUNNING = "stubs.backend.running";

    private static Backend instance;

    /** The shared state; reset() reloads it in place. */
    public final State state = new State();

    private final List<Route> routes = new ArrayList<>();
    private HttpsServer server;

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method.toUpperCase();
            this.segments = split(path.startsWith("/") ? path : API + path);
            this.handler = handler;
        }

        /** The path parameters when this route matches, else null. */
        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return params;
        }

        int literals() {
            int n = 0;
            for (String s : segments) if (!s.startsWith("{")) n++;
            return n;
        }
    }

    /**
     * Starts the server once per JVM and returns it. A test framework that loads these classes again
     * in another class loader (Robolectric does, per sandbox) gets a new server that takes over the
     * port from the one running.
     */
    public static synchronized Backend start() {
        if (instance == null) {
            Object running = System.getProperties().get(RUNNING);
            if (running != null) {
                try {
                    running.getClass().getMethod("stop").invoke(running);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            Backend backend = new Backend();
            backend.registerAll();
            backend.listen();
            instance = backend;
            System.getProperties().put(RUNNING, backend);
        }
        return instance;
    }

    /** Stops listening (for a server of another class loader that takes over the port). */
    public void stop() {
        server.stop(0);
    }

    /** Reloads the data file and clears all state (accounts, tokens, jobs, every area's objects). */
    public static synchronized void reset() {
        start().state.load();
    }

    /** Adds a route; path relative to /api/ or a full path starting with '/'; {name} segments are parameters. */
    public void route(String method, String path, Handler handler) {
        Route route = new Route(method, path, handler);
        for (Route r : routes) {
            if (r.method.equals(route.method) && String.join("/", r.segments).equals(String.join("/", route.segments))) {
                System.err.println("stand-in: " + method + " " + path + " is registered twice; the first one answers");
            }
        }
        routes.add(route);
    }

    private void registerAll() {
        CoreRoutes.register(this);
        TokenServiceRoutes.register(this);
        SignInRoutes.register(this);
        SignUpRoutes.register(this);
        HomeRoutes.register(this);
        JobRoutes.register(this);
        ChatRoutes.register(this);
        AccountRoutes.register(this);
    }

    private void listen() {
        String keystore = System.getProperty("standin.keystore", "target/standin/standin.p12");
        char[] password = System.getProperty("standin.password", "standin").toCharArray();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 50);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", this::serve);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }));
            // The server's dispatcher thread inherits the daemon flag of the thread that starts it:
            // started from a daemon thread it does not keep a test JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server cannot start on 127.0.0.1:443 with " + keystore, e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String out;
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            String[] path = split(exchange.getRequestURI().getPath());
            Route best = null;
            Map<String, String> params = null;
            for (Route r : routes) {
                Map<String, String> p = r.match(method, path);
                if (p != null && (best == null || r.literals() > best.literals())) {
                    best = r;
                    params = p;
                }
            }
            if (best == null) {
                throw Call.fail(404, "No route for " + method + " " + exchange.getRequestURI().getPath());
            }
            Object result = best.handler.handle(new Call(exchange, state, params));
            out = result == null ? "{}"
                    : result instanceof JsonElement ? result.toString() : GSON.toJson(result);
        } catch (Call.Fail f) {
            status = f.status;
            out = error(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(500, String.valueOf(e));
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", status);
        o.addProperty("message", message);
        return o.toString();
    }

    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) parts.add(s);
        return parts.toArray(new String[0]);
    }

    /** Runs the stand-in server alone until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in server on https://127.0.0.1:443 (data: "
                + System.getProperty("standin.data", "stubs/data.json") + ")");
        Thread.currentThread().join();
    }
}
