/*
 * Fetches the current open id from IXtcService on each intercepted request. When the id is
 * non-empty, the url is rebuilt with xtc_open_id placed first, followed by the request's other
 * query parameters, and the rewritten request is sent. An empty id sends the request unchanged.
 */
package app.monitor;

import android.net.Uri;

import com.fenrozo.commonbusiness.service.xtc.IXtcService;

import e.a.r.b0.c;
import e.a.r.d0.a;
import e.a.r.d0.b;
import e.a.r.y;
import service.locator.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 请求前在 url 中补充 xtc_open_id 参数
 */
public final class OpenIdInterceptor implements a {
    @Override
    public y<?> a(b chain) {
        if (chain == null) {
            Intrinsics.checkParameterIsNotNull(chain, "chain");
            throw null;
        } else {
            b realChain = chain;
            c request = realChain.c;
            Intrinsics.checkExpressionValueIsNotNull(request, "chain.request()");
            String openId = ServiceLocator.getService(IXtcService.class).getOpenId();
            if (openId.length() != 0) {
                Uri uri = Uri.parse(request.url);
                // A HashMap keeps one value per key and no order. Repeated keys collapse to the
                // first value Uri returns, and the remaining parameters may come back reordered.
                Map<String, String> queryParams = new HashMap<>();
                Intrinsics.checkExpressionValueIsNotNull(uri, "uri");
                Iterable<String> queryParameterNames = uri.getQueryParameterNames();
                Intrinsics.checkExpressionValueIsNotNull(queryParameterNames, "uri.queryParameterNames");
                for (String key : queryParameterNames) {
                    // Any existing xtc_open_id is dropped, so the new value replaces it instead of
                    // appearing twice.
                    if (!Intrinsics.areEqual((Object) key, (Object) "xtc_open_id")) {
                        queryParams.put(key, uri.getQueryParameter(key));
                    }
                }
                Uri.Builder builder = new Uri.Builder().scheme(uri.getScheme()).authority(uri.getAuthority()).path(uri.getPath()).fragment(uri.getFragment());
                builder.appendQueryParameter("xtc_open_id", openId);
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }

                Uri newUri = builder.build();
                c.Builder requestBuilder = new c.Builder(request);
                requestBuilder.url(newUri.toString());
                request = requestBuilder.build();
                Intrinsics.checkExpressionValueIsNotNull(request, "request.newBuilder().url\u2026ewUri.toString()).build()");
            }
            y<?> response = realChain.a(request);
            Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(fillOpenId(chain.request()))");
            return response;
        }
    }
}
