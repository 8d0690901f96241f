// Stand-in for the app's B2B back end (not the real server): endpoints for login, operators, balance, media, key.
package b2bstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Login, GetOperators, BalanceCheck, ReferalURL, GetBanner, Getvideo, KeyUpdate (GET, or a form POST where a password is sent). */
final class CoreApi {
    static final String P = "/api/B2BSecureService.asmx/";
    static final String BAD_LOGIN = "Invalid mobile number or password";
    /** The lists of GetOperators' "Operators" object, in order; operator records of the seed name one of them. */
    static final String[] CATEGORIES = {"PrepaidOperator", "PostpaidOperator", "DthOperator", "ElectricityOperator",
            "LandlineOperator", "GasOperator", "InsuranceOperator", "DTHBookingOperator"};

    private CoreApi() {
    }

    static void register(B2BServer s) {
        s.on(P + "Login", CoreApi::login)
                .on(P + "GetOperators", CoreApi::operators)
                .on(P + "BalanceCheck", CoreApi::balance)
                .on(P + "ReferalURL", CoreApi::referral)
                .on(P + "GetBanner", (q, st) -> media(q, st, "Data", st.banners()))
                .on(P + "Getvideo", (q, st) -> media(q, st, "MESSAGE", st.videos()))
                .on(P + "KeyUpdate", CoreApi::keyUpdate);
    }

    static String login(Map<String, String> q, State s) {
        State.User u = s.login(q.get("_UMobile"), q.get("_UPassword"), q.get("_DeviceId"));
        if (u == null) return Json.fail(BAD_LOGIN);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Login successful", "UserID", u.userId,
                "Name", u.name, "Mobile", u.mobile, "RoleID", u.role, "OutletName", u.outlet, "EmailID", u.email,
                "PinPasscodeFlag", String.valueOf(u.pinFlag), "PinPassword", u.pin));
    }

    static String operators(Map<String, String> q, State s) {
        Map<String, Object> lists = Json.obj();
        int n = 0;
        for (String c : CATEGORIES) {
            List<Object> ops = new ArrayList<>();
            for (State.Operator o : s.operators(c)) {
                ops.add(Json.obj("OPID", o.id, "OPNAME", o.name, "Image", o.image, "Param1", o.param1,
                        "Param2", o.param2, "Param3", o.param3, "Param4", o.param4, "ViewBillOP", o.viewBill));
            }
            n += ops.size();
            lists.put(c, ops);
        }
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", n + " operators", "Operators", lists));
    }

    static String balance(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(BAD_LOGIN);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Balance of " + u.name,
                "PrepaidWallet", s.balance(u.mobile, State.PREPAID), "UtilityWallet", s.balance(u.mobile, State.UTILITY),
                "Mposwallet", s.balance(u.mobile, State.MPOS), "IsLogin", "1", "version", s.setting("version"),
                "URL", u.url, "FreeURL", u.freeUrl, "AepsApiuserid", u.aepsUser, "AepsPassword", u.aepsPass,
                "ChildBalance", new ArrayList<>()));
    }

    static String referral(Map<String, String> q, State s) {
        State.User u = s.userById(q.get("UserID"));
        if (u == null) return Json.fail("Unknown user");
        return Json.write(Json.obj("RESPONSESTATUS", "1", "URL", u.url, "FreeURL", u.freeUrl));
    }

    static String media(Map<String, String> q, State s, String listKey, List<State.Media> items) {
        if (s.auth(q.get("_UMobile"), q.get("_UPassword")) == null) return Json.fail(BAD_LOGIN);
        List<Object> out = new ArrayList<>();
        for (State.Media m : items) out.add(Json.obj("Title", m.title, "Url", m.url, "Descryp", m.desc));
        return Json.write(Json.obj("RESPONSESTATUS", "1", listKey, out));
    }

    static String keyUpdate(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_UPassword"));
        if (u == null) return Json.fail(BAD_LOGIN);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", "Key updated", "Key", s.deviceKey(u, q.get("_DeviceId"))));
    }
}
