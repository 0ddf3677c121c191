package lib.host.app.network.ttnet;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import lib.core.ttnet.NetworkDepend;

/**
 * Stand-in for the host side of the TTNet dependency: the context, the host suffix and a
 * key/value store (shared preferences) for the values TTNet keeps.
 */
public class AppNetworkDepend implements NetworkDepend {
    public final Context context;
    public final String hostSuffix;

    public AppNetworkDepend(Context context, String hostSuffix) {
        this.context = context;
        this.hostSuffix = hostSuffix;
    }

    public Context getContext() {
        return context;
    }

    public String getHostSuffix() {
        return hostSuffix;
    }

    private SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences("ttnet_provider", Context.MODE_PRIVATE);
    }

    public String getProviderString(Context ctx, String key, String defaultValue) {
        return prefs(ctx).getString(key, defaultValue);
    }

    public void saveMapToProvider(Context ctx, Map<String, ?> map) {
        SharedPreferences.Editor editor = prefs(ctx).edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
