package app.dispatch.settings.info;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the settings SDK's keeper of the ctx_infos the settings server last sent.
 */
public final class CtxInfoManager {
    private static CtxInfoManager instance;
    public final SharedPreferences preferences;

    private CtxInfoManager(Context context) {
        preferences = context.getSharedPreferences("__settings_ctx_info.sp", Context.MODE_PRIVATE);
    }

    public static synchronized CtxInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new CtxInfoManager(context);
        }
        return instance;
    }

    public void setCtxInfo(String ctxInfo) {
        preferences.edit().putString("key_ctx_info", ctxInfo).apply();
    }
}
