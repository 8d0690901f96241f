package de.evlabex.accept.sdk;

import de.evlabex.accept.sdk.model.WCDCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An XML error of the payment gateway: the elements TYPE, NUMBER, MESSAGE and ADVICE (inside ERROR),
 * GuWID and TimeStamp. A missing element reads as "".
 */
public class WDErrorResponse {
    private String code = "";
    private String message = "";
    private String type = "";
    private String advice = "";
    private String guwid = "";
    private String timestamp = "";

    void parseErrors(String xml) {
        code = element(xml, "NUMBER");
        message = element(xml, "MESSAGE");
        type = element(xml, "TYPE");
        advice = element(xml, "ADVICE");
        guwid = element(xml, "GuWID");
        timestamp = element(xml, "TimeStamp");
    }

    private static String element(String xml, String name) {
        if (xml == null) {
            return "";
        }
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public String getAdvice() {
        return advice;
    }

    public String getGuwid() {
        return guwid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /** The gateway code as a WCDCode, or null when it is not a known number. */
    public WCDCode getEvlabexError() {
        try {
            return WCDCode.forValue(Integer.parseInt(code));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
