/*
 * Pairs a terminal id with the configuration version applied to it, and saves or reads the pair as
 * JSON; the id is fixed, while updateConfVersion changes the version in place.
 */
package de.evlabex.accept.extension.thyron.model;

import org.json.JSONException;
import org.json.JSONObject;

/** The configuration version applied to one terminal; kept as {"deviceId": ..., "confVersion": ...}. */
public class DeviceVersion {
    private final String deviceId;
    private int confVersion;

    public DeviceVersion(String deviceId, int confVersion) {
        this.deviceId = deviceId;
        this.confVersion = confVersion;
    }

    public static DeviceVersion fromJSON(JSONObject json) throws JSONException {
        // getInt also accepts a numeric string such as "3", and throws JSONException when the
        // value is missing or not a number.
        return new DeviceVersion(json.getString("deviceId"), json.getInt("confVersion"));
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("deviceId", deviceId).put("confVersion", confVersion);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getConfVersion() {
        return confVersion;
    }

    public void updateConfVersion(int confVersion) {
        this.confVersion = confVersion;
    }
}
