package common.info;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

/** Search result helpers of the photo search: page count and id lists. */
public final class AppInfoHelper {
    public static int pageCount(Pb_SEARCH_SDK.ImageSearchResult result) {
        return result == null || result.pages == null ? 0 : result.pages.size();
    }

    public static String join(Iterable<String> parts, String separator) {
        return String.join(separator, parts);
    }
}
