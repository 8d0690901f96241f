// Stand-in for the app's B2B back end (not the real server): endpoints for DTH connection booking.
package b2bstub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The pack types, packages, box types and price of a DTH connection (seed "dthpack"), BookDTH (all GET). */
final class DthBookingApi {
    static final String BAD_OPERATOR = "Invalid DTH booking operator", NO_PRICE = "Choose a pack, package and box type";
    /** The request fields of the three choices, in order. */
    static final String[] CHOICES = {"packtype", "package", "boxtype"};

    private DthBookingApi() {
    }

    static void register(B2BServer s) {
        s.on(CoreApi.P + "GetDthBookingPackType", (q, st) -> list(q, st, 0, "PackType"))
                .on(CoreApi.P + "GetDthBookingPackage", (q, st) -> list(q, st, 1, "Package"))
                .on(CoreApi.P + "GetDthBookingBoxType", (q, st) -> list(q, st, 2, "BoxType"))
                .on(CoreApi.P + "GetDthBookingAmount", DthBookingApi::amount)
                .on(CoreApi.P + "BookDTH", DthBookingApi::book);
    }

    /** The choices of the OPCODE operator that match the first n request choices; null when it is no DTH booking operator. */
    static List<State.DthPack> matching(Map<String, String> q, State s, int n) {
        State.Operator o;
        try {
            o = s.operator(Integer.parseInt(q.get("OPCODE").trim()));
        } catch (RuntimeException e) {
            return null;
        }
        if (o == null || !o.category.equals("DTHBookingOperator")) return null;
        List<State.DthPack> out = new ArrayList<>();
        for (State.DthPack p : s.dthPacks(o.id)) {
            boolean match = true;
            for (int i = 0; i < n; i++) match &= p.choice[i].equals(q.get(CHOICES[i]));
            if (match) out.add(p);
        }
        return out;
    }

    /** The choice of all three request fields, or null. */
    static State.DthPack chosen(Map<String, String> q, State s) {
        List<State.DthPack> found = matching(q, s, CHOICES.length);
        return found == null || found.isEmpty() ? null : found.get(0);
    }

    /** The distinct values at the level (0 pack type, 1 package, 2 box type) under the choices made before it. */
    static String list(Map<String, String> q, State s, int level, String key) {
        List<State.DthPack> found = matching(q, s, level);
        if (found == null) return Json.fail(BAD_OPERATOR);
        Set<String> names = new LinkedHashSet<>();
        for (State.DthPack p : found) names.add(p.choice[level]);
        List<Object> rows = new ArrayList<>();
        for (String name : names) rows.add(Json.obj(key, name));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", rows.size() + " found", key, rows));
    }

    static String amount(Map<String, String> q, State s) {
        State.DthPack p = chosen(q, s);
        if (p == null) return Json.fail(NO_PRICE);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Price", "Amount", State.money(p.price)));
    }

    static String book(Map<String, String> q, State s) {
        State.User u = s.userById(q.get("UserId"));
        if (u == null) return Json.fail("Unknown user");
        State.DthPack p = chosen(q, s);
        if (p == null) return Json.fail(NO_PRICE);
        BigDecimal amount = State.amount(String.valueOf(q.get("amount")));
        if (amount == null || amount.compareTo(p.price) != 0) return Json.fail("The amount must be the price " + State.money(p.price));
        if (blank(q.get("name")) || blank(q.get("Address")) || !String.valueOf(q.get("PINCode")).matches("\\d{6}")
                || !String.valueOf(q.get("MobileNo1")).matches("\\d{10}")) {
            return Json.fail("Enter the name, address, a 6-digit PIN code and a 10-digit mobile number");
        }
        Map<String, String> booking = new LinkedHashMap<>(q);
        booking.remove(B2BServer.BODY);
        booking.remove(B2BServer.METHOD);
        String id = "DTH" + u.userId + "-" + (u.dthBookings.size() + 1);
        booking.put("BookingId", id);
        u.dthBookings.add(booking);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Booking " + id + " placed for " + q.get("name")
                + ": " + String.join(", ", p.choice) + ", Rs " + State.money(p.price)));
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
