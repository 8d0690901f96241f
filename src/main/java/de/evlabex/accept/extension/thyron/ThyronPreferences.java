/*
 * Keeps Thyron terminal configuration state in a SharedPreferences file for each user. getInstance
 * caches one instance and replaces it when AcceptSDK.getUserId differs from the user id stored in
 * the current file. The file holds the version stored under THYRON_CONF_VERSION_ON_BC, the config
 * file paths joined with ';', the applied config version for each terminal serial, a JSON array of
 * DeviceVersion entries and the last connected USB and Bluetooth devices as JSON. The device array
 * is parsed once into thyronDevices, changed in memory and written back as a whole. Every setter
 * commits synchronously before it returns.
 */
package de.evlabex.accept.extension.thyron;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import de.evlabex.accept.extension.thyron.model.DeviceVersion;
import de.evlabex.accept.sdk.AcceptSDK;
import de.evlabex.accept.sdk.L;
import de.evlabex.accept.sdk.cnp.CNPDevice;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThyronPreferences {

    /*
     * thyron SHARED PREFERENCES
     */
    private static final String NAME = "THYRONEXTENSION_PREFERENCES";
    public static final String THYRON_CONF_VERSION = "configuration_version";
    public static final String THYRON_CONF_VERSION_ON_BC = "configuration_version_bc";
    public static final String LAST_CONFIG_UPDATE = "last_config_update";
    public static final String CONFIG_FILES = "config_string";
    public static final String FOR_USER_ID = "user_id";
    public static final String LAST_CONNECTED_DEVICE = "last_connected_device";

    public static final String THYRON_DEVICE_LIST = "thyron_devices_list";

    private static final String BT = "BT";
    private static final String USB = "USB";

    /**
     * A version of 0 means none has been recorded, and needsDeviceConfigUpdate treats it that way.
     */
    private final int DEFAULT_THYRON_CONF_VERSION = 0;
    private final String DEFAULT_THYRON_DEVICES_STRING = "[]";
    private final String DEFAULT_LAST_CONFIG_UPDATE = "";
    private final String DEFAULT_CONFIG_FILES = "";
    private final String DEFAULT_LAST_CONNECTED_DEVICE = "";

    private static ThyronPreferences mInstance = null;

    private SharedPreferences sharedPreferences = null;
    /**
     * Filled on the first getThyronDevices call. Later reads use this list, not the stored string,
     * and saveThyronDevices writes it back.
     */
    private List<DeviceVersion> thyronDevices = null;

    private ThyronPreferences(final Context context, int userId) {
        // The file name carries the user id, so user 7 gets "THYRONEXTENSION_PREFERENCES7".
        // Storing the id inside the file lets getInstance check whether the cached instance is
        // still current.
        sharedPreferences = context.getSharedPreferences(NAME + userId, Context.MODE_PRIVATE);
        setForUserId(userId);
    }

    public static ThyronPreferences getInstance(final Context context) {
        final int userId = AcceptSDK.getUserId();
        // A user change replaces the instance, and the new one opens that user's file with the
        // context passed to this call.
        if (mInstance != null && mInstance.getForUserId() == userId) {
            L.v("ThyronPreferences", "Get instance for user id " + userId);
            return mInstance;
        } else {
            L.e("ThyronPreferences", "NEW instance for for user id " + userId);
            return mInstance = new ThyronPreferences(context, userId);
        }
    }

    private int getForUserId() {
        // Returns -1 when no id has been stored.
        return  sharedPreferences.getInt(FOR_USER_ID, -1);
    }

    private void setForUserId(int userId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(FOR_USER_ID, userId);
        editor.commit();
    }


    /**
     * *********** Thyron devices ***************
     * <p>
     * We are supporting multiple thyron devices which means that we have to remember which device
     * should be updated.
     */

    private String getThyronDevicesString() {
        return sharedPreferences.getString(THYRON_DEVICE_LIST, DEFAULT_THYRON_DEVICES_STRING);
    }

    private void setThyronDevicesString(String devices) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(THYRON_DEVICE_LIST, devices);
        editor.commit();
    }

    /**
     * Version for which the configuration files have been downloaded
     */
    public int getThyronConfVerionFromBC() {
        return sharedPreferences.getInt(THYRON_CONF_VERSION_ON_BC, DEFAULT_THYRON_CONF_VERSION);
    }

    public void setThyronConfVersionFromBC(int ver) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(THYRON_CONF_VERSION_ON_BC, ver);
        editor.commit();
    }


    /**
     * Files path for thyron configuration files
     */

    public String[] getConfigFiles() {
        // The paths are stored as one string such as "a;b;c". The empty case is checked first
        // because splitting "" would give [""] rather than an empty array.
        String configs = sharedPreferences.getString(CONFIG_FILES, DEFAULT_CONFIG_FILES);

        if (TextUtils.isEmpty(configs)) {
            return new String[]{};
        }
        return configs.split(";");
    }

    public void setConfigFiles(String[] filesPaths) {
        String list = "";

        // Each path is followed by ';', and the last one is cut off below, so {"x","y"} becomes
        // "x;y;" and then "x;y". An empty array stores "".
        for (int i = 0; i < filesPaths.length; ++i) {
            L.d("ThyronPreferences", "adding config file: " + filesPaths[i]);
            list += filesPaths[i] + ";";
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (list == null || list.length() == 0) {
            editor.putString(CONFIG_FILES, "");
        } else {
            if (list.length() > 0) {
                String newList = list.substring(0, list.length() - 1);
                L.e("ThyronPreferences", "Whole config files string: " + newList);
                editor.putString(CONFIG_FILES, newList);
            }
        }

        editor.commit();
    }

    /**
     * If the whole string fails to parse, the list stays empty. If a single entry fails, only that
     * entry is skipped and the others still load. Callers get the cached list itself, so any
     * change they make alters the cache.
     */
    protected List<DeviceVersion> getThyronDevices() {
        if (thyronDevices == null) {
            thyronDevices = new LinkedList<>();
            String deviceString = getThyronDevicesString();
            JSONArray deviceArray = null;

            try {
                deviceArray = new JSONArray(deviceString);
            } catch (JSONException e) {
                L.e("ThyronPreferences", "Failed to create JSONArray object from serialized devices string", e);
            }

            if (deviceArray != null) {
                for (int i = 0; i < deviceArray.length(); ++i) {
                    try {
                        thyronDevices.add(DeviceVersion.fromJSON(deviceArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        L.e("ThyronPreferences", "Failed to deserialize single device", e);
                    }
                }
            }
        }
        return thyronDevices;
    }

    /**
     * Matching is by device id, so each id keeps one entry. A known device only gets its conf
     * version updated in place, a new one is appended, and then the whole list is saved.
     */
    private void addThyronDevice(DeviceVersion deviceVer) {
        List<DeviceVersion> devices = getThyronDevices();

        boolean wasUpdated = false;
        for (DeviceVersion ver : devices) {
            if (ver.getDeviceId().equals(deviceVer.getDeviceId())) {
                ver.updateConfVersion(deviceVer.getConfVersion());
                wasUpdated = true;
                break;
            }
        }

        if (!wasUpdated) {
            devices.add(deviceVer);
        }

        saveThyronDevices();
    }

    /**
     * Joins each entry's JSON with a trailing comma; for two devices the text is "[{..},{..},"
     * before the last character is replaced by "]". An entry that fails to serialize is left out
     * of the saved string.
     */
    private void saveThyronDevices() {
        String devicesString = "[";
        for (int i = 0; i < thyronDevices.size(); ++i) {
            DeviceVersion tmp = thyronDevices.get(i);
            try {
                devicesString += tmp.toJson().toString() + ",";
            } catch (JSONException e) {
                L.e("ThyronPreferences", "Failed to serialize single device", e);
            }
        }
        devicesString = devicesString.substring(0, devicesString.length() - 1);
        devicesString += "]";

        setThyronDevicesString(devicesString);
    }

    /**
     * The serial is turned into a string the same way addThyronDevice stores it, so the ids
     * compare equal. Returns null when no entry matches.
     */
    public DeviceVersion getDeviceForId(ThyronTerminal terminal) {
        for (DeviceVersion ver : getThyronDevices()) {
            if (ver.getDeviceId().compareTo("" + terminal.getSerialNo()) == 0) {
                return ver;
            }
        }
        return null;
    }

    /**
     * Applied 0 means nothing is recorded for this serial, so an update is needed. Otherwise any
     * difference counts: applied 3 with 5 available gives true, and 5 with 5 gives false.
     */
    public boolean needsDeviceConfigUpdate(ThyronTerminal terminal) {

        int currentConfigVersionApplied = getThyronConfVerionCurrentUsed(terminal);
        int configVersionAvailable = getThyronConfVerionFromBC();

        if (currentConfigVersionApplied == 0) {
            return true;
        }

        return (currentConfigVersionApplied != configVersionAvailable);
    }

    public int getThyronConfVerionCurrentUsed(ThyronTerminal thyron) {
        // The key is the base name plus the serial, so serial 1234 reads
        // "configuration_version1234".
        return sharedPreferences.getInt(THYRON_CONF_VERSION + thyron.getSerialNo(), DEFAULT_THYRON_CONF_VERSION);
    }

    public void rememberThyronConfigUpdated(ThyronTerminal thyron, int ver) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(THYRON_CONF_VERSION + thyron.getSerialNo(), ver);
        editor.commit();
    }

    public void addThyronDevice(ThyronTerminal terminal, int appliedConfVersion) {
        DeviceVersion devVersion = new DeviceVersion("" + terminal.getSerialNo(), appliedConfVersion);
        addThyronDevice(devVersion);
    }

    /**
     * Save last connected device
     *
     * @param connected
     */
    public void setLastConnectedDevice(CNPDevice connected, Boolean isBluetooth) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONObject serialized = null;

        // A non-null isBluetooth decides the key even when the device is the other kind. In that
        // case serialized stays null and "" is written under that key. With a null flag the key
        // follows the device's class. With both null, "" is written under the bare
        // LAST_CONNECTED_DEVICE key.
        String deviceType = "";
        if (isBluetooth != null) {
            if (isBluetooth) {
                deviceType = BT;
            } else {
                deviceType = USB;
            }
        }

        if (connected != null) {
            if (isBluetooth == null) {
                if (connected instanceof SpireUsbDevice) {
                    serialized = ((SpireUsbDevice) connected).toJSON();
                    deviceType = USB;
                    L.v("ThyronPreferences", "Saving last connected USB");
                }
                if (connected instanceof SpireBluetoothDevice) {
                    serialized = ((SpireBluetoothDevice) connected).toJSON();
                    deviceType = BT;
                    L.v("ThyronPreferences", "Saving last connected BT");
                }
            } else {
                if (!isBluetooth && connected instanceof SpireUsbDevice) {
                    serialized = ((SpireUsbDevice) connected).toJSON();
                    L.v("ThyronPreferences", "Saving last connected USB");
                    deviceType = USB;
                }

                if (isBluetooth && connected instanceof SpireBluetoothDevice) {
                    serialized = ((SpireBluetoothDevice) connected).toJSON();
                    deviceType = BT;
                    L.v("ThyronPreferences", "Saving last connected BT");
                }
            }
        }

        // not stacking as list, so only the last device per type is saved
        if (serialized != null) {
            L.v("Accept_ThyronPreferences", "setLastConnectedDevice: " + deviceType + " " + serialized.toString());
            editor.putString(LAST_CONNECTED_DEVICE + deviceType, serialized.toString());
        } else {
            L.v("Accept_ThyronPreferences", "setLastConnectedDevice: " + deviceType + " " + "null");
            editor.putString(LAST_CONNECTED_DEVICE + deviceType, "");
        }

        editor.commit();
    }

    public CNPDevice getLastConnectedDevice(boolean isBluetooth) {
        L.v("Accept_ThyronPreferences", "getLastConnectedDevice");
        // Reads the key for the requested kind only; a missing or empty value returns null.
        String deviceType = (isBluetooth) ? BT : USB;
        String lastConnDeviceString = sharedPreferences.getString(LAST_CONNECTED_DEVICE + deviceType, DEFAULT_LAST_CONNECTED_DEVICE);

        if (TextUtils.isEmpty(lastConnDeviceString)) {
            return null;
        }

        L.v("Accept_ThyronPreferences", lastConnDeviceString);

        // Any exception from parsing the JSON or from the device constructors lands in the catch
        // below.
        try {
            final JSONObject serialized = new JSONObject(lastConnDeviceString);

            // The kind of object built depends on the flag, not on anything in the stored JSON.
            return (isBluetooth) ? new SpireBluetoothDevice(serialized) : new SpireUsbDevice(serialized);
        } catch (Exception e) {
            // clear the stored entry so the unreadable value is not loaded again
            setLastConnectedDevice(null, isBluetooth);
            L.e("ThyronPreferences", "Failed to create device from serialized string", e);
        }

        return null;
    }
}
