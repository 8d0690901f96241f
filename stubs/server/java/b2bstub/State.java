// Stand-in for the app's B2B back end (not the real server): its users, wallets, operators, media and ledger.
package b2bstub;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The back end's data, seeded from b2b-seed.txt (format in its header); endpoints read and change it. */
public final class State {
    public static final String PREPAID = "Prepaid", UTILITY = "Utility", MPOS = "Mpos";
    public static final String SEED = "b2b-seed.txt", SEED_FILE = "stubs/server/data/" + SEED;

    public static final class User {
        public final String mobile, userId, role, name, outlet, email, parent, url, freeUrl, aepsUser, aepsPass;
        public String password, pin, deviceId = "", key = "";
        public boolean pinFlag;
        /** Balances by wallet name; a wallet the user doesn't have is absent. */
        public final Map<String, BigDecimal> wallets = new LinkedHashMap<>();
        public final List<Entry> ledger = new ArrayList<>();

        User(String[] f) {
            mobile = f[1]; password = f[2]; userId = f[3]; role = f[4]; name = f[5]; outlet = f[6]; email = f[7];
            pin = f[8]; pinFlag = Boolean.parseBoolean(f[9]); parent = f[10]; url = f[11]; freeUrl = f[12];
            String[] names = {PREPAID, UTILITY, MPOS};
            for (int i = 0; i < 3; i++) if (!f[13 + i].isEmpty()) wallets.put(names[i], new BigDecimal(f[13 + i]));
            aepsUser = f[16]; aepsPass = f[17];
        }
    }

    public static final class Operator {
        public final String category, name, image, param1, param2, param3, param4, viewBill;
        public final int id;

        Operator(String[] f) {
            category = f[1]; id = Integer.parseInt(f[2]); name = f[3]; image = f[4];
            param1 = f[5]; param2 = f[6]; param3 = f[7]; param4 = f[8]; viewBill = f[9];
        }
    }

    /** A banner or a video: title, address, description. */
    public static final class Media {
        public final String title, url, desc;

        Media(String title, String url, String desc) {
            this.title = title; this.url = url; this.desc = desc;
        }
    }

    /** One money move: "Credit" or "Debit", wallet, amount and balance after ("0.00"), time, remark. */
    public static final class Entry {
        public final String type, wallet, amount, balance, remark;
        public final LocalDateTime time;

        Entry(String type, String wallet, BigDecimal amount, BigDecimal balance, String remark) {
            this.type = type; this.wallet = wallet; this.amount = money(amount); this.balance = money(balance);
            this.remark = remark; this.time = LocalDateTime.now();
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Operator> operators = new ArrayList<>();
    private final List<Media> banners = new ArrayList<>(), videos = new ArrayList<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    /** POS terminal of a user: mobile to {vendor, terminal id}. */
    private final Map<String, String[]> terminals = new LinkedHashMap<>();
    /** Uploaded card transactions: the Mpostransactions row keys and "mobile". */
    private final List<Map<String, String>> cardTransactions = new ArrayList<>();
    private int keyCounter;

    /** A state from seed lines (see the header of b2b-seed.txt). */
    public State(List<String> lines) {
        int n = 0;
        for (String line : lines) {
            n++;
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            int want = Map.of("user", 18, "operator", 10, "banner", 4, "video", 4, "setting", 3, "terminal", 4).getOrDefault(f[0], -1);
            if (f.length != want) throw new IllegalArgumentException(SEED + " line " + n + ": bad record: " + line);
            switch (f[0]) {
                case "user": users.put(f[1], new User(f)); break;
                case "operator": operators.add(new Operator(f)); break;
                case "banner": banners.add(new Media(f[1], f[2], f[3])); break;
                case "video":
                    if (f[2].contains("=")) throw new IllegalArgumentException(SEED + " line " + n + ": '=' in id");
                    videos.add(new Media(f[1], "https://www.youtube.com/watch?v=" + f[2], f[3]));
                    break;
                case "terminal": terminals.put(f[1], new String[]{f[2], f[3]}); break;
                default: settings.put(f[1], f[2]);
            }
        }
    }

    /** The seed from the class path (test resources), else from {@link #SEED_FILE} under the working folder. */
    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("/" + SEED)) {
            if (in != null) return new State(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")));
            Path p = Paths.get(SEED_FILE);
            return new State(Files.readAllLines(p, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A positive amount from request text, or null. */
    public static BigDecimal amount(String text) {
        try {
            BigDecimal v = new BigDecimal(text.trim());
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized User user(String mobile) {
        return mobile == null ? null : users.get(mobile.trim());
    }

    public synchronized User userById(String userId) {
        for (User u : users.values()) if (u.userId.equals(userId)) return u;
        return null;
    }

    /** The user whose mobile number and password match, or null. */
    public synchronized User auth(String mobile, String password) {
        User u = user(mobile);
        return u != null && u.password.equals(password) ? u : null;
    }

    /** As {@link #auth}, and records the device the user signed in from. */
    public synchronized User login(String mobile, String password, String deviceId) {
        User u = auth(mobile, password);
        if (u != null) u.deviceId = deviceId == null ? "" : deviceId;
        return u;
    }

    /** The accounts whose parent is this mobile number. */
    public synchronized List<User> children(String mobile) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.parent.equals(mobile)) out.add(u);
        return out;
    }

    /** Issues and stores a fresh key for the user, made from a counter and the device id. */
    public synchronized String newKey(User u, String deviceId) {
        String device = deviceId == null ? "" : deviceId;
        u.deviceId = device;
        keyCounter++;
        u.key = "K" + keyCounter + "-" + Integer.toHexString((device + "#" + keyCounter + "#" + u.mobile).hashCode());
        return u.key;
    }

    public synchronized boolean keyMatches(String mobile, String key) {
        User u = user(mobile);
        return u != null && !u.key.isEmpty() && u.key.equals(key);
    }

    /** The wallet's balance as "0.00", or "" when the user has no such wallet. */
    public synchronized String balance(String mobile, String wallet) {
        User u = user(mobile);
        BigDecimal v = u == null ? null : u.wallets.get(wallet);
        return v == null ? "" : money(v);
    }

    /** Takes the amount from the wallet; the new balance, or null (no user/wallet, amount not positive, too little). */
    public synchronized String debit(String mobile, String wallet, BigDecimal amount, String remark) {
        return move(mobile, wallet, amount, remark, false);
    }

    /** Adds the amount to the wallet; the new balance, or null (no user/wallet, amount not positive). */
    public synchronized String credit(String mobile, String wallet, BigDecimal amount, String remark) {
        return move(mobile, wallet, amount, remark, true);
    }

    private String move(String mobile, String wallet, BigDecimal amount, String remark, boolean credit) {
        User u = user(mobile);
        BigDecimal have = u == null ? null : u.wallets.get(wallet);
        if (have == null || amount == null || amount.signum() <= 0) return null;
        BigDecimal after = credit ? have.add(amount) : have.subtract(amount);
        if (after.signum() < 0) return null;
        u.wallets.put(wallet, after);
        u.ledger.add(new Entry(credit ? "Credit" : "Debit", wallet, amount, after, remark));
        return money(after);
    }

    /** A copy of the user's ledger, oldest first (empty for an unknown user). */
    public synchronized List<Entry> ledger(String mobile) {
        User u = user(mobile);
        return u == null ? new ArrayList<>() : new ArrayList<>(u.ledger);
    }

    /** Operators of a category such as "PrepaidOperator", in seed order. */
    public synchronized List<Operator> operators(String category) {
        List<Operator> out = new ArrayList<>();
        for (Operator o : operators) if (o.category.equals(category)) out.add(o);
        return out;
    }

    public synchronized Operator operator(int id) {
        for (Operator o : operators) if (o.id == id) return o;
        return null;
    }

    public synchronized List<Media> banners() {
        return new ArrayList<>(banners);
    }

    public synchronized List<Media> videos() {
        return new ArrayList<>(videos);
    }

    /** The user's POS terminal as {vendor, terminal id}, or null when none is mapped. */
    public synchronized String[] terminal(String mobile) {
        return mobile == null ? null : terminals.get(mobile.trim());
    }

    /** Adds a card transaction (values kept as text); it needs the key "mobile". */
    public synchronized void addCardTransaction(Map<String, ?> t) {
        Map<String, String> row = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : t.entrySet()) row.put(e.getKey(), String.valueOf(e.getValue()));
        cardTransactions.add(row);
    }

    /** The user's card transactions, oldest first. */
    public synchronized List<Map<String, String>> cardTransactions(String mobile) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : cardTransactions) if (mobile != null && mobile.equals(t.get("mobile"))) out.add(new LinkedHashMap<>(t));
        return out;
    }

    /** A "setting" record of the seed (e.g. "version"), or "". */
    public synchronized String setting(String name) {
        return settings.getOrDefault(name, "");
    }
}
