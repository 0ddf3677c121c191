package e.q.a.b.event;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK (AppLog): its session hooks, which ActivityTracker calls as
 * activities come and go, its event entry points and its id getters. No analytics is sent from
 * this build: the hooks record nothing, the events it receives are kept in received and logged;
 * the ids are those of the device registration (DeviceRegisterManager).
 */
public final class AccountManager {
    /** The SDK's instance; none is created, as no analytics is sent. */
    public static AccountManager instance;
    /** The session key of the crash reports; there are no analytics sessions here. */
    public static String sessionKey;
    public UserInfo userInfo;
    /** The events the SDK received, in order. */
    public static final java.util.List<ReportItem> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void onActivityCreated(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }

    /** Readies the SDK before a request; nothing to ready here. */
    public static void prepare() {
    }

    /** Adds the SDK's common query parameters; it has none here, so url is returned as it is. */
    public static String addCommonParams(String url, boolean isApi) {
        return url;
    }

    /** The registered device id, "" until the registration has one. */
    public static String getDeviceId() {
        return deviceregister.core.DeviceRegisterManager.getDeviceId();
    }

    public static String getInstallId() {
        return deviceregister.core.DeviceRegisterManager.getInstallId();
    }

    /** No user signs in to the analytics SDK here. */
    public static String getUserId() {
        return "0";
    }

    public static boolean isReportingEnabled() {
        return false;
    }

    /** Records each event it receives (no analytics server here) and logs it. */
    public static void reportEvent(String name, String tag, String value, long start, long end, boolean success, org.json.JSONObject extra) {
        ReportItem item = new ReportItem();
        item.name = name;
        item.tag = tag;
        item.value = value;
        item.startTime = start;
        item.endTime = end;
        item.success = success;
        item.extra = extra;
        received.add(item);
        android.util.Log.i("AppLog", name + " " + extra);
    }

    public static void onEventDropped(int count) {
    }

    public boolean isRecorded(String key) {
        return false;
    }

    public void sendMessage(Message message) {
    }

    public static final class UserInfo {
        public String userId;
    }

    public enum MessageType { EVENT }

    public static final class Message {
        public final MessageType type;
        public ReportItem item;

        public Message(MessageType type) {
            this.type = type;
        }
    }

    /** Told when the SDK's server config changes. */
    public interface ConfigUpdateListener {
        void onConfigUpdate(org.json.JSONObject config);
    }
}
