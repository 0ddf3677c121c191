/*
 * Fetches remote settings over HTTP and turns the JSON reply into a SettingsResult. load() checks
 * connectivity, reads the saved ctx_info string from CtxInfoManager's preferences, and sends it
 * with fixed query parameters through an ApiService made by RpcClient. It then keeps the settings,
 * vid_info and ctx_infos parts of the data object. Every early exit and every caught exception
 * returns the same default result built at the start.
 */
package app.config.setting;

import app.base.BaseApplication;
import app.platform.common.core.dispatch.store.Event;
import app.dispatch.settings.SettingsResult;
import app.dispatch.settings.SettingsSource;
import app.dispatch.settings.info.CtxInfoManager;
import app.rpc.RpcClient;
import app.api.ApiService;
import npth.util.NptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 从网络加载 Settings 内容的实现
 */
public final class SettingsLoader implements SettingsSource {
    @Override
    public SettingsResult load() {
        SettingsResult def = new SettingsResult();
        if (!NptUtils.isNetworkAvailable(BaseApplication.companion.getInstance())) {
            return def;
        }
        // 从 prefs 中拿 ctx_info
        CtxInfoManager ctxInfoManager = CtxInfoManager.getInstance(BaseApplication.companion.getInstance());
        Intrinsics.checkExpressionValueIsNotNull(ctxInfoManager, "CtxInfoManager.getInstan\u2026BaseApplication.instance)");
        // An empty string is sent when no context info has been stored yet.
        String ctxId = ctxInfoManager.preferences.getString("key_ctx_info", "");
        Pair[] pairs = new Pair[]{
                new Pair<>("app", "1"),
                new Pair<>("default", "1"),
                new Pair<>("ctx_infos", ctxId)
        };
        Map<String, String> params;
        if (pairs.length > 0) {
            // LinkedHashMap keeps the query parameters in the declared order: app, default,
            // ctx_infos.
            params = new LinkedHashMap<>(MapsKt.mapCapacity(pairs.length));
            MapsKt.putAll(params, pairs);
        } else {
            params = MapsKt.emptyMap();
        }
        try {
            ApiService service = RpcClient.create(ApiService.class);
            Object response = service.get(
                    "https://setting.apphost.example/service/settings/v3/",
                    params,
                    String.class
            );
            Intrinsics.checkExpressionValueIsNotNull(response, "GeneralService.get(\n    \u2026:class.java\n            )");
            // A reply that is not a String fails this cast and lands in the catch below.
            String settingsStr = (String) response;
            if (settingsStr.length() == 0) {
                return def;
            }
            JSONObject settingsJson = new JSONObject(settingsStr);
            // Only a top-level message equal to success is accepted; a missing message reads as an
            // empty string and is rejected.
            if (!"success".equals(settingsJson.optString("message"))) {
                return def;
            }
            JSONObject data = settingsJson.optJSONObject("data");
            SettingsResult settings = new SettingsResult();
            // A missing data or settings object still yields a successful result whose Event holds
            // null.
            settings.data = new Event(
                    data != null ? data.optJSONObject("settings") : null,
                    null
            );
            settings.vidInfo = data != null ? data.optJSONObject("vid_info") : null;
            // optString gives an empty string, not null, when data exists but lacks ctx_infos.
            settings.ctxInfos = data != null ? data.optString("ctx_infos") : null;
            settings.success = true;
            return settings;
        } catch (Exception e) {
            // 请求或解析失败时返回空结果
        }
        return def;
    }
}
