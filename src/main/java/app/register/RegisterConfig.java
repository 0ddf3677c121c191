package app.register;

/** Switches of the device registration and the address it registers at. */
public final class RegisterConfig {
    public static boolean logEnabled;
    public static String[] idKeys;
    public static boolean fromActivity;
    public static boolean enabled = true;
    public static boolean longRetry;
    public static ConfigHook hook;

    /** The register endpoint on the app host (the HTTP client routes the app's hosts). */
    public static String[] getUrls() {
        return new String[]{"https://app-host.example/service/2/device_register/"};
    }

    public interface ConfigHook {
        boolean isEnabled();
    }
}
