/*
 * Static helpers for I/O, strings and compression that keep no state besides the shared empty
 * arrays. The most involved helper, resolvePlaceholders, fills {name} or :name segments of a path
 * from a map and can consume the entries it uses. The blank checks build on each other, and gzip
 * reports failures through rethrow so checked exceptions escape undeclared.
 */
package rpc.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class StreamUtils {
    /**
     * Zero-length arrays cannot be changed, so one shared instance can be handed out anywhere.
     */
    public final static String[] emptyStrings = new String[0];
    public final static Object[] emptyObjects = new Object[0];

    public final static byte[] emptyBytes = new byte[0];

    /**
     * 通过一个IO流生成一个字符串
     */
    public static String readToString(InputStream ins, String charset) throws IOException {
        // A null stream gives null rather than an empty string; otherwise the stream is read to
        // EOF in 4096-byte chunks and decoded with the named charset.
        if (ins == null) return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];

        try {
            for (int length = ins.read(buffer); length != -1; length = ins.read(buffer)) {
                bos.write(buffer, 0, length);
            }
            return bos.toString(charset);
        } finally {
            try {
                bos.close();
            } catch (IOException ie) {
            }
            try {
                ins.close();
            } catch (IOException ie) {
            }
        }
    }

    /**
     * 根据传入的各参数,替换系统中的占位符
     */
    public static String resolvePlaceholders(String path, Map<String, String> userParams,
                                             boolean deleteParams) {
        // A path of at most three characters, or a null or empty map, leaves the path unchanged,
        // and a null path becomes an empty string.
        if (path == null || path.length() <= 3 || userParams == null || userParams.size() <= 0) {
            return path == null ? "" : path;
        }

        //先解析占位符
        int startIndex = path.indexOf('{', 0), endIndex;
        String exetendParamName;
        endIndex = startIndex >= 0 ? path.indexOf('}', startIndex + 1) : -1;

        int lastIndex = 0;
        // The brace form is used when a '}' follows the first '{': "/user/{id}/posts/{pid}" with
        // id=7 and pid=9 copies "/user/", appends 7, copies "/posts/", appends 9, giving
        // "/user/7/posts/9"; an unknown name becomes an empty string.
        if (endIndex > 0) {//替换占位符
            StringBuilder linkStr = new StringBuilder();
            do {
                exetendParamName = path.substring(startIndex + 1, endIndex);
                // With deleteParams each used entry is removed from the caller's map, so the entry
                // is consumed; otherwise the map is only read.
                String pvalue = deleteParams ? userParams.remove(exetendParamName) :
                        userParams.get(exetendParamName);
                linkStr.append(path, lastIndex, startIndex).append(pvalue == null ? "" : pvalue);
                lastIndex = endIndex + 1;
                startIndex = path.indexOf('{', lastIndex);
                endIndex = startIndex >= 0 ? path.indexOf('}', startIndex + 1) : -1;
            } while (endIndex > 0);
            // Text after the last closing brace is copied unchanged.
            if (lastIndex < path.length()) {
                linkStr.append(path.substring(lastIndex));
            }

            return linkStr.toString();
        }

        //没有花括号占位符时, 替换 :name 形式的路径参数
        startIndex = path.indexOf(':', path.indexOf("://") + 1);
        endIndex = startIndex > 0 ? path.indexOf('/', startIndex + 1) : -1;
        if (startIndex > 0) {
            StringBuilder linkStr = new StringBuilder();
            // Each :name runs up to the next '/': "/a/:x/b/:y/c" copies "/a/", the value of x,
            // "/b/" and the value of y, and the tail "/c" is added below.
            if (endIndex > 0) {
                lastIndex = endIndex;
                int segmentStart = 0;
                while (true) {
                    exetendParamName = path.substring(startIndex + 1, lastIndex);
                    String pvalue = deleteParams ? userParams.remove(exetendParamName) :
                            userParams.get(exetendParamName);
                    linkStr.append(path, segmentStart, startIndex).append(pvalue == null ? "" : pvalue);
                    startIndex = path.indexOf(':', lastIndex);
                    endIndex = startIndex >= 0 ? path.indexOf('/', startIndex + 1) : -1;
                    if (endIndex <= 0) break;
                    segmentStart = lastIndex;
                    lastIndex = endIndex;
                }
            }

            // A last :name with no '/' after it runs to the end of the path, so "/user/:id" with
            // id=7 gives "/user/7".
            if (startIndex >= 0 && endIndex < 0) {//后面追加参数
                exetendParamName = path.substring(startIndex + 1);
                String pvalue = deleteParams ? userParams.remove(exetendParamName) :
                        userParams.get(exetendParamName);
                linkStr.append(path, lastIndex, startIndex).append(pvalue == null ? "" : pvalue);
            } else if (lastIndex < path.length()) {
                linkStr.append(path.substring(lastIndex));
            }
            return linkStr.toString();
        }

        //啥也不干，返回原字符串
        return path == null ? "" : path;
    }

    /**
     * 安静地关闭目标流
     */
    public static void closeQuietly(Closeable st) {
        if (st == null) return;
        try {
            st.close();
        } catch (IOException e) {
        }
    }

    public static final boolean isBlank(CharSequence str) {
        int strLen;
        // Null and empty count as blank; otherwise characters are checked from the last one
        // backwards, and the first non-whitespace character gives false.
        if (str == null || (strLen = str.length()) == 0) {
            return true;
        }
        do {
            --strLen;
            if (!(Character.isWhitespace(str.charAt(strLen)))) {
                return false;
            }
        } while (strLen > 0);
        return true;
    }

    public static boolean isEmptyOrNull(CharSequence str) {
        // Also true for the literal text "null" in any case, such as "NULL", but not for " null "
        // with spaces, because the whole string is compared.
        return isBlank(str) || "null".equalsIgnoreCase(str.toString());
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static byte[] gzip(byte[] b) {
        // Null or empty input is returned as given, without compression.
        if (b != null && b.length > 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream(8092);
            try {
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                try {
                    gzip.write(b);
                } finally {
                    // Closing the gzip stream before toByteArray writes the final block and the
                    // trailer; reading the bytes earlier would give incomplete output.
                    gzip.close();
                }
                return out.toByteArray();
            } catch (Throwable e) {
                // rethrow lets a checked IOException escape without a throws clause.
                throw rethrow(e);
            }
        }
        return b;
    }

    /**
     * The unchecked cast to T makes the compiler treat the throw as unchecked; the
     * RuntimeException return type only lets callers write throw rethrow(e), and the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }
}
