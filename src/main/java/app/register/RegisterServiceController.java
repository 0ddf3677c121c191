/*
 * Registers the device with a remote config endpoint and keeps the returned device id and install
 * id in preferences, in memory and in the request header. init() restores the last config version,
 * install id and config time, fills mHeader, then starts DeviceRegisterThread. That thread's loop
 * works out a wait from the last valid config time and the last request time, sleeps on waitLock,
 * then calls sendRegister. sendRegister builds a per-request copy of the header and posts it
 * through requestConfig, which tries each configured URL in turn and passes a non-empty reply to
 * handleResponse. The static flags sRequesting and sRegistered, with notifications on sLock, let
 * waitForDeviceId block a caller until a request ends or a timeout passes, and weakly held
 * listeners receive each outcome.
 */
package app.register;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import app.diagnostics.util.DiagUtils;
import common.text.Strings;
import net.http.HttpClient;
import net.http.HttpException;
import sdk.common.net.http.NetworkChecker;
import sdk.host.app.info.AppInfoHelper;
import deviceregister.core.service.provider.IdProvider;
import deviceregister.core.DeviceIdStore;
import deviceregister.core.DeviceRegisterManager;
import deviceregister.core.DeviceRegisterManager.RegisterCallback;
import deviceregister.core.GoogleAid;
import deviceregister.core.IdProviders;
import deviceregister.core.util.AppUtils;
import sdk.tracking.applog.device.util.EventCallback;
import deviceregister.core.util.PrefsUtils;
import sdk.tracking.applog.device.util.ServiceMonitor;
import e.q.a.b.event.EventConfig;
import sdk.tracking.applog.base.event.EventReporter;
import e.q.a.b.event.ProcessToggle;
import sdk.tracking.applog.url.UrlUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RegisterServiceController {

    /**
     * Receives a "diderror" report whenever a response carries an invalid device id; reports are
     * skipped while it is null.
     */
    public static ServiceMonitor sMonitor;
    /**
     * Sink for id-change events; sendEvent casts it to EventReporter, so whatever is assigned here
     * must be that type.
     */
    public static EventCallback sCallback;
    /**
     * Shared across threads: every access in this class synchronizes on the bundle itself, and
     * sendRegister copies it into the request's "custom" object.
     */
    public static final Bundle sCustomParams = new Bundle();         // 第三方自定义参数

    /**
     * Each id getter casts this to DeviceIdStore, so the provider returned for the context must be
     * that type.
     */
    public final IdProvider mIdProvider;
    public final SharedPreferences mPrefs;
    public DeviceRegisterThread mRegisterThread;
    /**
     * Base header filled by init and updated with new ids by handleResponse; sendRegister
     * deep-copies it per request, so per-request fields like req_id never leak back into it.
     */
    public JSONObject mHeader;
    public final Context mContext;

    /**
     * Monitor that waitForDeviceId waits on and sendRegister notifies once a request finishes.
     */
    public static final Object sLock = new Object();

    /**
     * Also set when waitForDeviceId times out, so later callers return without waiting.
     */
    public static volatile boolean sRegistered = false;                // 是否请求完成（不管成功与否）
    public static volatile boolean sRequesting = false;                // 是否正在请求 config 接口
    /**
     * Set from the response's new_user field being greater than zero.
     */
    public static boolean sNewUser;
    /**
     * When set and both ids are valid with a current config version, the loop only sleeps in
     * one-minute steps and sends nothing.
     */
    public static volatile boolean sThrottleByAppLog = false;          // 是否读取到 applog 退让配置
    /**
     * The 12-hour long interval applies only while this is negative and RegisterConfig.longRetry
     * is false; otherwise it is 6 hours.
     */
    public static long sLastTime = 0;
    /**
     * Ends the register loop; the loop checks it before and after each wait on waitLock.
     */
    public static volatile boolean sStopped = false;

    public String installId;

    /**
     * The register thread sleeps on this monitor, so a notify on it cuts the current wait short.
     */
    public final Object waitLock = new Object();
    /**
     * Compared with AppUtils.getConfigVersion(); a mismatch shortens the short interval to 30 s
     * and disables throttling.
     */
    public int configVersion;
    /**
     * Time of the last response with both ids valid; left at 0 it makes the long-interval term
     * negative, so registration runs at once.
     */
    public long lastConfigTime = 0;

    /**
     * Stamped at the start of every sendRegister attempt, even when the network is down, so an
     * offline device still waits the short interval.
     */
    public long lastRequestTime = 0;
    /**
     * requestConfig marks a call as a retry when the previous call was under ten minutes earlier.
     */
    public long lastAppLogTime = 0;

    public String appTrack; // 请求头中的 app_track

    /**
     * Weak references, so callbacks do not keep their owners alive; cleared references are skipped
     * but stay in the list.
     */
    public static List<WeakReference<RegisterCallback>> sListeners =
            Collections.synchronizedList(new ArrayList<>());

    /**
     * Set on the register thread for the length of a request, so a waitForDeviceId call made on
     * that same thread returns at once instead of waiting on a notify it would itself have to
     * send.
     */
    public static final ThreadLocal<Boolean> sRequestFlag = new ThreadLocal<>();

    /**
     * Only gathers dependencies; init must be called before the header exists or the thread runs.
     */
    public RegisterServiceController(Context context) {
        mContext = context;
        mIdProvider = IdProviders.getProvider(context);
        mPrefs = context.getSharedPreferences(PrefsUtils.prefsName, Context.MODE_PRIVATE);
    }

    // 状态码小于 200 或为 301、302 时才重试
    public boolean shouldRetry(Throwable t) {
        if (t instanceof HttpException) {
            int statusCode = ((HttpException) t).statusCode;
            if ((statusCode < 200 || statusCode == 301 || statusCode == 302))
                return true;
            return false;
        }
        return true;
    }

    public void init() {
        // A fresh header object each time, which the register thread then uses.
        mHeader = new JSONObject();
        long current = System.currentTimeMillis();
        SharedPreferences prefs = PrefsUtils.getPrefs(mContext);
        configVersion = prefs.getInt("last_config_version", 0);
        installId = prefs.getString("install_id", "");
        String lastChannel = prefs.getString("dr_channel", null);
        // A missing stored channel counts as changed whenever the current channel is non-null.
        boolean channelChanged = !TextUtils.equals(AppUtils.getChannel(mContext), lastChannel);
        // The stored config time is reused only when the config version and channel both match
        // what was saved; otherwise lastConfigTime stays 0 and the first loop pass registers at
        // once.
        if (configVersion == AppUtils.getConfigVersion() && !channelChanged) {
            long lastTime = prefs.getLong("last_config_time", 0);
            // A saved time in the future, as after a clock moved back, is clamped to now so the
            // wait cannot exceed the long interval.
            if (lastTime > current) {
                lastTime = current;
            }
            boolean didInvalid = EventConfig.isInvalidId(getDeviceId());
            boolean iidInvalid = EventConfig.isInvalidId(installId);
            // Both stored ids must be valid, or the thread registers at once.
            if (!didInvalid && !iidInvalid) {
                lastConfigTime = lastTime;
            }
        }
        boolean success = AppUtils.fillHeader(mContext, mHeader);
        // A header that fails to fill aborts init only in debug builds; release builds go on with
        // whatever was filled.
        if (!success && Logger.debug()) {
            throw new RuntimeException("init header error.");
        }
        // Started last, so the header and restored state are ready before the loop reads them.
        mRegisterThread = new DeviceRegisterThread();
        mRegisterThread.start();
    }

    public void sendEvent(Context context, String category, String tag, String label,
                          long value, long extValue, JSONObject extJson) {
        // Read once into a local so a concurrent reset cannot null it between the check and the
        // call; events are dropped when no callback is set.
        EventCallback callback = sCallback;
        if (callback != null) {
            ((EventReporter) callback).onEvent(category, tag, label, value, extValue, false, extJson);
        }
    }

    /**
     * Writes to the header store kept by AppUtils, not to mHeader.
     */
    public final void putHeaderValue(String key, Object value) {
        AppUtils.addHeaderValue(key, value);
    }

    public static void addCustomParams(Bundle args) {
        // Null or empty bundles are ignored; putAll overwrites existing keys, and the next
        // sendRegister picks up the values.
        if (args != null && args.size() > 0) {
            synchronized (sCustomParams) {
                sCustomParams.putAll(args);
            }
        }
    }

    public void addPackageInfo(JSONObject header) {
        // Any failure, including an unknown package name, is printed and leaves the header without
        // these fields.
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            if (pi != null) {
                // 1 when the FLAG_SYSTEM bit is set in the application flags, else 0.
                int isSys = ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) ? 1 : 0;
                header.put("apk_first_install_time", pi.firstInstallTime);
                header.put("is_system_app", isSys);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public JSONArray getCachedList() {
        return ((DeviceIdStore) mIdProvider).getCachedList();
    }

    public static void addListener(RegisterCallback listener) {
        if (listener == null) {
            return;
        }
        sListeners.add(new WeakReference<>(listener));
    }

    public static void updateLastTime() {
        sLastTime = System.currentTimeMillis();
    }

    public static void release() {
    }

    /** Drops the stored registration state, so the next start registers afresh. */
    public static void clearState() {
        // Does nothing when no manager exists; apply() writes asynchronously and the ids already
        // held in memory stay as they are.
        DeviceRegisterManager manager = DeviceRegisterManager.instance;
        if (manager != null) {
            manager.core.mPrefs.edit().clear().apply();
        }
    }

    public String getDeviceId() {
        return ((DeviceIdStore) mIdProvider).getDeviceId();
    }

    public String getInstallId() {
        return installId;
    }

    public String getOpenUdid() {
        return ((DeviceIdStore) mIdProvider).getOpenUdid(true);
    }

    public String getClientUdid() {
        return ((DeviceIdStore) mIdProvider).getClientUdid();
    }

    public String getSerialNumber() {
        return ((DeviceIdStore) mIdProvider).getSerialNumber();
    }

    public String[] getSimSerialNumbers() {
        return ((DeviceIdStore) mIdProvider).getSimSerialNumbers();
    }

    public String getUdid() {
        return ((DeviceIdStore) mIdProvider).getUdid();
    }

    /**
     * 等待 device_id 注册完成，会阻塞调用线程，不能在主线程使用
     */
    public static void waitForDeviceId(Context context) {
        // Non-null only on the register thread during a request, where waiting would stall that
        // same request.
        Boolean in = sRequestFlag.get();
        if (in != null) {
            return;
        }
        String did;
        // Fast path outside the lock: an id already stored means there is nothing to wait for.
        try {
            did = ((DeviceIdStore) IdProviders.getProvider(context)).getDeviceId();
        } catch (Exception e) {
            did = null;
        }
        if (!DiagUtils.isEmptyString(did)) {
            return;
        }
        synchronized (sLock) {
            // Re-checked under the lock, because a request may have completed or stored an id
            // while this thread was waiting for it.
            if (sRegistered) {
                return;
            }
            try {
                did = ((DeviceIdStore) IdProviders.getProvider(context)).getDeviceId();
            } catch (Exception e) {
                did = null;
            }
            if (!DiagUtils.isEmptyString(did)) {
                return;
            }
            // 如果已经在后台请求did，等待回来，最多等待4秒
            long timeout = sRequesting ? 4000 : 1500;
            try {
                // wait releases sLock, letting sendRegister take it and notifyAll, which ends the
                // wait early.
                sLock.wait(timeout); // 为了防止死锁, 设定时间限制
            } catch (Exception e) {
                // ignore exception
            }
            // Set even after a timeout, so every later caller skips waiting.
            sRegistered = true;
        }
    }

    public void notifyListeners(boolean end) {
        // Size is read once, so listeners added during the loop are not called; entries are never
        // removed, so indices stay valid. A throwing listener is printed and the rest still run.
        int size = sListeners.size();
        WeakReference<RegisterCallback> ref;
        RegisterCallback listener;
        for (int i = 0; i < size; i++) {
            ref = sListeners.get(i);
            if (ref != null) {
                listener = ref.get();
                if (listener != null) {
                    try {
                        listener.onBoolResult(end);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Same walk as notifyListeners, but passes whether the device had no id before the request.
     */
    public void notifyListenersWithFlag(boolean end, boolean isNewDevice) {
        int size = sListeners.size();
        WeakReference<RegisterCallback> ref;
        RegisterCallback listener;
        for (int i = 0; i < size; i++) {
            ref = sListeners.get(i);
            if (ref != null) {
                listener = ref.get();
                if (listener != null) {
                    try {
                        listener.onBoolPairResult(end, isNewDevice);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public class DeviceRegisterThread extends Thread {
        /**
         * Counts loop passes, not failures, so the 15-second retry interval is only possible on
         * the first two passes.
         */
        public int retryCount = 0;

        public DeviceRegisterThread() {
            super("DeviceRegisterThread");
        }

        public void sendRegister() {
            // Skips the attempt while another request is in flight.
            if (sRequesting) {
                return;
            }

            try {
                lastRequestTime = System.currentTimeMillis();
                // Offline attempts return without touching sRequesting, sRegistered or the
                // listeners.
                if (!NetworkChecker.isNetworkAvailable(mContext)) {
                    return;
                }

                // supply ua for local cache
                String ua = AppUtils.getUserAgent(mContext);
                if (!DiagUtils.isEmptyString(ua)) {
                    mHeader.put("user_agent", ua);
                }
                if (!DiagUtils.isEmptyString(appTrack)) {
                    mHeader.put("app_track", appTrack);
                }
                // Deep copy through a JSON string round trip, so the fields added below stay out
                // of mHeader.
                JSONObject header = new JSONObject(new JSONTokener(mHeader.toString()));
                // 加入本次注册的请求id
                final String reqId = DeviceRegisterManager.getUuid();
                header.put("req_id", reqId);

                if (RegisterConfig.enabled && !AppUtils.testMode){
                    AppInfoHelper.addAppInfo(header, mContext);
                }

                try {
                    Bundle customParams = new Bundle();
                    // Copied under the lock so the key loop does not run while other threads add
                    // params.
                    synchronized (sCustomParams) {
                        customParams.putAll(sCustomParams);
                    }

                    if (customParams.size() > 0) {
                        JSONObject object = new JSONObject();
                        for (String key : customParams.keySet()) {
                            object.put(key, customParams.get(key));
                        }
                        header.put("custom", object);
                    }

                    String language = AppInfoHelper.language;
                    String region = AppInfoHelper.region;

                    // 上报google aid
                    if (!IdProviders.isAdIdDisabled(mContext)) {
                        String googleAid = GoogleAid.getAdId(mContext);
                        if (!DiagUtils.isEmptyString(googleAid)) {
                            header.put("google_aid", googleAid);
                        }
                    }

                    if (!DiagUtils.isEmptyString(language)) {
                        header.put("app_language", language);
                    }

                    if (!DiagUtils.isEmptyString(region)) {
                        header.put("app_region", region);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                addPackageInfo(header);

                // 添加SDK版本
                header.put("sdk_version", "2.13.0-rc.3.1-bugfix");
                header.put("sdk_flavor", "china");

                // 添加重要参数
                AppUtils.addDeviceInfo(header);

                // Envelope expected by the endpoint: a tag, the header, and the generation time.
                JSONObject params = new JSONObject();
                params.put("magic_tag", "ss_app_log");
                params.put("header", header);
                params.put("_gen_time", System.currentTimeMillis());

                // Both flags are set right before the blocking request so that waitForDeviceId
                // uses its longer timeout and the register thread cannot wait on itself.
                sRequesting = true;
                sRequestFlag.set(true);
                boolean success = requestConfig(params.toString()); // 获取最新的id

                // Cleared under sLock with notifyAll so callers blocked in waitForDeviceId wake as
                // soon as the request ends.
                synchronized (sLock) {
                    sRequesting = false;
                    try {
                        sLock.notifyAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Set whether or not the request succeeded.
                sRegistered = true;
                sRequestFlag.remove();

                // On success handleResponse has already notified listeners.
                if (success) {
                    return;
                }

                try {
                    // On failure listeners get end=false plus whether the device still has no id.
                    notifyListenersWithFlag(false, DiagUtils.isEmptyString(((DeviceIdStore) mIdProvider).getDeviceId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        @Override
        @SuppressWarnings("all")
        public void run() {
            // Thread.run without a Runnable target does nothing.
            super.run();

            // First notification: true when the header already holds a cached device id.
            String did = mHeader.optString("device_id", null);
            boolean noCache = DiagUtils.isEmptyString(did);
            notifyListeners(!noCache);

            while (!sStopped) {
                // Throttles only when the flag is set, both ids are valid and the config version
                // is current.
                boolean throttleByApplog = sThrottleByAppLog
                        && !EventConfig.isInvalidId(getDeviceId())
                        && !EventConfig.isInvalidId(installId)
                        && configVersion == AppUtils.getConfigVersion();
                if (throttleByApplog) {
                    // 应用app_log配置的退让
                    synchronized (waitLock) {
                        if (Logger.debug()) {
                            Logger.d("RegisterServiceController", "throttle by applog/settings sThrottleByAppLogConfig="
                                    + sThrottleByAppLog + " did=" + getDeviceId() + " iid=" + installId);
                        }
                        try {
                            // Wakes each minute, or on notify, to re-check the throttle and stop
                            // conditions.
                            waitLock.wait(TimeUnit.MINUTES.toMillis(1));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }

                long current = System.currentTimeMillis();
                boolean configSync = configVersion == AppUtils.getConfigVersion();
                long WAIT_INTERVAL_LONG = !RegisterConfig.longRetry && sLastTime < 0 && configSync
                        ? TimeUnit.HOURS.toMillis(12)
                        : TimeUnit.HOURS.toMillis(6);
                long WAIT_INTERVAL =
                        configSync ?
                        TimeUnit.MINUTES.toMillis(3) :
                                1000 * 30;
                // Either id being invalid on the first two passes gives a 15-second interval.
                boolean retry = retryCount < 2 && (
                        EventConfig.isInvalidId(getDeviceId()) ||
                        EventConfig.isInvalidId(installId)
                );
                // Incremented on every pass, whether or not this pass was a retry.
                ++ retryCount;
                if (retry) {
                    WAIT_INTERVAL = 15 * 1000;
                }
                // calc intervals
                long wait = Math.max(
                        WAIT_INTERVAL_LONG - (current - lastConfigTime),
                        WAIT_INTERVAL - (current - lastRequestTime)
                );
                if (Logger.debug()) {
                    long next;
                    if (wait >= 0) {
                        next = current + wait;
                    } else {
                        // 已超过等待时间，立即刷新
                        next = current;
                    }
                    Logger.d("RegisterServiceController", "next query time : " + DateFormat.getDateTimeInstance().format(new Date(next)));
                }
                synchronized (waitLock) {
                    // Sleeps only for a positive wait, and re-checks sStopped after waking so a
                    // stop during the wait ends the loop.
                    if (wait > 0 && !sStopped) {
                        try {
                            waitLock.wait(wait);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (sStopped) {
                        break;
                    }
                }

                sendRegister();
            }
            if (Logger.debug()) {
                Logger.d("RegisterServiceController", "DeviceRegisterThread finished");
            }
        }

        public final void handleResponse(JSONObject json) {
            if (json == null) {
                return;
            }
            String newDeviceId;
            String newInstallId;
            // save config to memory
            configVersion = AppUtils.getConfigVersion();
            sNewUser = json.optInt("new_user", 0) > 0;
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("last_config_version", configVersion);
            editor.putString("dr_channel", AppUtils.getChannel(mContext));

            String oldiid = installId;
            // Read from the provider before any update; an empty value marks this as a new device
            // for the final notification.
            String olddid = ((DeviceIdStore) mIdProvider).getDeviceId();
            boolean isNewDevice = DiagUtils.isEmptyString(olddid);
            newInstallId = json.optString("install_id", null);
            newDeviceId = json.optString("device_id", null);

            // check general info
            boolean didInvalid = EventConfig.isInvalidId(newDeviceId);
            boolean iidInvalid = EventConfig.isInvalidId(newInstallId);
            // 只有当设备id同时合法才更新配置时间
            if (!didInvalid && !iidInvalid) {
                lastConfigTime = System.currentTimeMillis();
                editor.putLong("last_config_time", lastConfigTime);
            }

            // start converting & comparison
            boolean idChange = false;
            // The new install id takes effect in memory at once; a change event is sent only if
            // there was an earlier id.
            if (!iidInvalid && !newInstallId.equals(installId)) {
                idChange = true;
                installId = newInstallId;
                if (!DiagUtils.isEmptyString(oldiid)) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("old_id", oldiid);
                        params.put("new_id", newInstallId);
                        sendEvent(null, "umeng", "iid_change", null, 0, 0, params);
                    } catch (Exception e) {
                        // ignore;
                    }
                }
            }
            // A change event goes out only if there was an earlier device id; it carries the other
            // device identifiers, with SIM serials left out in test mode.
            if (!didInvalid && !newDeviceId.equals(olddid)) {
                idChange = true;
                if (!DiagUtils.isEmptyString(olddid)) {
                    try {
                        String oid = ((DeviceIdStore) mIdProvider).getOpenUdid(true);
                        String udid = ((DeviceIdStore) mIdProvider).getUdid();
                        String cid = ((DeviceIdStore) mIdProvider).getClientUdid();
                        String serialNumber = ((DeviceIdStore) mIdProvider).getSerialNumber();
                        JSONObject params = new JSONObject();
                        params.put("old_id", olddid) ;
                        params.put("new_id", newDeviceId);
                        params.put("openudid", oid);
                        params.put("clientudid", cid);
                        if (!DiagUtils.isEmptyString(udid)) {
                            params.put("udid", udid);
                        }
                        if (!DiagUtils.isEmptyString(serialNumber)) {
                            params.put("serial_number", serialNumber);
                        }

                        if (!AppUtils.testMode) {
                            String[] sims = ((DeviceIdStore) mIdProvider).getSimSerialNumbers();
                            if (sims != null && sims.length > 0) {
                                params.put("sim_serial_number", Arrays.toString(sims));
                            }
                        }
                        sendEvent(null, "umeng", "did_change", null, 0, 0, params);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

            // Reported even when the install id changed in the same response.
            if (didInvalid) {
                ServiceMonitor monitor = sMonitor;
                if (monitor != null) {
                    monitor.report(
                            "service_monitor",
                            "diderror",
                            0,
                            null,
                            null
                    );
                }
            }

            if (idChange) {
                // When only the install id changed, the old device id is kept so an invalid value
                // never reaches the header or preferences.
                if (didInvalid) {
                    newDeviceId = olddid;
                }
                try {
                    mHeader.put("install_id", installId);
                    mHeader.put("device_id", newDeviceId);

                    editor.putString("install_id", installId);
                    editor.putString("device_id", newDeviceId);
                } catch (Exception e) {
                    // ignore exception
                }
            }

            // Committed synchronously, so preferences hold the new ids before any listener runs.
            editor.commit();

            if (idChange) {
                ((DeviceIdStore) mIdProvider).setDeviceId(newDeviceId);

                putHeaderValue("install_id", installId);
                putHeaderValue("device_id", ((DeviceIdStore) mIdProvider).getDeviceId());

                int size = sListeners.size();
                WeakReference<RegisterCallback> ref;
                RegisterCallback listener;
                for (int i = 0; i < size; i++) {
                    ref = sListeners.get(i);
                    if (ref != null) {
                        listener = ref.get();
                        if (listener != null) {
                            try {
                                listener.onStringResult(((DeviceIdStore) mIdProvider).getDeviceId(), installId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

            }

            // Sent after every parsed response, with end=true.
            notifyListenersWithFlag(true, isNewDevice);
        }

        @SuppressWarnings("all")
        public final boolean requestConfig(String configParams) {
            byte[] body;
            try {
                Logger.d("RegisterServiceController", "app_log_config: " + configParams);
                body = configParams.getBytes("UTF-8");
                long now = System.currentTimeMillis();
                // Calls less than 600000 ms (10 min) apart count as retries; for calls at t and
                // t+5 min, the second is a retry; the stamp is updated on every call.
                boolean retry = now - lastAppLogTime < 600000;
                lastAppLogTime = now;
                String response = null;

                String[] urls = RegisterConfig.getUrls();
                if (urls == null) {
                    // Caught by the outer catch, so a missing URL list makes the call return
                    // false.
                    throw new IllegalArgumentException("url is null");
                }
                for (String url : urls) {
                    // Each URL gets a fresh copy of the body for postWithFallback, while the plain
                    // post below sends the original array.
                    byte[] sendBody = body.clone();
                    if (!DiagUtils.isEmptyString(url)) {
                        url = UrlUtils.withCommonParams(mContext, url);
                        url = EventConfig.buildUrl(url, true);
                        if (Logger.debug()) Logger.d("RegisterServiceController", "request url : " + url);
                        try {
                            RegisterConfig.ConfigHook hook = RegisterConfig.hook;
                            // With no hook, or an enabled one, postWithFallback is tried first; a
                            // RuntimeException from it falls through to the plain post.
                            boolean enableMode = hook == null || ((ProcessToggle) hook).isEnabled();
                            if (enableMode) {
                                try {
                                    response = EventConfig.postWithFallback(url, sendBody, mContext, retry);
                                    break;
                                } catch (RuntimeException e) {
                                    // ignore
                                }
                            }
                            if (retry) {
                                url = url + "&config_retry=b";
                            }
                            response = HttpClient.sInstance
                                    .post(url, body, true, "application/json; charset=utf-8", false);
                            break;
                        } catch (Throwable t) {
                            // Retryable failures move on to the next URL; others go to the outer
                            // catch and the call returns false.
                            if (shouldRetry(t)) {
                                continue;
                            } else {
                                throw t;
                            }
                        }
                    }
                }
                // Null when every URL was empty or failed, which counts as failure.
                if (response == null || response.length() == 0) {
                    return false;
                }

                Logger.v("RegisterServiceController", "device_register response: " + response);
                // A reply that is not valid JSON, or an exception inside handleResponse, is caught
                // below and yields false.
                handleResponse(new JSONObject(response));
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
            return false;
        }
    }
}
