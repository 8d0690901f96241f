// Stand-in for the app's B2B back end (not the real server): its users, wallets, operators, media, ledger,
// recharges, card payments and SMS sent.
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
        public String password, pin, deviceId = "";
        public boolean pinFlag;
        /** Balances by wallet name; a wallet the user doesn't have is absent. */
        public final Map<String, BigDecimal> wallets = new LinkedHashMap<>();
        public final List<Entry> ledger = new ArrayList<>();
        /** DTH connections booked by the user: BookDTH's fields and "BookingId". */
        public final List<Map<String, String>> dthBookings = new ArrayList<>();

        User(String[] f) {
            mobile = f[1]; password = f[2]; userId = f[3]; role = f[4]; name = f[5]; outlet = f[6]; email = f[7];
            pin = f[8]; pinFlag = Boolean.parseBoolean(f[9]); parent = f[10]; url = f[11]; freeUrl = f[12];
            String[] names = {PREPAID, UTILITY, MPOS};
            for (int i = 0; i < names.length; i++) if (!f[13 + i].isEmpty()) wallets.put(names[i], new BigDecimal(f[13 + i]));
            aepsUser = f[16]; aepsPass = f[17];
        }
    }

    /** An AEPS account (seed record "aeps"): what GetBC_Detail answers for its AEPS user and password. */
    public static final class Aeps {
        public final String user, password, bcId, merchantId, merchantPass, mobile, email, secretKey, saltKey, cpid;

        Aeps(String[] f) {
            user = f[1]; password = f[2]; bcId = f[3]; merchantId = f[4]; merchantPass = f[5]; mobile = f[6];
            email = f[7]; secretKey = f[8]; saltKey = f[9]; cpid = f[10];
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

    /** A DTH booking choice of an operator (OPID): pack type, package and box type, and its price. */
    public static final class DthPack {
        public final int opId;
        public final String[] choice;
        public final BigDecimal price;

        DthPack(String[] f) {
            opId = Integer.parseInt(f[1]); choice = new String[]{f[2], f[3], f[4]}; price = new BigDecimal(f[5]);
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

    /** A DTH plan of the plan service: plan code (as RechargeActivity names it), amount, name, validity. */
    public static final class Plan {
        public final String code, amount, name, validity;

        Plan(String[] f) {
            code = f[1]; amount = f[2]; name = f[3]; validity = f[4];
        }
    }

    /** A recharge: id, the user's mobile, number, operator name, amount ("0.00"), status, disputed flag, time. */
    public static final class Recharge {
        public final String id, mobile, number, operator, amount;
        public String status;
        /** Recharge1's option1..option4, joined by '|' ("" for a seeded record). */
        public String options = "";
        public boolean disputed;
        public final LocalDateTime time;

        Recharge(String id, String mobile, String number, String operator, BigDecimal amount, String status,
                 boolean disputed, LocalDateTime time) {
            this.id = id; this.mobile = mobile; this.number = number; this.operator = operator;
            this.amount = money(amount); this.status = status; this.disputed = disputed; this.time = time;
        }
    }

    /** The fields of a card transaction (MposTransaction's keys); its record also holds the user's "mobile". */
    public static final String[] CARD_KEYS = {"transactionid", "terminalid", "amount", "status", "trandate",
            "cardholdername", "cardtype", "cardnumber", "paymentmethod", "merchantrefinvoicenumber", "transactiontype"};

    /** The number of fields of each seed record kind. */
    private static final Map<String, Integer> FIELDS = Map.ofEntries(Map.entry("user", 18), Map.entry("operator", 10),
            Map.entry("banner", 4), Map.entry("video", 4), Map.entry("setting", 3), Map.entry("dthpack", 6),
            Map.entry("plan", 5), Map.entry("bank", 4), Map.entry("slab", 4), Map.entry("aeps", 11),
            Map.entry("recharge", 8), Map.entry("card", 13),
            Map.entry("sender", 3), Map.entry("beneficiary", 7), Map.entry("pan", 4), Map.entry("service", 4),
            Map.entry("terminal", 4));

    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Plan> plans = new ArrayList<>();
    private final List<Recharge> recharges = new ArrayList<>();
    private final List<Map<String, String>> cards = new ArrayList<>();
    /** SMS sent: {to, text}. */
    private final List<String[]> sms = new ArrayList<>();
    /** A money-transfer sender and its beneficiaries (recipient id, name, account, IFSC, bank). */
    public static final class Sender {
        public final String mobile, name;
        public final List<String[]> beneficiaries = new ArrayList<>();

        Sender(String mobile, String name) {
            this.mobile = mobile; this.name = name;
        }
    }

    /** A money transfer: user, sender, beneficiary's recipient id and account, amount, channel, bank ref, date. */
    public static final class Transfer {
        public final String id, user, sender, recipient, account, amount, channel, bankRef, date;

        Transfer(String id, String user, String sender, String[] b, BigDecimal amount, String channel) {
            this.id = id; this.user = user; this.sender = sender; recipient = b[0]; account = b[2];
            this.amount = money(amount); this.channel = channel;
            bankRef = String.format("%012d", Math.abs((long) (id + b[2] + amount).hashCode()));
            date = LocalDateTime.now().withNano(0).toString();
        }
    }

    /** An "other service": id, name, the names of its form fields and the forms sent for it. */
    public static final class Service {
        public final String id, name;
        public final List<String> fields;
        public final List<Map<String, String>> submissions = new ArrayList<>();

        Service(String[] f) {
            id = f[1]; name = f[2]; fields = Arrays.asList(f[3].split(","));
        }
    }

    /** Money transfer, PAN agent and other services (read and changed by ServicesApi inside synchronized(state)): senders by mobile, transfers, PAN
     *  agent registrations by user mobile (the panregister fields and "status"), services by id. */
    public final Map<String, Sender> senders = new LinkedHashMap<>();
    public final List<Transfer> moneyTransfers = new ArrayList<>();
    public final Map<String, Map<String, String>> panAgents = new LinkedHashMap<>();
    public final Map<String, Service> services = new LinkedHashMap<>();
    private final List<Operator> operators = new ArrayList<>();
    private final List<DthPack> dthPacks = new ArrayList<>();
    private final List<Media> banners = new ArrayList<>(), videos = new ArrayList<>();
    private final Map<String, String> settings = new LinkedHashMap<>();
    /** Seed "bank" and "slab" records, and the fund transfers and payment requests FundsApi recorded. */
    public final List<String[]> banks = new ArrayList<>(), slabs = new ArrayList<>();
    public final List<Map<String, Object>> transfers = new ArrayList<>(), payRequests = new ArrayList<>();
    private final Map<String, Aeps> aeps = new LinkedHashMap<>();
    /** POS terminal of a user: mobile to {vendor, terminal id}. */
    private final Map<String, String[]> terminals = new LinkedHashMap<>();
    /** Keys by device id: a key is issued for a device, whoever signs in there. */
    private final Map<String, String> keys = new LinkedHashMap<>();
    private int keyCounter;

    /** A state from seed lines (see the header of b2b-seed.txt). */
    public State(List<String> lines) {
        int n = 0;
        for (String line : lines) {
            n++;
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            int want = FIELDS.getOrDefault(f[0], -1);
            if (f.length != want) throw new IllegalArgumentException(SEED + " line " + n + ": bad record: " + line);
            switch (f[0]) {
                case "user": users.put(f[1], new User(f)); break;
                case "operator": operators.add(new Operator(f)); break;
                case "dthpack": dthPacks.add(new DthPack(f)); break;
                case "plan": plans.add(new Plan(f)); break;
                case "aeps": aeps.put(f[1], new Aeps(f)); break;
                case "banner": banners.add(new Media(f[1], f[2], f[3])); break;
                case "video":
                    if (f[2].contains("=")) throw new IllegalArgumentException(SEED + " line " + n + ": '=' in id");
                    videos.add(new Media(f[1], "https://www.youtube.com/watch?v=" + f[2], f[3]));
                    break;
                case "bank": banks.add(f); break;
                case "slab": slabs.add(f); break;
                case "recharge":
                    addRecharge(f[1], f[2], f[3], new BigDecimal(f[4]), f[5], Boolean.parseBoolean(f[6]),
                            LocalDateTime.parse(f[7].replace(' ', 'T')));
                    break;
                case "card":
                    Map<String, String> c = new LinkedHashMap<>();
                    for (int i = 0; i < CARD_KEYS.length; i++) c.put(CARD_KEYS[i], f[2 + i]);
                    addCardTransaction(f[1], c);
                    break;
                case "sender": senders.put(f[1], new Sender(f[1], f[2])); break;
                case "beneficiary": senders.get(f[1]).beneficiaries.add(Arrays.copyOfRange(f, 2, 7)); break;
                case "pan": panAgents.put(f[1], new LinkedHashMap<>(Map.of("pan", f[2], "status", f[3]))); break;
                case "service": services.put(f[1], new Service(f)); break;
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

    /**
     * The device's key: the one issued before, or, for a device that has none, a new one made from a counter and
     * the device id, so that a second KeyUpdate never voids the key an earlier answer handed out.
     */
    public synchronized String deviceKey(User u, String deviceId) {
        String device = deviceId == null ? "" : deviceId;
        if (keys.containsKey(device)) return keys.get(device);
        keyCounter++;
        String key = "K" + keyCounter + "-" + Integer.toHexString((device + "#" + keyCounter + "#" + u.mobile).hashCode());
        keys.put(device, key);
        return key;
    }

    /** Whether the key is the one issued to the device the user signed in from. */
    public synchronized boolean keyMatches(String mobile, String key) {
        User u = user(mobile);
        return u != null && key != null && key.equals(keys.get(u.deviceId));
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

    /** The AEPS account of this AEPS user and password, or null. */
    public synchronized Aeps aeps(String user, String password) {
        Aeps a = user == null ? null : aeps.get(user);
        return a != null && a.password.equals(password) ? a : null;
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

    /** The DTH booking choices of an operator, in seed order. */
    public synchronized List<DthPack> dthPacks(int opId) {
        List<DthPack> out = new ArrayList<>();
        for (DthPack p : dthPacks) if (p.opId == opId) out.add(p);
        return out;
    }

    /** The plans of a plan code, in seed order. */
    public synchronized List<Plan> plans(String code) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans) if (p.code.equals(code)) out.add(p);
        return out;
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

    /** A "setting" record of the seed (e.g. "version"), or "". */
    public synchronized String setting(String name) {
        return settings.getOrDefault(name, "");
    }

    /** Records a recharge of the user (now, not disputed) under the next id "RC1001", "RC1002"... */
    public synchronized Recharge addRecharge(String mobile, String number, String operator, BigDecimal amount, String status) {
        return addRecharge(mobile, number, operator, amount, status, false, LocalDateTime.now());
    }

    private Recharge addRecharge(String mobile, String number, String operator, BigDecimal amount, String status,
                                 boolean disputed, LocalDateTime time) {
        Recharge r = new Recharge("RC" + (1001 + recharges.size()), mobile, number, operator, amount, status, disputed, time);
        recharges.add(r);
        return r;
    }

    /** The user's recharges, oldest first. */
    public synchronized List<Recharge> recharges(String mobile) {
        List<Recharge> out = new ArrayList<>();
        for (Recharge r : recharges) if (r.mobile.equals(mobile)) out.add(r);
        return out;
    }

    /** Records a card transaction of the user: the CARD_KEYS fields taken from the map ("" when absent). */
    public synchronized void addCardTransaction(String mobile, Map<String, ?> fields) {
        Map<String, String> c = new LinkedHashMap<>();
        for (String k : CARD_KEYS) c.put(k, fields.containsKey(k) ? String.valueOf(fields.get(k)) : "");
        c.put("mobile", mobile);
        cards.add(c);
    }

    /** Copies of the user's card transactions (CARD_KEYS fields only), oldest first. */
    public synchronized List<Map<String, String>> cardTransactions(String mobile) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : cards) {
            if (!c.get("mobile").equals(mobile)) continue;
            Map<String, String> copy = new LinkedHashMap<>(c);
            copy.remove("mobile");
            out.add(copy);
        }
        return out;
    }

    public synchronized void addSms(String to, String text) {
        sms.add(new String[]{to, text});
    }

    /** The SMS sent so far: {to, text}, oldest first. */
    public synchronized List<String[]> sms() {
        return new ArrayList<>(sms);
    }
}
