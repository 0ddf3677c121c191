package app.register;

import android.text.TextUtils;

import app.base.BaseApplication;
import app.lifecycle.PropertiesHelper;

/** Switches of the device registration and the address it registers at. */
public final class RegisterConfig {
    public static boolean logEnabled;
    public static String[] idKeys;
    public static boolean fromActivity;
    public static boolean enabled = true;
    public static boolean longRetry;
    public static ConfigHook hook;

    /** The register host; ss.properties key {@code register_host} points it elsewhere. */
    public static final String DEFAULT_HOST = "https://app-host.example";

    public static String[] getUrls() {
        Object host = PropertiesHelper.getInstance(BaseApplication.companion.getInstance()).getValue("register_host");
        String base = host == null || TextUtils.isEmpty(host.toString()) ? DEFAULT_HOST : host.toString();
        return new String[]{base + "/service/2/device_register/"};
    }

    public interface ConfigHook {
        boolean isEnabled();
    }
}
