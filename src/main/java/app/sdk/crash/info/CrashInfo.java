package app.sdk.crash.info;

/**
 * Summary of one crash: when, what, and the app and device it happened on.
 */
public class CrashInfo {
    public long reportTime;
    public long crashTime;
    public String eventType;
    public String title;
    public String typeCode;
    public String appVersion;
    public String updateVersionCode;
    public String sdkVersion;
    public String mccMnc;
    public String access;
    public String aid;
    public String deviceId;
    public String deviceModel;
    public String osName;
    public String osVersion;
}
