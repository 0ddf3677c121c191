package sdk.host.app.info;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The host app's language, region and package for the register header. */
public final class AppInfoHelper {
    public static String language;
    public static String region;

    public static void addAppInfo(JSONObject header, Context context) throws JSONException {
        header.put("app_name", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        header.put("package", context.getPackageName());
    }
}
