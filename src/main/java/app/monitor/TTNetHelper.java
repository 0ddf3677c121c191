/*
 * Sets up the networking stack and adds monitoring data to request payloads. init installs a new
 * HttpClient into the holder and starts the network library, choosing the initialisation overload
 * by whether the caller runs in the main process. fillMetrics and addErrorCodes each write into a
 * JSONObject supplied by the caller. The first adds bandwidth quality, cronet switches and
 * per-request timings, and the second pulls cronet error codes out of an exception message. The
 * cronet_config preference store is created lazily on a fillMetrics call and kept in a static
 * field afterwards.
 */
package app.monitor;

import android.app.Application;

import app.base.BaseApplication;
import app.prefs.PrefsStore;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.TTNetInit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.diagnostics.util.DiagUtils;
import lib.http.HttpClient;
import lib.http.holder.HttpClientHolder;
import network.request.NetworkHelper.LogCallback;
import network.request.NetworkHelper.RequestLogger;
import app.util.common.system.process.ProcessUtils;
import lib.net.quality.CdnConnectionClassManager;
import lib.net.quality.ConnectionClassManager;
import lib.ttnet.config.AppConfig;
import lib.ttnet.info.HttpRequestInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTNetHelper {
    public static final TTNetHelper instance = new TTNetHelper();
    /**
     * An empty anonymous subclass keeps HttpRequestInfo as its generic superclass argument at
     * runtime; it is handed to tryInitTTNet together with metricsListType.
     */
    public static final LogCallback<HttpRequestInfo> metricsTypeToken = new LogCallback<HttpRequestInfo>() {
    };

    /**
     * Same pattern as metricsTypeToken, for the RequestLogger type; both tryInitTTNet calls pass
     * the two objects as their third and fourth arguments.
     */
    public static final RequestLogger<HttpRequestInfo> metricsListType = new RequestLogger<HttpRequestInfo>() {
    };

    /**
     * Null until fillMetrics first needs the crash flag, then it holds the store opened under the
     * name cronet_config.
     */
    public static PrefsStore cronetConfig;

    private TTNetHelper() {
    }

    public final void init(Application application) {
        if (application == null) {
            Intrinsics.checkParameterIsNotNull(application, "application");
            throw null;
        }
        TTNetInit.setTTNetDepend(TTNetDependImpl.INSTANCE);
        // A fresh client is built on every call, so the identity check below is always true and
        // each init replaces whatever client the holder had.
        HttpClient httpClient = new HttpClient();
        Object currentClient = HttpClientHolder.instance;
        if (currentClient != httpClient) {
            HttpClientHolder.instance = httpClient;
        }
        // the two overloads differ only by the trailing flag
        if (ProcessUtils.isMainProcess(application)) {
            TTNetInit.tryInitTTNet(application, application, metricsTypeToken, metricsListType, null, true);
        } else {
            TTNetInit.tryInitTTNet(application, application, metricsTypeToken, metricsListType, null, true, true);
        }
    }

    // Adds bandwidth, cronet state and the request timings to the given payload.
    public final void fillMetrics(HttpRequestInfo requestInfo, JSONObject jsonObject) {
        // If either argument is null, the payload is left untouched.
        if (requestInfo == null || jsonObject == null) {
            return;
        }
        // Best-effort block: the first step that throws skips the rest of it, but the timing block
        // below still runs.
        try {
            ConnectionClassManager connectionClassManager = ConnectionClassManager.Holder.INSTANCE;
            Intrinsics.checkExpressionValueIsNotNull(connectionClassManager, "ConnectionClassManager.getInstance()");
            jsonObject.put("nt_band_width", connectionClassManager.getCurrentBandwidthQuality());

            ConnectionClassManager cdnManager = CdnConnectionClassManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(cdnManager, "CdnConnectionClassManager.getInstance()");
            jsonObject.put("cdn_nt_band_width", cdnManager.getCurrentBandwidthQuality());

            AppConfig appConfig = AppConfig.getInstance(BaseApplication.companion.getInstance());
            Intrinsics.checkExpressionValueIsNotNull(appConfig, "AppConfig.getInstance(BaseApplication.instance)");
            jsonObject.put("cronet_open", appConfig.isCronetOpen());

            // cronet_plugin_install is written as true only when this check returns without
            // throwing; a throw jumps to the catch and also leaves cronet_crash unset.
            TTNetDependImpl.INSTANCE.checkCronetPlugin();
            jsonObject.put("cronet_plugin_install", true);

            // Lazy creation of the shared store. If the application instance is null, the
            // NullPointerException is swallowed by the catch below, so cronet_crash is not written
            // on this call and creation is tried again next time.
            PrefsStore prefsStore = cronetConfig;
            if (prefsStore == null) {
                if (BaseApplication.companion.getInstance() == null) {
                    throw new NullPointerException("context");
                }
                cronetConfig = new PrefsStore("cronet_config");
            }
            PrefsStore prefsStore2 = cronetConfig;
            // Reads the stored crash flag, which defaults to false when the key has never been
            // written.
            jsonObject.put("cronet_crash", prefsStore2 != null ? Boolean.valueOf(prefsStore2.getBoolean("has_cronet_crash", false)) : null);
            Logger.d("TTNetHelper", "tryAddCronetSwitchAndOther: jsonObject = " + jsonObject);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A separate try means a failure above never costs the timing fields; a JSONException here
        // stops at the failing key and keeps those already put.
        try {
            jsonObject.put("requestStart", requestInfo.requestStart);
            jsonObject.put("responseBack", requestInfo.responseBack);
            jsonObject.put("completeReadResponse", requestInfo.completeReadResponse);
            jsonObject.put("requestEnd", requestInfo.requestEnd);
            jsonObject.put("recycleCount", requestInfo.recycleCount);
            // The detailed timing_* fields, the remote IP and the request log are copied only for
            // clientType 0; any other client type gets just the five stage fields above, req_info
            // and download.
            if (requestInfo.clientType == 0) {
                jsonObject.put("timing_dns", requestInfo.timingDns);
                jsonObject.put("timing_connect", requestInfo.timingConnect);
                jsonObject.put("timing_ssl", requestInfo.timingSsl);
                jsonObject.put("timing_send", requestInfo.timingSend);
                jsonObject.put("timing_waiting", requestInfo.timingWaiting);
                jsonObject.put("timing_receive", requestInfo.timingReceive);
                jsonObject.put("timing_total", requestInfo.timingTotal);
                jsonObject.put("timing_isSocketReused", requestInfo.timingIsSocketReused);
                jsonObject.put("timing_totalSendBytes", requestInfo.timingTotalSendBytes);
                jsonObject.put("timing_totalReceivedBytes", requestInfo.timingTotalReceivedBytes);
                jsonObject.put("timing_remoteIP", requestInfo.remoteIp);
                jsonObject.put("request_log", requestInfo.requestLog);
            }
            JSONObject reqInfo = requestInfo.reqInfo;
            // req_info is added only when present, so otherwise the key is absent rather than
            // null.
            if (reqInfo != null) {
                jsonObject.put("req_info", reqInfo);
            }
            jsonObject.put("download", requestInfo.download);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Appends "?" or "&" so that a query parameter can follow.
    public final String appendQueryMarker(String url) {
        // The marker depends only on whether any '?' exists: "/p" becomes "/p?", "/p?a=1" becomes
        // "/p?a=1&", and "/p?" becomes "/p?&".
        String withMarker = new StringBuilder(url).append(StringsKt.indexOf((CharSequence) url, '?', 0, false) < 0 ? "?" : "&").toString();
        Intrinsics.checkExpressionValueIsNotNull(withMarker, "builder.toString()");
        return withMarker;
    }

    // Copies the numeric cronet error codes found in the exception message.
    public final void addErrorCodes(Throwable throwable, JSONObject jsonObject) {
        // Null arguments are ignored.
        if (throwable == null || jsonObject == null) {
            return;
        }
        try {
            String message = throwable.getMessage();
            // A null message is treated as empty and returns early without writing anything.
            String fallback = "";
            if (message == null) {
                message = fallback;
            }
            if (DiagUtils.isEmptyString(message)) {
                return;
            }
            int length = message.length();
            // Only the first occurrence is used. Because "InternalErrorCode=" ends with this text,
            // a message that carries only the internal key is matched here too, and both fields
            // get the same value.
            int index = StringsKt.indexOf((CharSequence) message, "ErrorCode=", 0, false);
            if (index != -1) {
                StringBuilder sb = new StringBuilder();
                // 10 is the length of "ErrorCode=", so the scan starts right after the equals
                // sign.
                int position = index + 10;
                while (position < length) {
                    char charAt = message.charAt(position);
                    // Space characters are skipped without ending the scan; '-' and digits are
                    // kept, and anything else stops it. For example, "ErrorCode= -105, x" yields
                    // "-105", while "ErrorCode=abc" yields nothing and no key is written.
                    if (!Character.isSpaceChar(charAt)) {
                        if (charAt != '-' && !Character.isDigit(charAt)) {
                            break;
                        } else {
                            sb.append(charAt);
                        }
                    }
                    position++;
                }
                if (sb.length() > 0) {
                    jsonObject.put("cronet_error_code", sb.toString());
                }
            }
            // The internal code is looked up independently of the first, so either key, both or
            // neither may be written.
            int internalIndex = StringsKt.indexOf((CharSequence) message, "InternalErrorCode=", 0, false);
            if (internalIndex != -1) {
                StringBuilder sb = new StringBuilder();
                // 18 is the length of "InternalErrorCode="; the scan follows the same rules as the
                // one above.
                int internalPosition = internalIndex + 18;
                while (internalPosition < length) {
                    char charAt2 = message.charAt(internalPosition);
                    if (!Character.isSpaceChar(charAt2)) {
                        if (charAt2 != '-' && !Character.isDigit(charAt2)) {
                            break;
                        }
                        sb.append(charAt2);
                    }
                    internalPosition++;
                }
                if (sb.length() > 0) {
                    jsonObject.put("cronet_internal_error_code", sb.toString());
                }
            }
        } catch (Throwable unused) {
        }
    }
}
