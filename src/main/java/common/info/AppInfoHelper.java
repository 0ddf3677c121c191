package common.info;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

/** Search result helpers of the photo search: page count, id lists and the result event. */
public final class AppInfoHelper {
    public static int pageCount(Pb_SEARCH_SDK.ImageSearchResult result) {
        return result == null || result.pages == null ? 0 : result.pages.size();
    }

    public static String join(Iterable<String> parts, String separator) {
        return String.join(separator, parts);
    }

    /** Logs the event with its parameters (name, value pairs). */
    @SafeVarargs
    public static void logEvent(String name, Pair<String, String>... params) {
        JSONObject json = new JSONObject();
        try {
            for (Pair<String, String> p : params) json.put(p.getFirst(), p.getSecond());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        app.event.AppInfoHelper.logEvent(name, json);
    }
}
