package app.sdk.apm.version;

/**
 * The app's version fields as reports carry them.
 */
public class VersionInfo {
    public String versionCode;
    public String versionName;
    public String manifestVersionCode;
    public String updateVersionCode;
    public String appVersion;
}
