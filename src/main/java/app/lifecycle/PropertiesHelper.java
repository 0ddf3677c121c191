/*
 * Lazily built singleton exposing configuration values from two sources read once at construction:
 * a JSON channel record and the ss.properties asset.
 */
package app.lifecycle;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

import common.text.Strings;

public class PropertiesHelper {
    private static final String TAG = "TtProperties";
    public static volatile PropertiesHelper instance;
    public JSONObject jsonConfig;
    public Properties properties;

    /**
     * Returns null when the channel text is empty, is not valid JSON, or lacks a non-empty value
     * under the channel key, since JSONObject.getString throws for a missing key; every failure is
     * logged and swallowed.
     */
    public final JSONObject readChannelJson(Context context) {
        try {
            String channelInfo = e.a.q.b.a(context);
            if (TextUtils.isEmpty(channelInfo)) {
                Logger.d(TAG, "apk channel info is null");
                return null;
            }
            JSONObject json = new JSONObject(channelInfo);
            boolean hasChannel;
            try {
                hasChannel = !TextUtils.isEmpty(json.getString("meta_umeng_channel"));
            } catch (Throwable th) {
                Logger.d(TAG, th.getMessage(), th);
                hasChannel = false;
            }
            if (!hasChannel) {
                return null;
            }
            Logger.d(TAG, json.toString());
            return json;
        } catch (Throwable th) {
            Logger.d(TAG, th.getMessage(), th);
            return null;
        }
    }

    public PropertiesHelper(Context context) {
        Logger.d(TAG, "PropertiesUtils: init");
        this.properties = new Properties();
        try {
            // The JSON read cannot throw here; a failure to open or load the asset lands in the
            // catch, leaving properties empty while jsonConfig may already be set.
            this.jsonConfig = readChannelJson(context);
            try (InputStream in = context.getAssets().open("ss.properties")) {
                this.properties.load(in);
            }
            Logger.d(TAG, "PropertiesUtils mJSONObject: " + this.jsonConfig);
            Logger.d(TAG, "PropertiesUtils mProperties: " + this.properties);
        } catch (Exception e) {
            Logger.d(TAG, Strings.newBuilder("PropertiesUtils: exception, ").append(e.toString()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Double-checked with a volatile field, so only the first caller's context is used and later
     * contexts are ignored.
     */
    public static PropertiesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PropertiesHelper.class) {
                if (instance == null) {
                    instance = new PropertiesHelper(context);
                }
            }
        }
        return instance;
    }

    public final Object getValue(String key) {
        Object value;
        try {
            if (this.jsonConfig != null) {
                // Once a JSON record exists it is the only source: JSONObject.get throws for a
                // missing key, the catch turns that into null, and properties is never consulted.
                value = this.jsonConfig.get(key);
            } else if (this.properties.containsKey(key)) {
                value = this.properties.get(key);
            } else {
                value = null;
            }
            Logger.d(TAG, key + " = " + value);
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        Object value = getValue(key);
        Logger.d(TAG, "getString: keyName:" + key + "; def:" + defaultValue + "; obj:" + value);
        // Non-string values fall back too: a JSON number 5 under the key yields defaultValue.
        if (value instanceof String) {
            return (String) value;
        }
        return defaultValue;
    }
}
