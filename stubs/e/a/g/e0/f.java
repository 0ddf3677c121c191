package e.a.g.e0;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

/**
 * Stand-in for the outside HTTP client's URL splitter: gives (scheme://authority, path) and moves
 * the URL's query parameters into the given map.
 */
public final class f {
    private f() {
    }

    public static Pair<String, String> a(String url, Map<String, String> queries) {
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            if (queries != null && !queries.containsKey(name)) queries.put(name, uri.getQueryParameter(name));
        }
        String path = uri.getEncodedPath();
        return new Pair<>(uri.getScheme() + "://" + uri.getEncodedAuthority(), path == null ? "/" : path);
    }
}
