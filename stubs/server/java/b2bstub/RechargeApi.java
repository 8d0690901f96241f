// Stand-in for the app's B2B back end (not the real server): endpoints for recharge, bills, DTH plans.
package b2bstub;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Recharge1 (form POST), GetElectricityBill, DTHPlans (GET).
 * Recharge1 needs the key of KeyUpdate and records option1..4 with the recharge; electricity, gas, landline and
 * insurance bills are paid from the utility wallet, the rest from the prepaid wallet. Rule: the operator declines a number ending in "000"; that recharge
 * is recorded as "Failed" and nothing is charged.
 * GetElectricityBill: the bill of an account is due 100 + the number of its last three digits, billed on the 1st
 * and due on the 15th of this month. DTHPlans takes the user's password as Token and lists the seed's plans of the
 * plan code (OperatorID).
 */
final class RechargeApi {
    private static final List<String> BILLS = List.of("ElectricityOperator", "GasOperator", "LandlineOperator", "InsuranceOperator");

    private RechargeApi() {
    }

    static void register(B2BServer s) {
        s.on(CoreApi.P + "Recharge1", RechargeApi::recharge)
                .on(CoreApi.P + "GetElectricityBill", RechargeApi::bill)
                .on("/plansservices.asmx/DTHPlans", RechargeApi::plans);
    }

    static String recharge(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        if (!s.keyMatches(u.mobile, q.get("_Key"))) return Json.fail("Invalid key, please try again");
        String id = q.getOrDefault("_OperatorID", "");
        State.Operator op = id.matches("\\d{1,9}") ? s.operator(Integer.parseInt(id)) : null;
        if (op == null) return Json.fail("Unknown operator");
        String number = q.getOrDefault("_Mobile", "").trim();
        BigDecimal amount = State.amount(q.get("_Amount"));
        if (number.isEmpty() || amount == null) return Json.fail("Enter a valid number and amount");
        if (number.endsWith("000")) {
            State.Recharge r = s.addRecharge(u.mobile, number, op.name, amount, "Failed");
            r.options = options(q);
            return Json.fail("Recharge " + r.id + " failed: " + op.name + " declined " + number);
        }
        String wallet = BILLS.contains(op.category) ? State.UTILITY : State.PREPAID;
        if (s.debit(u.mobile, wallet, amount, op.name + " " + number) == null) {
            return Json.fail("Insufficient balance in the " + wallet + " wallet");
        }
        State.Recharge r = s.addRecharge(u.mobile, number, op.name, amount, "Success");
        r.options = options(q);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message",
                "Recharge " + r.id + " of Rs " + r.amount + " for " + number + " (" + op.name + ") successful"));
    }

    private static String options(Map<String, String> q) {
        return String.join("|", q.getOrDefault("option1", ""), q.getOrDefault("option2", ""),
                q.getOrDefault("option3", ""), q.getOrDefault("option4", ""));
    }

    static String bill(Map<String, String> q, State s) {
        State.Operator op = null;
        for (String c : BILLS) for (State.Operator o : s.operators(c)) if (!o.viewBill.isEmpty() && o.viewBill.equals(q.get("Opid"))) op = o;
        if (op == null) return Json.fail("Unknown operator");
        String account = q.getOrDefault("AcountNo", "").trim(), digits = account.replaceAll("\\D", "");
        if (account.isEmpty()) return Json.fail("Enter the consumer number");
        int last = digits.isEmpty() ? 0 : Integer.parseInt(digits.substring(Math.max(0, digits.length() - 3)));
        DateTimeFormatter f = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", op.name + " bill", "CustomerName", "Consumer " + account,
                "BillDate", month.format(f), "DueDate", month.withDayOfMonth(15).format(f), "DueAmt", String.valueOf(100 + last)));
    }

    static String plans(Map<String, String> q, State s) {
        if (s.auth(q.get("UMobile"), q.get("Token")) == null) return Json.fail(CoreApi.BAD_LOGIN);
        String code = q.getOrDefault("OperatorID", "");
        if (code.isEmpty()) return Json.fail("Unknown operator");
        List<Object> out = new ArrayList<>();
        for (State.Plan p : s.plans(code)) out.add(Json.obj("Amount", p.amount, "Name", p.name, "Validity", p.validity));
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", out.size() + " plans", "Plans", out));
    }
}
