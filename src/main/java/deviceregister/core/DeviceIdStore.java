package deviceregister.core;

import android.content.Context;
import android.content.SharedPreferences;

import deviceregister.core.service.provider.IdProvider;
import deviceregister.core.util.PrefsUtils;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the server's device id and the locally made ids in the register preferences. Hardware
 * serials and the udid are not readable by an app here, so they are null.
 */
public class DeviceIdStore implements IdProvider {
    public final SharedPreferences prefs;

    public DeviceIdStore(Context context) {
        prefs = context.getSharedPreferences(PrefsUtils.getPrefsName(), Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        return prefs.getString("device_id", "");
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString("device_id", deviceId).apply();
    }

    public void clear(String key) {
        prefs.edit().remove(key).apply();
    }

    /** Only "clearMigrationInfo" is known: it drops the ids a migrated install carried over. */
    public void invokeMethod(Context context, String name) {
        if ("clearMigrationInfo".equals(name)) {
            prefs.edit().remove("install_id").remove("last_config_time").apply();
        }
    }

    /** A random id made once and kept; create=false only reads it. */
    public String getOpenUdid(boolean create) {
        String id = prefs.getString("openudid", null);
        if (id == null && create) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("openudid", id).apply();
        }
        return id;
    }

    public String getClientUdid() {
        String id = prefs.getString("clientudid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("clientudid", id).apply();
        }
        return id;
    }

    public String getSerialNumber() {
        return null;
    }

    public String[] getSimSerialNumbers() {
        return null;
    }

    public String getUdid() {
        return null;
    }

    public JSONArray getCachedList() {
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject().put("device_id", getDeviceId()).put("openudid", getOpenUdid(false)));
        } catch (Exception ignored) {
        }
        return list;
    }
}
