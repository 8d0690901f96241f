// Stand-in for the app's B2B back end (not the real server): endpoints for AEPS details.
package b2bstub;

import java.util.Collections;
import java.util.Map;

/** GetBC_Detail (form POST). */
final class AepsApi {
    private AepsApi() {
    }

    static void register(B2BServer s) {
        s.on(CoreApi.P + "GetBC_Detail", AepsApi::bcDetail);
    }

    /** The user's AEPS details in one Table row: all empty unless AepsUserid/AEPSPass name the user's own account. */
    static String bcDetail(Map<String, String> q, State s) {
        State.User u = s.auth(q.get("_UMobile"), q.get("_Password"));
        if (u == null) return Json.fail(CoreApi.BAD_LOGIN);
        State.Aeps a = u.aepsUser.equals(q.get("AepsUserid")) ? s.aeps(u.aepsUser, q.get("AEPSPass")) : null;
        Map<String, Object> row = a == null
                ? Json.obj("BCID", "", "MerchantId", "", "Password", "", "Mobileno", "", "Secretkey", "", "Saltkey", "", "EmailId", "", "CPID", "")
                : Json.obj("BCID", a.bcId, "MerchantId", a.merchantId, "Password", a.merchantPass, "Mobileno", a.mobile,
                        "Secretkey", a.secretKey, "Saltkey", a.saltKey, "EmailId", a.email, "CPID", a.cpid);
        row.put("UserId", u.userId);
        return Json.write(Json.obj("RESPONSESTATUS", "1", "message", a == null ? "No AEPS details" : "AEPS details",
                "Table", Collections.singletonList(row)));
    }
}
