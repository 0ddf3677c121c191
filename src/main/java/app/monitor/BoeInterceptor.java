/*
 * Network interceptor that, in BOE mode, rebuilds outgoing requests and tags them with an
 * X-Use-Boe: 1 header. The constructor collects a white list from IBoeConfigService and fixes two
 * hosts that are rebuilt without the header. It then decides boeActive once: IDebugService must
 * report BOE enabled, and either the app channel marks a debug build or the is_boe property is
 * "true". a(chain) sends white-listed requests, and all requests while inactive, through
 * untouched.
 */
package app.monitor;

import com.bytedance.common.utility.Logger;
import com.fenrozo.commonbusiness.service.boe.IBoeConfigService;
import com.fenrozo.commonbusiness.service.debug.IDebugService;

import app.base.BaseApplication;
import app.base2.AppFlags;
import app.lifecycle.PropertiesHelper;
import e.a.r.b0.c;
import e.a.r.d0.a;
import e.a.r.d0.b;
import e.a.r.y;
import service.locator.ServiceLocator;
import common.text.Strings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class BoeInterceptor implements a {
    /**
     * An entry matches a url either exactly or as a case-sensitive substring.
     */
    public final List<String> whiteList;
    /**
     * While active, requests to these hosts are still rebuilt but never receive the header.
     */
    public final List<String> boeHosts;
    public final boolean boeEnabled;
    public final boolean boeActive;

    public BoeInterceptor() {
        List<String> whiteList = new ArrayList<>();
        IBoeConfigService configService = ServiceLocator.getService(IBoeConfigService.class);
        if (configService != null) {
            whiteList.addAll(configService.getWhiteList());
        }

        this.whiteList = whiteList;
        Map urlMap = new LinkedHashMap<>();
        IBoeConfigService configService1 = ServiceLocator.getService(IBoeConfigService.class);
        if (configService1 != null) {
            urlMap.putAll(configService1.getUrlMap());
        }

        List<String> hosts = new ArrayList<>();
        hosts.add("storage.example/obj");
        hosts.add("images.example");
        this.boeHosts = hosts;
        this.boeEnabled = ServiceLocator.getService(IDebugService.class).isBoeEnabled();
        boolean active = false;
        if (this.boeEnabled) {
            BaseApplication app = BaseApplication.companion.getInstance();
            if (app == null) {
                Intrinsics.checkParameterIsNotNull(app, "context");
                throw null;
            }
            // The channel result is cached in AppFlags statics. Only the first check reads the
            // channel property, and later instances reuse debugEnabled.
            if (!AppFlags.channelChecked) {
                Object channel = PropertiesHelper.getInstance(app).getValue("meta_umeng_channel");
                Logger.i("ChannelUtil", "current channel: " + channel);
                // Only the channels "local_test" and "automation" count as debug.
                AppFlags.debugEnabled = Intrinsics.areEqual("local_test", channel) || Intrinsics.areEqual("automation", channel);
                AppFlags.channelChecked = true;
            }

            Logger.d("ChannelUtil", Strings.newBuilder("isDebugEnable: ").append(AppFlags.debugEnabled).toString());
            // Either condition is enough. Channel "automation" makes BOE active whatever is_boe
            // says, while any other channel needs is_boe set to "true".
            if (AppFlags.debugEnabled || Intrinsics.areEqual(PropertiesHelper.getInstance(app).getValue("is_boe"), "true")) {
                active = true;
            }
        }

        this.boeActive = active;
    }

    @Override
    public y<?> a(b chain) {
        List<e.a.r.b0.b> parts = null;
        if (chain == null) {
            Intrinsics.checkParameterIsNotNull(chain, "chain");
            throw null;
        }
        c request = chain.c;
        List<String> whiteList = this.whiteList;
        Intrinsics.checkExpressionValueIsNotNull(request, "request");
        y<?> responseExecuted;
        if (!whiteList.contains(request.url)) {
            String url = request.url;
            Intrinsics.checkExpressionValueIsNotNull(url, "request.url");
            // url 包含白名单中的任一项时不做处理
            boolean inWhiteList = false;
            for (String it : this.whiteList) {
                if (kotlin.text.StringsKt.contains(url, it, false)) {
                    inWhiteList = true;
                    break;
                }
            }

            // With boeActive false, every request reaches the final proceed unchanged.
            if (!inWhiteList && this.boeActive) {
                c.Builder builder = request.newBuilder();
                List<e.a.r.b0.b> headers = request.headers;
                String requestUrl = request.url;
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "request.url");
                // When the request has no header list, parts starts empty, so the rebuilt request
                // still gets X-Use-Boe unless it targets a boeHost.
                if (headers != null) {
                    parts = kotlin.collections.CollectionsKt.toMutableList(headers);
                } else {
                    parts = new ArrayList<>();
                }
                // 非 boeHosts 的请求才加上 X-Use-Boe 头
                boolean boeHost = false;
                for (String it : this.boeHosts) {
                    if (kotlin.text.StringsKt.contains(requestUrl, it, false)) {
                        boeHost = true;
                        break;
                    }
                }

                if (!boeHost) {
                    // The header is appended after the copied headers rather than replacing any of
                    // them.
                    parts.add(new e.a.r.b0.b("X-Use-Boe", "1"));
                }

                builder.headers = parts;
                // The url is set back to the original, so only the header list differs from the
                // incoming request.
                builder.url(request.url);
                c newReq = builder.build();
                Intrinsics.checkExpressionValueIsNotNull(newReq, "request.newBuilder().hea\u2026.url(request.url).build()");
                responseExecuted = chain.a(newReq);
                Intrinsics.checkExpressionValueIsNotNull(responseExecuted, "chain.proceed(newReq)");
                return responseExecuted;
            }
        }

        // Reached for white-listed urls and whenever BOE is inactive; the original request object
        // is sent as is.
        responseExecuted = chain.a(request);
        Intrinsics.checkExpressionValueIsNotNull(responseExecuted, "chain.proceed(request)");
        return responseExecuted;
    }
}
