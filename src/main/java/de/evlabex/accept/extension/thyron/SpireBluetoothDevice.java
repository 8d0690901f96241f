/*
 * Holds a Bluetooth terminal's name and address and converts them to and from JSON; an object made
 * by toJSON can be read back through the JSONObject constructor.
 */
package de.evlabex.accept.extension.thyron;

import de.evlabex.accept.sdk.cnp.CNPDevice;

import org.json.JSONException;
import org.json.JSONObject;

/** A Spire terminal on Bluetooth; kept as {"name": ..., "address": ...}. */
public class SpireBluetoothDevice implements CNPDevice {
    private final String name;
    private final String address;

    public SpireBluetoothDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public SpireBluetoothDevice(JSONObject json) throws JSONException {
        // getString throws JSONException when either key is missing, so a stored device without an
        // address can't be rebuilt.
        this(json.getString("name"), json.getString("address"));
    }

    public JSONObject toJSON() {
        try {
            return new JSONObject().put("name", name).put("address", address);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
