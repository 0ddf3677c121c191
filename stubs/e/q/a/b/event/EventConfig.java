package e.q.a.b.event;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import deviceregister.common.EventListener;
import deviceregister.core.DeviceRegisterManager;
import net.http.HttpClient;

/**
 * Stand-in for the analytics SDK's network helper: id validity, the request URL and the post
 * through the SDKs' HttpClient (no encrypted first try: the body goes as it is).
 */
public final class EventConfig {
    public static EventListener listener;

    /** Empty and "0" ids are the server's "no id". */
    public static boolean isInvalidId(String id) {
        return TextUtils.isEmpty(id) || "0".equals(id);
    }

    public static String buildUrl(String url, boolean isApi) {
        return AccountManager.addCommonParams(url, isApi);
    }

    public static String postWithFallback(String url, byte[] body, Context context, boolean retry) throws Exception {
        return HttpClient.sInstance.post(url, body, true, "application/json; charset=utf-8", false);
    }

    /** The registration ids as common request parameters. */
    public static void putCommonParams(Map<String, String> params, boolean withIds) {
        if (withIds) {
            DeviceRegisterManager.fillDeviceIds(params);
        }
    }
}
