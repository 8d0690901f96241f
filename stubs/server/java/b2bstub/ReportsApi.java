// Stand-in for the app's B2B back end (not the real server): endpoints for ledgers, reports, receipt SMS.
package b2bstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ledger, Mposledger, mpossettlementreport, DisputeReport, LastRechargeStatus, Mpostransactions,
 * SendSmsToUser. Reports list what the state recorded, newest first; dates are "yyyy-MM-dd", an empty one is open.
 */
final class ReportsApi {
    private static final String P = CoreApi.P;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A refusal; its message is the answer's. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private ReportsApi() {
    }

    static void register(B2BServer s) {
        s.on(P + "Ledger", guarded((q, st) -> ledger(q, st, false, false)))
                .on(P + "Mposledger", guarded((q, st) -> ledger(q, st, true, false)))
                .on(P + "mpossettlementreport", guarded((q, st) -> ledger(q, st, true, true)))
                .on(P + "DisputeReport", guarded((q, st) -> recharges(st, account(q, st), true, "", null, null)))
                .on(P + "LastRechargeStatus", guarded((q, st) -> recharges(st, account(q, st), false,
                        q.getOrDefault("_RechargeMobile", "").trim(), day(q.get("_FromDate")), day(q.get("_ToDate")))))
                .on(P + "Mpostransactions", guarded(ReportsApi::cards))
                .on(P + "SendSmsToUser", guarded(ReportsApi::sms));
    }

    private static B2BServer.Endpoint guarded(B2BServer.Endpoint e) {
        return (q, s) -> {
            try {
                return e.answer(q, s);
            } catch (Refused r) {
                return Json.fail(r.getMessage());
            }
        };
    }

    /** The signed-in user's mobile. */
    private static String account(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) throw new Refused(CoreApi.BAD_LOGIN);
        return u.mobile;
    }

    private static LocalDate day(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(text.trim());
        } catch (RuntimeException e) {
            throw new Refused("Invalid date " + text.trim() + " (use yyyy-MM-dd)");
        }
    }

    private static boolean within(LocalDateTime t, LocalDate from, LocalDate to) {
        LocalDate d = t.toLocalDate();
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** The prepaid/utility ledger, or the POS wallet's (pos); a settlement lists the POS wallet's debits. */
    static String ledger(Map<String, String> q, State s, boolean pos, boolean settlement) {
        String who = account(q, s);
        LocalDate from = day(q.get("_FromDate")), to = day(q.get("_ToDate"));
        List<Object> rows = new ArrayList<>();
        for (State.Entry e : s.ledger(who)) {
            if (State.MPOS.equals(e.wallet) != pos || settlement && !"Debit".equals(e.type) || !within(e.time, from, to)) {
                continue;
            }
            rows.add(0, Json.obj("type", e.type, "wallet", e.wallet, "amount", e.amount, "balance", e.balance,
                    "remark", e.remark, "date", TIME.format(e.time)));
        }
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", rows.size() + " entries", "Ledger", rows));
    }

    /** The user's disputed recharges, or those of a number (all numbers when empty) between the dates. */
    static String recharges(State s, String who, boolean disputes, String number, LocalDate from, LocalDate to) {
        List<Object> rows = new ArrayList<>();
        for (State.Recharge r : s.recharges(who)) {
            if (disputes && !r.disputed || !number.isEmpty() && !number.equals(r.number) || !within(r.time, from, to)) {
                continue;
            }
            rows.add(0, Json.obj("transactionid", r.id, "number", r.number, "operator", r.operator, "amount", r.amount,
                    "status", r.status, "date", TIME.format(r.time)));
        }
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", rows.size() + " recharges",
                disputes ? "Dispute" : "RechargeStatus", rows));
    }

    /** The user's card transactions (the reader's dates are free text, so the dates are not applied). */
    static String cards(Map<String, String> q, State s) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, String> c : s.cardTransactions(account(q, s))) rows.add(0, c);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", rows.size() + " transactions", "MposTransaction", rows));
    }

    /** Sends the receipt of one of the user's card transactions to a 10-digit customer number. */
    static String sms(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_u_mobile"), q.get("_Password"));
        if (u == null) throw new Refused(CoreApi.BAD_LOGIN);
        String to = q.getOrDefault("CustomerMobile", "").trim();
        if (!to.matches("\\d{10}")) throw new Refused("Enter a 10-digit customer mobile number");
        for (Map<String, String> c : s.cardTransactions(u.mobile)) {
            if (c.get("transactionid").equals(q.get("TransId"))) {
                s.addSms(to, "Receipt from " + u.outlet + ": card payment of Rs " + c.get("amount") + " "
                        + c.get("status") + ", transaction " + c.get("transactionid") + ", " + c.get("trandate"));
                return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Receipt sent to " + to));
            }
        }
        throw new Refused("No such transaction: " + q.get("TransId"));
    }
}
