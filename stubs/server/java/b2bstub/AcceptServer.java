// Stand-in for the accept (BijliPay) back end (not the real server): sign-in, card payments, receipt e-mails.
package b2bstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JSON over HTTP, as de.evlabex.accept.sdk.AcceptSDK calls it: POST /login {"username","password"};
 * POST /payments {"amount"} and POST /payments/{uniqueId}/receipt {"email"} with "Authorization: Bearer token".
 * Refusals: 401 (sign-in or token), 403 (another terminal's payment), 404 (unknown payment or path), 422
 * {"errors":[{"code","message"}]}, 500 while {@link #failing}, 503 while {@link #deploying}.
 * Terminals come from accept-seed.txt (format in its header).
 */
public final class AcceptServer {
    public static final String SEED = "accept-seed.txt";

    public static final class Terminal {
        public final String id, password, gatewayId, holder;
        public final int userId;
        public final boolean enabled;
        public final BigDecimal limit;
        public BigDecimal paid = BigDecimal.ZERO, cardBalance;

        Terminal(String[] f) {
            id = f[1]; password = f[2]; userId = Integer.parseInt(f[3]); gatewayId = f[4];
            enabled = Boolean.parseBoolean(f[5]); limit = new BigDecimal(f[6]); holder = f[7]; cardBalance = new BigDecimal(f[8]);
        }
    }

    public final Map<String, Terminal> terminals = new LinkedHashMap<>();
    /** Payments by unique id, each the JSON map that was answered. */
    public final Map<String, Map<String, Object>> payments = new LinkedHashMap<>();
    /** Receipt e-mails sent: payment unique id and address, in order. */
    public final List<String[]> receipts = new ArrayList<>();
    public volatile boolean deploying, failing;
    /** Sign-ins: each access token issued and its terminal. */
    public final Map<String, Terminal> tokens = new HashMap<>();
    private final HttpServer http;

    private AcceptServer(int port) throws IOException {
        try (InputStream in = AcceptServer.class.getResourceAsStream("/" + SEED)) {
            List<String> lines = in != null ? Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n"))
                    : Files.readAllLines(Paths.get("stubs/server/data/" + SEED));
            for (String line : lines) {
                String[] f = line.split("\\|", -1);
                if (f[0].equals("terminal")) terminals.put(f[1], new Terminal(f));
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on the port (0 = a free one) with the terminals of the seed file. */
    public static AcceptServer start(int port) {
        try {
            AcceptServer s = new AcceptServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.]+))");

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        Matcher m = FIELD.matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) q.put(m.group(1), m.group(2) != null ? m.group(2).replaceAll("\\\\(.)", "$1") : m.group(3));
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        String[] path = ex.getRequestURI().getPath().split("/");
        Object[] answer;
        synchronized (this) {
            answer = answer(path, q, tokens.get(auth.replaceFirst("^Bearer ", "")));
        }
        byte[] bytes = Json.write(answer[1]).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders((Integer) answer[0], bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The status and the JSON of one request; path is the URL path split at '/'. */
    private Object[] answer(String[] path, Map<String, String> q, Terminal signedIn) {
        if (deploying) return new Object[]{503, Json.obj("message", "A new version is being deployed")};
        if (failing) return new Object[]{500, Json.obj("message", "Internal error")};
        if (path.length == 2 && path[1].equals("login")) {
            Terminal t = terminals.get(q.get("username"));
            if (t == null || !t.password.equals(q.get("password"))) return new Object[]{401, Json.obj("message", "Bad credentials")};
            String token = UUID.randomUUID().toString();
            tokens.put(token, t);
            return new Object[]{200, Json.obj("userId", t.userId, "accessToken", token)};
        }
        if (path.length < 2 || !path[1].equals("payments") || path.length > 4) return new Object[]{404, Json.obj("message", "No such path")};
        if (signedIn == null) return new Object[]{401, Json.obj("message", "Sign in first")};
        if (path.length == 2) return pay(signedIn, q.get("amount"));
        Map<String, Object> p = payments.get(path[2]);
        if (p == null || path.length != 4 || !path[3].equals("receipt")) return new Object[]{404, Json.obj("message", "No such payment")};
        if (!p.get("terminalID").equals(signedIn.gatewayId)) return new Object[]{403, Json.obj("message", "Not your payment")};
        String email = String.valueOf(q.get("email"));
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error("-402", "Invalid e-mail address " + email);
        receipts.add(new String[]{path[2], email});
        return new Object[]{200, Json.obj("uniqueId", path[2], "email", email)};
    }

    private Object[] pay(Terminal t, String text) {
        BigDecimal amount = State.amount(String.valueOf(text));
        if (amount == null) return error("-300", "Amount must be a positive number");
        if (!t.enabled) return error("-201", "Merchant of terminal " + t.id + " is disabled");
        if (t.paid.add(amount).compareTo(t.limit) > 0) return error("-202", "Limit of " + State.money(t.limit) + " exceeded");
        // The card on the terminal's reader: 20002 is the gateway's "insufficient funds".
        if (amount.compareTo(t.cardBalance) > 0) return error("20002", "Insufficient funds on the card");
        t.paid = t.paid.add(amount);
        t.cardBalance = t.cardBalance.subtract(amount);
        int n = payments.size() + 1;
        String id = "P" + n;
        payments.put(id, Json.obj("uniqueId", id, "terminalID", t.gatewayId, "amount", State.money(amount), "currency", "INR",
                "status", "APPROVED", "cardHolderName", t.holder, "transactionId", "TXN" + (100000 + n),
                "rrn", String.format("%012d", 7000000L * t.userId + n)));
        return new Object[]{201, payments.get(id)};
    }

    private static Object[] error(String code, String message) {
        return new Object[]{422, Json.obj("errors", List.of(Json.obj("code", code, "message", message)))};
    }

    public static void main(String[] a) {
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 8086).url());
    }
}
