// Stand-in for the app's B2B back end (not the real server): a small JDK HTTP server for tests and local runs.
package b2bstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes each request by its path (case-insensitive) to an {@link Endpoint}. The endpoint gets one map holding
 * the URL-decoded query fields, the fields of a form or multipart/form-data body (repeated names are joined
 * with "\n"), the raw body under {@link #BODY} and the method under {@link #METHOD}. Unknown paths get a 404.
 */
public final class B2BServer {
    /** One endpoint: the request fields and the state in, the JSON answer out (may change the state). */
    public interface Endpoint {
        String answer(Map<String, String> q, State s);
    }

    /** Map keys of the raw request body (ISO-8859-1 text) and of the HTTP method. */
    public static final String BODY = "@body", METHOD = "@method";

    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final State state;
    private final HttpServer http;
    private final ExecutorService pool;

    private B2BServer(int port, State state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "b2b-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on the port (0 = a free one) with the state of the seed file. */
    public static B2BServer start(int port) {
        return start(port, State.load());
    }

    public static B2BServer start(int port, State state) {
        try {
            B2BServer s = new B2BServer(port, state);
            CoreApi.register(s);
            DthBookingApi.register(s);
            RechargeApi.register(s);
            FundsApi.register(s);
            AepsApi.register(s);
            ReportsApi.register(s);
            ServicesApi.register(s);
            PosApi.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Adds (or replaces) the endpoint of a path such as "/api/B2BSecureService.asmx/Login". */
    public B2BServer on(String path, Endpoint e) {
        routes.put(key(path), e);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private static String key(String path) {
        String p = path.toLowerCase(Locale.ROOT).replaceAll("/+", "/").replaceAll("[/?]+$", "");
        return p.startsWith("/") ? p : "/" + p;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> q = new LinkedHashMap<>();
            fields(ex.getRequestURI().getRawQuery(), q);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.ISO_8859_1);
            if (type.startsWith("application/x-www-form-urlencoded")) fields(text, q);
            else if (type.startsWith("multipart/form-data")) multipart(text, type, q);
            q.put(BODY, text);
            q.put(METHOD, ex.getRequestMethod());
            Endpoint e = routes.get(key(ex.getRequestURI().getPath()));
            if (e == null) {
                code = 404;
                out = Json.fail("No such endpoint: " + ex.getRequestURI().getPath());
            } else {
                synchronized (state) {
                    out = e.answer(q, state);
                }
            }
        } catch (RuntimeException err) {
            code = 500;
            out = Json.fail("Server error: " + err);
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void put(Map<String, String> q, String name, String value) {
        q.merge(name, value, (a, b) -> a + "\n" + b);
    }

    private static void fields(String raw, Map<String, String> q) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            put(q, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");

    /** Text of each part by its name (a file part gives its content); body is ISO-8859-1 text of the bytes. */
    private static void multipart(String body, String type, Map<String, String> q) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            Matcher m = PART_NAME.matcher(part.substring(0, end));
            if (!m.find()) continue;
            String v = part.substring(end + 4);
            if (v.endsWith("\r\n")) v = v.substring(0, v.length() - 2);
            put(q, m.group(1), new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] a) {
        B2BServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : 8085);
        System.out.println(s.url());
    }
}
