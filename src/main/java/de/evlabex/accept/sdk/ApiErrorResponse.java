package de.evlabex.accept.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Errors in a JSON answer of the accept back end: {"errors":[{"code":"-300","message":"..."}]}. The
 * first error gives the code and message; without errors both stay "".
 */
public class ApiErrorResponse {
    /** The code of a validation error, used when an answer's code is not a number. */
    public static final String VALIDATION_ERROR = "-300";

    private String code = "";
    private String message = "";
    private String messageBody = "";
    private boolean errors = false;

    /** Reads an error body; a body that is not such JSON gives no errors. */
    void parseErrors(String body) {
        messageBody = body;
        try {
            parsePaymentErrors(new JSONObject(body));
        } catch (JSONException e) {
            L.e("ApiErrorResponse", "Error body is not JSON", e);
        }
    }

    /** Reads the "errors" of a JSON answer, such as a payment. */
    void parsePaymentErrors(JSONObject json) {
        if (messageBody.isEmpty()) {
            messageBody = json.toString();
        }
        JSONArray list = json.optJSONArray("errors");
        JSONObject first = list == null ? null : list.optJSONObject(0);
        if (first != null) {
            errors = true;
            code = first.optString("code", "");
            message = first.optString("message", "");
        }
    }

    public boolean hasErrors() {
        return errors;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
