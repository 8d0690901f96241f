package de.evlabex.accept.extension.thyron;

import de.evlabex.accept.sdk.cnp.CNPDevice;

import org.json.JSONException;
import org.json.JSONObject;

/** A Spire terminal on USB, known by its USB device name; kept as {"deviceName": ...}. */
public class SpireUsbDevice implements CNPDevice {
    private final String deviceName;

    public SpireUsbDevice(String deviceName) {
        this.deviceName = deviceName;
    }

    public SpireUsbDevice(JSONObject json) throws JSONException {
        this(json.getString("deviceName"));
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject().put("deviceName", deviceName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
