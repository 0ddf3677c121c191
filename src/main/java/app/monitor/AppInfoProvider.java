/*
 * Supplies crash dumps with the session key, device id, user id and a map of common parameters,
 * reading AccountManager, EventConfig and the stored properties fresh on each call.
 */
package app.monitor;

import android.text.TextUtils;

import app.base.BaseApplication;
import app.lifecycle.PropertiesHelper;
import e.q.a.b.event.AccountManager;
import e.q.a.b.event.EventConfig;
import app.crash.DumpHandle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 日志在崩溃的时候获得一些基础的信息
public final class AppInfoProvider implements DumpHandle {
    public String getSessionId() {
        return AccountManager.sessionKey;
    }

    public Map<String, Object> getCommonParams() {
        Map<String, Object> hashMap = new HashMap<>();
        Map<String, String> hashMap2 = new HashMap<>();
        EventConfig.putCommonParams(hashMap2, true);
        for (String str : hashMap2.keySet()) {
            String str2 = hashMap2.get(str);
            // EventConfig fills the string map first; an entry whose key or value is null or empty
            // is dropped, so {os=android, ch=null} keeps only os.
            if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
                hashMap.put(str, str2);
            }
        }
        // Added after the filter, so release_build is always present, falling back to the given
        // default when the property is unset.
        hashMap.put("release_build", PropertiesHelper.getInstance(BaseApplication.companion.getInstance()).getString("release_build", ""));
        return hashMap;
    }

    public String getDeviceId() {
        return AccountManager.getDeviceId();
    }

    public List<String> getPatchInfo() {
        return null;
    }

    public Map<String, Integer> getPluginInfo() {
        return null;
    }

    public long getUserId() {
        // Parses the string id; a non-numeric id throws NumberFormatException to the caller.
        return Long.valueOf(AccountManager.getUserId());
    }
}
