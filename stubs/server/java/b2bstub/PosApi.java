// Stand-in for the app's B2B back end (not the real server): endpoints for POS terminal, card transaction upload.
package b2bstub;

import java.math.BigDecimal;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** mposmachinecheck (form POST) and MposResponse_APP2.aspx (multipart POST). */
final class PosApi {
    private PosApi() {
    }

    static void register(B2BServer s) {
        s.on(CoreApi.P + "mposmachinecheck", PosApi::machineCheck)
                .on("/MposResponse_APP2.aspx", PosApi::upload);
    }

    static String machineCheck(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        String[] t = s.terminal(u.mobile);
        if (t == null) return Json.fail("No POS terminal is mapped to this account");
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Terminal " + t[1], "Vendor", t[0], "TerminalId", t[1]));
    }

    /** Records the transaction of the uploaded reader JSON ("Response") for the user "MobileNo". */
    static String upload(Map<String, String> q, State s) {
        State.User u = s.user(q.get("MobileNo"));
        if (u == null) return Json.fail("Unknown user");
        BigDecimal amount = State.amount(q.get("Amount"));
        if (amount == null) return Json.fail("Invalid amount");
        String r = String.valueOf(q.get("Response"));
        String id = field(r, "transactionId");
        if (id.isEmpty()) return Json.fail("No transaction id in the response");
        String[] t = s.terminal(u.mobile);
        String terminal = field(r, "terminalID");
        s.addCardTransaction(u.mobile, Json.obj("transactionid", id, "terminalid", terminal.isEmpty() && t != null ? t[1] : terminal,
                "amount", State.money(amount), "status", field(r, "status"),
                "trandate", field(r, "date"), "cardholdername", field(r, "cardHolderName"), "cardtype", field(r, "cardType"),
                "cardnumber", field(r, "cardNumber"), "paymentmethod", q.getOrDefault("Vendor", ""),
                "merchantrefinvoicenumber", field(r, "merchantRefInvoiceNo"), "transactiontype", q.getOrDefault("TransactionType", "")));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Transaction " + id + " saved"));
    }

    /** The first value of the key (case ignored) anywhere in the JSON text, "" when absent. */
    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\]\\s]+))",
                Pattern.CASE_INSENSITIVE).matcher(json);
        if (!m.find() || "null".equals(m.group(2))) return "";
        return m.group(1) != null ? m.group(1) : m.group(2);
    }
}
