package app.sdk.url.param.build;

import android.net.Uri;
import android.util.Pair;

import app.crash.AppConfig;

import java.util.List;
import java.util.Map;

/**
 * Appends the reporter's common parameters to a URL as query parameters; headers stays as given.
 */
public final class UrlParamUtils {
    public static String buildUrl(String url, List<Pair<String, String>> headers) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : AppConfig.params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
