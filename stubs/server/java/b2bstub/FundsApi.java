// Stand-in for the app's B2B back end (not the real server): endpoints for wallets and funds.
package b2bstub;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Getchilds, FundTransfer, BankDetail, PaymentRequest, mposaddtowallet, FundReceiveStatus, CommissionSlab
 * (all form POST). Wallet codes: "1" prepaid, "2" utility. Transfers and requests are recorded in the state.
 */
final class FundsApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    private static final Map<String, String> ROLES = Map.of("2", "Master Distributor", "3", "Distributor", "4", "Retailer");

    private FundsApi() {
    }

    static void register(B2BServer s) {
        s.on(CoreApi.P + "Getchilds", FundsApi::children)
                .on(CoreApi.P + "FundTransfer", FundsApi::transfer)
                .on(CoreApi.P + "BankDetail", FundsApi::bankDetail)
                .on(CoreApi.P + "PaymentRequest", FundsApi::paymentRequest)
                .on(CoreApi.P + "mposaddtowallet", FundsApi::addToWallet)
                .on(CoreApi.P + "FundReceiveStatus", FundsApi::received)
                .on(CoreApi.P + "CommissionSlab", FundsApi::commission);
    }

    private static String wallet(String code) {
        return "1".equals(code) ? State.PREPAID : "2".equals(code) ? State.UTILITY : null;
    }

    private static String list(List<Object> rows) {
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", rows.size() + " rows", "Table", rows));
    }

    static String children(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        List<Object> rows = new ArrayList<>();
        for (State.User c : s.children(u.mobile)) {
            rows.add(Json.obj("Name", c.name, "MobileNo", c.mobile, "Balance", s.balance(c.mobile, State.PREPAID)));
        }
        return list(rows);
    }

    /** Moves the amount from the sender's wallet to the same wallet of one of the sender's children. */
    static String transfer(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        State.User to = s.user(q.get("_Mobile"));
        if (to == null || !to.parent.equals(u.mobile)) return Json.fail("Unknown child number");
        String w = wallet(q.get("_FundType"));
        BigDecimal amount = State.amount(q.get("_Amount"));
        if (w == null || amount == null) return Json.fail("Invalid amount or wallet");
        if (s.balance(to.mobile, w).isEmpty()) return Json.fail(to.name + " has no " + w + " wallet");
        String tid = "FT" + (s.transfers.size() + 1), money = State.money(amount);
        if (s.debit(u.mobile, w, amount, "Fund transfer " + tid + " to " + to.mobile) == null) {
            return Json.fail("Insufficient " + w + " balance");
        }
        s.credit(to.mobile, w, amount, "Fund transfer " + tid + " from " + u.mobile);
        s.transfers.add(Json.obj("TID", tid, "From", u.name + " (" + u.mobile + ")", "To", to.mobile, "Wallet", w,
                "Amount", money, "DateTime", LocalDateTime.now().format(TIME)));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Rs " + money + " sent to " + to.name + ", TID " + tid));
    }

    /** Table: whom a request can go to (the admin, and the parent by role); Table1: the bank accounts. */
    static String bankDetail(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        List<Object> to = new ArrayList<>(), banks = new ArrayList<>();
        to.add(Json.obj("Role", "Admin", "Name", "Head office"));
        State.User parent = s.user(u.parent);
        if (parent != null) to.add(Json.obj("Role", ROLES.get(parent.role), "Name", parent.name));
        for (String[] b : s.banks) banks.add(Json.obj("BankName", b[1], "AccountNo", b[2], "IFSC", b[3]));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "", "Table", to, "Table1", banks));
    }

    static String paymentRequest(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        String account = q.get("_AccountNo"), to = q.get("_RequestedTo"), txn = q.get("_TransactionID");
        boolean bank = false;
        for (String[] b : s.banks) bank |= b[2].equals(account);
        if (!bank) return Json.fail("Unknown bank account");
        State.User parent = s.user(u.parent);
        if (!"Admin".equals(to) && (parent == null || !String.valueOf(ROLES.get(parent.role)).equals(to))) return Json.fail("Unknown requested to");
        String w = wallet(q.get("_FundType"));
        BigDecimal amount = State.amount(q.get("_Amount"));
        if (w == null || amount == null || txn == null || txn.isBlank()) return Json.fail("Invalid amount, fund type or transaction id");
        String id = "PR" + (s.payRequests.size() + 1), money = State.money(amount);
        s.payRequests.add(Json.obj("ID", id, "Mobile", u.mobile, "AccountNo", account, "TransactionID", txn,
                "Amount", money, "Wallet", w, "RequestedTo", to));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Request " + id + " of Rs " + money + " sent to " + to));
    }

    /** Moves at least 2000 from the POS wallet to the prepaid or utility wallet. */
    static String addToWallet(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        String w = wallet(q.get("wallet"));
        BigDecimal amount = State.amount(q.get("amount"));
        if (w == null || amount == null || amount.compareTo(new BigDecimal(2000)) < 0) return Json.fail("Amount should be at least 2000");
        if (s.balance(u.mobile, w).isEmpty()) return Json.fail("No " + w + " wallet");
        if (s.debit(u.mobile, State.MPOS, amount, "To " + w + " wallet") == null) return Json.fail("Insufficient POS wallet balance");
        s.credit(u.mobile, w, amount, "From POS wallet");
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Rs " + State.money(amount) + " added to " + w + " wallet"));
    }

    /** The transfers the user received, newest first. */
    static String received(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> t : s.transfers) if (u.mobile.equals(t.get("To"))) rows.add(0, t);
        return list(rows);
    }

    static String commission(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        List<Object> rows = new ArrayList<>();
        for (String[] slab : s.slabs) {
            if (slab[1].equals(u.role)) rows.add(Json.obj("Operator", s.operator(Integer.parseInt(slab[2])).name, "Commission", slab[3]));
        }
        return list(rows);
    }
}
