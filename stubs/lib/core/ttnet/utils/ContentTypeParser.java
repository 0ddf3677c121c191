package lib.core.ttnet.utils;

import android.util.Pair;

/**
 * Stand-in for TTNet's Content-Type parser: splits "type/subtype; charset=x" into the MIME type
 * and the charset (null when absent).
 */
public final class ContentTypeParser {
    public static Pair<String, String> parseCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        String[] parts = contentType.split(";");
        String charset = null;
        for (int i = 1; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                charset = part.substring(8).replace("\"", "").trim();
            }
        }
        return new Pair<>(parts[0].trim(), charset);
    }
}
