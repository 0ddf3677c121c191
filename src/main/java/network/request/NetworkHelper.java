/*
 * Static hub of hooks and helpers used around HTTP requests. It holds optional callbacks: a log
 * callback, a request logger, an API interceptor, and cookie and security providers. It picks
 * timeouts from the estimated network quality, gives out the WebView cookie manager once a
 * readiness latch opens, adds common parameters to URLs, and reports request outcomes to
 * monitoring. The initialized flag and readyLatch are shared state: setReady writes them, and
 * getCookieManager reads them while holding lock. The reporting methods do nothing unless
 * requestLogger is set. apiInterceptor is always cast to ApiConfig, and request metrics to
 * AppRequestMetrics.
 */
package network.request;

import android.webkit.CookieManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.TTNetInit;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.common.RequestFailureEvent;
import npth.util.NptUtils;
import e.q.a.b.event.AccountManager;
import app.core.net.NetworkTypeMonitor;
import app.diagnostics.util.DiagUtils;
import app.info.AppInfoHelper;
import app.lifecycle.ActivityTracker;
import app.lifecycle.PropertiesHelper;
import app.monitor.TTNetHelper;
import app.monitor.util.MonitorUtils;
import app.network.CronetInitInfo;
import app.network.config.ApiConfig;
import app.network.metrics.AppRequestInfo;
import app.network.metrics.AppRequestMetrics;
import app.util.handler.ExecutorHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import network.quality.NetworkQuality;
import network.quality.estimate.NetworkQualityEstimator;
import network.request.exception.ApiHttpNotAllowedException;
import network.request.header.RequestHeaders;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NetworkHelper {

    public static ConfigListener listener;

    public static ConfigWatcher watcher;

    /**
     * When false, both timeout getters skip the quality estimate and return 15000 ms.
     */
    public static boolean enabled = true;

    /**
     * Holds the tag last passed to setDebugTag, after non-printable characters have been replaced.
     */
    public static String sanitizedTag = null;

    /** User-Agent of the requests NptUtils.doGet sends. */
    public static String userAgent = System.getProperty("http.agent", "");

    public static LogCallback logCallback = null;

    public static RequestLogger requestLogger = null;

    public static ApiInterceptor apiInterceptor = null;

    public static CookieProvider cookieProvider = null;

    public static NetworkHelper.SecurityFactorCallback securityCallback = null;

    /**
     * Becomes true through setReady(true), or after the first getCookieManager call finishes
     * waiting.
     */
    public static volatile AtomicBoolean initialized = new AtomicBoolean(false);
    public static final Object lock = new Object();

    /**
     * One-shot gate that getCookieManager waits on. setReady counts it down and installs a new one
     * when readiness is turned off, so later callers wait again.
     */
    public static CountDownLatch readyLatch = new CountDownLatch(1);

    public static volatile int state = -1;

    public NetworkHelper() {
    }

    /**
     * Does nothing if the flag already has the requested value. Otherwise it stores the value and
     * releases any waiter. When the value is false it also arms a fresh latch, so the next
     * getCookieManager call blocks until setReady(true) or its timeout.
     */
    public static void setReady(boolean ready) {
        if (initialized.get() == ready) {
            return;
        }
        initialized.getAndSet(ready);
        if (readyLatch != null && readyLatch.getCount() > 0L) {
            readyLatch.countDown();
        }
        if (!ready) {
            readyLatch = new CountDownLatch(1);
        }
    }

    /**
     * Maps the estimated quality to a timeout: POOR gives 45000, MODERATE 30000, and GOOD,
     * EXCELLENT or UNKNOWN 15000. Any other value, or an exception from the estimator, keeps the
     * 15000 default. For example, MODERATE returns 30000.
     */
    public static int getTimeoutMillis() {
        if (!enabled) {
            return 15000;
        } else {
            int timeout = 15000;
            try {
                NetworkQuality quality = NetworkQualityEstimator.instance.retrieveEstimatedNetworkQuality();
                if (NetworkQuality.POOR == quality) {
                    timeout = 45000;
                } else if (NetworkQuality.MODERATE == quality) {
                    timeout = 30000;
                } else if (NetworkQuality.GOOD == quality || NetworkQuality.EXCELLENT == quality || NetworkQuality.UNKNOWN == quality) {
                    timeout = 15000;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            return timeout;
        }
    }

    /**
     * Uses the same quality-to-timeout mapping as getTimeoutMillis. It is kept separate so retry
     * timeouts can be tuned apart from first-attempt ones.
     */
    public static int getRetryTimeoutMillis() {
        if (!enabled) {
            return 15000;
        } else {
            int timeout = 15000;
            try {
                NetworkQuality quality = NetworkQualityEstimator.instance.retrieveEstimatedNetworkQuality();
                if (NetworkQuality.POOR == quality) {
                    timeout = 45000;
                } else if (NetworkQuality.MODERATE == quality) {
                    timeout = 30000;
                } else if (NetworkQuality.GOOD == quality || NetworkQuality.EXCELLENT == quality || NetworkQuality.UNKNOWN == quality) {
                    timeout = 15000;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            return timeout;
        }
    }

    public static CookieManager getCookieManager() {
        // Holding the lock means only one thread waits on the latch at a time. Later callers block
        // here until that wait ends, then find initialized already true.
        synchronized (lock) {
            if (! initialized.get()) {
                try {
                    if (readyLatch != null) {
                        // wait up to five seconds for setReady(true)
                        readyLatch.await(5000, TimeUnit.MILLISECONDS);
                        // A count still at 1 means the five-second wait timed out. Counting it
                        // down lets any later await on this latch return at once.
                        if (readyLatch.getCount() == 1) {
                            readyLatch.countDown();
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (Exception e)   {
                }
                // Set even after a timeout, so only the first call ever waits; an interrupted
                // wait leaves it unset.
                if (! Thread.currentThread().isInterrupted()) {
                    initialized.getAndSet(true);
                }
            }
        }
        // AccountManager.prepare runs only when a log callback has been registered.
        if (logCallback != null) {
            LogCallback logHandler = logCallback;
            AccountManager.prepare();
        }

        CookieManager cookieManager = null;
        // Any throwable from getting or configuring the cookie manager is swallowed, and null is
        // returned, so callers must handle a null result.
        try {
            cookieManager = CookieManager.getInstance();
            // Cookies are switched on if they are off, so the returned manager always accepts them
            // when it could be obtained.
            if (! cookieManager.acceptCookie()) {
                cookieManager.setAcceptCookie(true);
            }
        } catch (Throwable tr) {
        }
        return cookieManager;
    }

    /**
     * Only changes the URL when logCallback is set. In that case a query marker is appended first,
     * then AccountManager adds the common parameters, with appendBody passed through. Without a
     * callback the URL comes back as given, even when it is null.
     */
    public static String rewriteUrl(String url, boolean appendBody) {
        if (logCallback != null) {
            LogCallback logHandler = logCallback;
            // A null URL fails the Kotlin parameter check, which throws. The following throw null
            // is not reached.
            if (url == null) {
                Intrinsics.checkParameterIsNotNull(url, "url");
                throw null;
            } else {
                String resultUrl = AccountManager.addCommonParams(TTNetHelper.instance.appendQueryMarker(url), appendBody);
                Intrinsics.checkExpressionValueIsNotNull(resultUrl, "resultUrl");
                return resultUrl;
            }
        } else {
            return url;
        }
    }

    public static void reportApiHttpRequest(String sanitizedUrl, String sanitizedUa, boolean shouldIntercept) {
        try {
            if (! DiagUtils.isEmptyString(sanitizedUrl)) {
                if (! DiagUtils.isEmptyString(sanitizedUa)) {
                    if (apiInterceptor != null) {
                        ApiConfig apiConfig = (ApiConfig) apiInterceptor;
                        if (! apiConfig.apiFilterList.isEmpty()) {
                            for (String s : apiConfig.apiFilterList) {
                                if (! DiagUtils.isEmptyString(s) && sanitizedUrl.endsWith(s)) {
                                    try {
                                        JSONObject jsonObj = new JSONObject();
                                        jsonObj.put("url", sanitizedUrl + sanitizedUa);
                                        jsonObj.put("replace", shouldIntercept);
                                        TTNetInit.monitorLogSend("api_http", jsonObj);
                                    } catch (Throwable tr) {
                                    }
                                    if (TTNetInit.apiHttpInterceptEnabled() && ! shouldIntercept) {
                                        throw new ApiHttpNotAllowedException("Api http request is not allowed to be executed");
                                    }
                                    // only the first matching suffix is handled
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable tr) {
            // Every throwable caught here is rethrown unchanged through sneakyThrow, including
            // ApiHttpNotAllowedException, so the catch does not hide the rejection from the
            // caller.
            throw sneakyThrow(tr);
        }
    }

    /**
     * Reports only when a request logger is set, the URL is non-empty and reqTime is positive. The
     * status is always sent to MonitorUtils as 200, and any exception while building the report is
     * swallowed.
     */
    public static void reportSuccess(long reqTime, long resTime, String url, String errUrl, RequestMetrics metrics) {
        if (requestLogger != null) {
            if (! DiagUtils.isEmptyString(url)) {
                if (reqTime > 0L) {
                    AppRequestMetrics appMetrics = (AppRequestMetrics) metrics;
                    if (url == null) {
                        Intrinsics.checkParameterIsNotNull(url, "url");
                        throw null;
                    } else {
                        try {
                            String remoteIp = null;
                            JSONObject jObj = new JSONObject();
                            // URLs containing "&config_retry=b" are marked with log_config_retry=1
                            // in the report.
                            if (StringsKt.contains(url, "&config_retry=b", false)) {
                                jObj.put("log_config_retry", 1);
                            }
                            // remoteIp is still null at this point, so the address comes from the
                            // metrics whenever metrics are given. index and httpIndex are added
                            // only when they are positive.
                            if (remoteIp == null || remoteIp.length() == 0) {
                                if (appMetrics != null) {
                                    remoteIp = appMetrics.remoteAddress;
                                    Interceptor requestInfo = appMetrics.interceptor;
                                    if (requestInfo != null) {
                                        if (((AppRequestInfo) requestInfo).index > 0) {
                                            jObj.put("index", ((AppRequestInfo) requestInfo).index);
                                        }
                                        if (((AppRequestInfo) appMetrics.interceptor).httpIndex > 0) {
                                            jObj.put("httpIndex", ((AppRequestInfo) appMetrics.interceptor).httpIndex);
                                        }
                                    }
                                }
                            }
                            TTNetHelper.instance.fillMetrics(appMetrics, jObj);
                            int networkType = NetworkTypeMonitor.getInstance(BaseApplication.companion.getInstance()).networkType;
                            MonitorUtils.reportRequest(reqTime, resTime, url, remoteIp, errUrl, 200, jObj);
                        } catch (Throwable tr) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports only when the URL is non-empty, a throwable is given and a request logger is set.
     * Any exception while building or sending the report is swallowed.
     */
    public static void reportFailure(long reqTime, long resTime, String url, String errUrl, RequestMetrics metrics, Throwable tr) {
        if (! DiagUtils.isEmptyString(url)) {
            if (tr != null) {
                if (requestLogger != null) {
                    AppRequestMetrics appMetrics = (AppRequestMetrics) metrics;
                    try {
                        // A one-element array lets extractStatus hand back the remote IP together
                        // with the status code it returns.
                        String[] remoteIp = new String[1];
                        int type = AppInfoHelper.extractStatus(tr, remoteIp);
                        JSONObject reportData = new JSONObject();
                        String className = tr.getClass().getName();
                        if (className.length() > 0) {
                            reportData.put("ex_name", tr.getClass().getName());
                            // The full stack trace and the Cronet init message are included only
                            // when the status is 1 and "ex_message_open" is enabled, or whenever
                            // "debug_ex_message_open" is enabled.
                            if ((type == 1 && MonitorUtils.isConfigEnabled("ex_message_open")) || MonitorUtils.isConfigEnabled("debug_ex_message_open")) {
                                String message = NptUtils.stackTraceString(tr);
                                if (message.length() > 0) {
                                    reportData.put("ex_message", message);
                                }
                                String cronetMessage = CronetInitInfo.cronetExceptionMessage;
                                if (cronetMessage.length() > 0) {
                                    reportData.put("cronet_init_ex_message", cronetMessage);
                                }
                            }
                        }
                        TTNetHelper.instance.addErrorCodes(tr, reportData);
                        // The address from the metrics is used only if extractStatus supplied
                        // none. The index fields are then added only when positive.
                        if (remoteIp[0] == null || remoteIp[0].length() == 0) {
                            if (appMetrics != null) {
                                remoteIp[0] = appMetrics.remoteAddress;
                                Interceptor requestInfo = appMetrics.interceptor;
                                if (requestInfo != null) {
                                    if (((AppRequestInfo) requestInfo).index > 0) {
                                        reportData.put("index", ((AppRequestInfo) requestInfo).index);
                                    }
                                    if (((AppRequestInfo) appMetrics.interceptor).httpIndex > 0) {
                                        reportData.put("httpIndex", ((AppRequestInfo) appMetrics.interceptor).httpIndex);
                                    }
                                }
                            }
                        }
                        boolean inBg = ActivityTracker.isInBackground();
                        reportData.put("background", inBg ? "1" : "0");

                        TTNetHelper.instance.fillMetrics(appMetrics, reportData);
                        int networkType = NetworkTypeMonitor.getInstance(BaseApplication.companion.getInstance()).networkType;
                        // For statuses outside 200 to 399, the channel is read once and cached in
                        // AppFlags. Debug logging is on only for the "local_test" and "automation"
                        // channels.
                        if (type >= 400 || type < 200) {
                            BaseApplication app = BaseApplication.companion.getInstance();
                            if (app == null) {
                                Intrinsics.checkParameterIsNotNull(app, "context");
                                throw null;
                            } else {
                                // channelChecked keeps the properties lookup to the first failing
                                // request. Later calls reuse the cached debugEnabled.
                                if (! AppFlags.channelChecked) {
                                    Object value = PropertiesHelper.getInstance(app).getValue("meta_umeng_channel");
                                    Logger.i("ChannelUtil", "current channel: " + value);
                                    AppFlags.debugEnabled = Intrinsics.areEqual("local_test", value) || Intrinsics.areEqual("automation", value);

                                    AppFlags.channelChecked = true;
                                }
                                Logger.d("ChannelUtil", "isDebugEnable: " + AppFlags.debugEnabled);
                                if (AppFlags.debugEnabled) {
                                    Logger.d("AppConfig", "status = " + type + " tr = " + tr.getMessage());
                                }
                            }
                        }
                        String ip = remoteIp[0];
                        JSONObject extra = MonitorUtils.convertExtra(reportData);

                        // The failure is both queued on the shared executor as a
                        // RequestFailureEvent and reported synchronously through MonitorUtils.
                        ExecutorHolder executor = ExecutorHolder.getInstance();
                        RequestFailureEvent event = new RequestFailureEvent(reqTime, resTime, url, ip, errUrl, type, extra);
                        executor.submit(event);

                        MonitorUtils.reportRequest(reqTime, resTime, url, remoteIp[0], errUrl, type, reportData);
                    } catch (Throwable tr2) {
                    }
                }
            }
        }
    }

    /**
     * Returns the URL unchanged when it is empty or no interceptor is set. Otherwise ApiConfig
     * rewrites it using the given interceptor.
     */
    public static String applyInterceptor(String interceptUrl, Interceptor interceptor) {
        if (DiagUtils.isEmptyString(interceptUrl)) {
            return interceptUrl;
        } else if (apiInterceptor != null) {
            return ((ApiConfig) apiInterceptor).processUrl(interceptUrl, interceptor);
        } else {
            return interceptUrl;
        }
    }

    public static void init() {}

    /** The type of the active network (ConnectivityManager.TYPE_*, or -1 without one). */
    public static int getNetworkState(android.content.Context context) {
        return NetworkTypeMonitor.getInstance(context).networkType;
    }

    /**
     * Replaces each character outside printable ASCII (32 to 126) with '?' (63). A new string is
     * built only when something was replaced. For example, "ab\n" becomes "ab?". A null or empty
     * tag is stored as given.
     */
    public static void setDebugTag(String tag) {
        int isModified = 0;
        try {
            if (tag != null && tag.length() > 0) {
                char[] debugTag = tag.toCharArray();
                int tagLen = debugTag.length;
                int counter = 0;
                while (counter < tagLen) {
                    char dchar = debugTag[counter];
                    if (dchar < 32 || dchar > '~') {
                        debugTag[counter] = 63;
                        isModified = 1;
                    }
                    counter++;
                }
                if (isModified != 0) {
                    tag = new String(debugTag);
                }
            }
        } catch (Exception exception) {
        }
        sanitizedTag = tag;
    }

    public static void recordLatency(String sanitizedUrl, long latency, RequestMetrics metrics) { LogCallback<RequestMetrics> logHandler = logCallback; if (! DiagUtils.isEmptyString(sanitizedUrl)) { if (latency < 0L) { } else if (latency == 0L) { } else { } } }

    public static void recordError(String sanitizedUrl, Throwable error, long duration, RequestMetrics metrics) { if (! DiagUtils.isEmptyString(sanitizedUrl)) { if (error != null) { LogCallback<RequestMetrics> logHandler = logCallback; } } }

    public static void clearState() { }

    // rethrows any throwable without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface ConfigListener {
    }

    /**
     * Supplies cookie header values for a request, either from the cookie manager with the
     * request's headers and URI, or from a single string key.
     */
    public interface CookieProvider {

        List<String> getCookies(CookieManager cookieManager, RequestHeaders headers, URI uri);

        List<String> getCookiesFor(String s1);
    }

    public interface SecurityFactorCallback {

        Map<String, String> onCallToAddSecurityFactor(String s, Map<String, List<String>> stringListMap);

    }

    public static interface RequestLogger<M extends RequestMetrics> {
    }


    public static interface LogCallback<M extends RequestMetrics> {
    }


    public interface ApiInterceptor<I extends Interceptor> {
    }

        public interface Placeholder {
    }

        public interface ConfigWatcher {
    }

}
