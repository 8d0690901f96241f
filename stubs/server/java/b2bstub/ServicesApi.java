// Stand-in for the app's B2B back end (not the real server): endpoints for money transfer, PAN agent, other services.
package b2bstub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** GetSender, SendMoney, GetPANstatus, panregister (form POST); Getservices, DocFieldByService, B2BUploadData. */
final class ServicesApi {
    static final String R = "/webserives/registrationservice.asmx/";
    /** panregister's form fields, all required. */
    static final String[] PAN_FIELDS = {"name", "contactperson", "Mobilenumber", "alternatenumber", "email",
            "location", "pan", "Aadhar", "dob", "pincode", "state"};

    private ServicesApi() {
    }

    static void register(B2BServer s) {
        s.on(CoreApi.P + "GetSender", ServicesApi::sender)
                .on(CoreApi.P + "SendMoney", ServicesApi::sendMoney)
                .on(CoreApi.P + "GetPANstatus", ServicesApi::panStatus)
                .on(CoreApi.P + "panregister", ServicesApi::panRegister)
                .on(R + "Getservices", ServicesApi::services)
                .on(R + "DocFieldByService", ServicesApi::fields)
                .on(R + "B2BUploadData", ServicesApi::upload);
    }

    static String sender(Map<String, String> q, State s) {
        if (s.auth(q.get("_UMobile"), q.get("_UPassword")) == null) return Json.fail(CoreApi.BAD_LOGIN);
        State.Sender d = s.senders.get(q.get("_SenderMobileNo"));
        if (d == null) return Json.fail("Sender " + q.get("_SenderMobileNo") + " is not registered");
        List<Object> list = new ArrayList<>();
        for (String[] b : d.beneficiaries) {
            list.add(Json.obj("RecipientId", b[0], "Name", b[1], "AccountNo", b[2], "IFSC", b[3], "BankName", b[4]));
        }
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", list.size() + " beneficiaries",
                "SenderName", d.name, "Beneficiary", list));
    }

    static String sendMoney(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        if (!s.keyMatches(u.mobile, q.get("_Key"))) return Json.fail("Invalid key, please try again");
        State.Sender d = s.senders.get(q.get("_SenderMobileNo"));
        String[] b = null;
        for (String[] x : d == null ? new ArrayList<String[]>() : d.beneficiaries) {
            if (x[0].equals(q.get("_Recipientid")) && x[2].equals(q.get("_BankAccount"))) b = x;
        }
        if (b == null) return Json.fail("Unknown sender or beneficiary");
        String channel = q.get("_Channel");
        if (!"1".equals(channel) && !"2".equals(channel)) return Json.fail("Choose IMPS or NEFT");
        BigDecimal amount = State.amount(q.get("_Amount"));
        if (amount == null) return Json.fail("Invalid amount");
        if (s.debit(u.mobile, State.PREPAID, amount, "Money transfer to " + b[2]) == null) {
            return Json.fail("Insufficient balance");
        }
        State.Transfer t = new State.Transfer("DMT" + (1001 + s.moneyTransfers.size()), u.mobile, d.mobile, b, amount, channel);
        s.moneyTransfers.add(t);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Transfer successful", "TransactionID", t.id,
                "LiveID", t.bankRef, "Date", t.date));
    }

    /** PSAResponse's shape: {"PAN":{"TABLE":{"RESPONSESTATUS":..,"MESSAGE":..}}}. */
    static String pan(String status, String message) {
        return Json.write(Json.obj("PAN", Json.obj("TABLE", Json.obj("RESPONSESTATUS", status, "MESSAGE", message))));
    }

    static String panStatus(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        Map<String, String> p = s.panAgents.get(u.mobile);
        if (p == null) return pan("0", "You are not registered as a PAN agent");
        return pan("1", "PAN agent " + p.get("pan") + ": " + p.get("status"));
    }

    static String panRegister(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return pan("0", CoreApi.BAD_LOGIN);
        if (s.panAgents.get(u.mobile) != null) return pan("0", "You are already registered as a PAN agent");
        Map<String, String> p = new LinkedHashMap<>();
        for (String f : PAN_FIELDS) {
            String v = q.get(f);
            if (v == null || v.isBlank()) return pan("0", f + " is required");
            p.put(f, v.trim());
        }
        p.put("status", "Pending");
        s.panAgents.put(u.mobile, p);
        return pan("1", "Registration received for PAN " + p.get("pan") + ", status Pending");
    }

    static String services(Map<String, String> q, State s) {
        List<Object> list = new ArrayList<>();
        for (State.Service v : s.services.values()) list.add(Json.obj("Id", v.id, "Operator", v.name));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "Services", list));
    }

    static String fields(Map<String, String> q, State s) {
        State.Service v = s.services.get(q.get("serviceID"));
        if (v == null) return Json.fail("Unknown service");
        List<Object> list = new ArrayList<>();
        for (String f : v.fields) list.add(Json.obj("COLUMN_NAME", f));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "ServicesFieldsAndDocs", list));
    }

    /** Multipart: "LoginID" and "ServiceID" (JSON strings), "name" per field, and a part per field with its value. */
    static String upload(Map<String, String> q, State s) {
        State.User u = s.userById(unquote(q.get("LoginID")));
        State.Service v = s.services.get(unquote(q.get("ServiceID")));
        if (u == null || v == null) return Json.fail("Unknown user or service");
        Map<String, String> form = new LinkedHashMap<>();
        for (String f : v.fields) {
            String x = q.get(f);
            if (x == null || x.isBlank()) return Json.fail(f + " is required");
            form.put(f, x.trim());
        }
        form.put("LoginID", u.userId);
        v.submissions.add(form);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message",
                v.name + " request " + v.id + "-" + v.submissions.size() + " received"));
    }

    private static String unquote(String v) {
        return v == null ? null : v.replaceAll("^\"|\"$", "");
    }
}
