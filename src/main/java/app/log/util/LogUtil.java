/*
 * Static logging front that routes string-part messages to a replaceable LogSink, set to an
 * Android Log sink in the static initializer. The level methods copy the sink into a local before
 * the null check, so a concurrent reset to null between check and call cannot throw. joinParts
 * concatenates the parts with no separator. logKeyValues packs alternating key and value arguments
 * into one JSON object and logs it at info.
 */
package app.log.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtil {
    /**
     * Assigning null disables all output; assigning another LogSink redirects every level.
     */
    public static LogSink sink;

    public static LogSink androidSink = new LogSink() {
        @Override
        public void info(String tag, String... msgParts) {
            Log.i(tag, joinParts(msgParts));
        }

        @Override
        public void verbose(String tag, String... msgParts) {
            Log.v(tag, joinParts(msgParts));
        }

        @Override
        public void warn(String tag, String... msgParts) {
            Log.w(tag, joinParts(msgParts));
        }

        @Override
        public void error(String tag, String... msgParts) {
            Log.e(tag, joinParts(msgParts));
        }

        @Override
        public void debug(String tag, String... msgParts) {
            Log.d(tag, joinParts(msgParts));
        }
    };

    static {
       // Runs when the class is loaded, so the Android sink is in place before any static log
       // call.
       sink = androidSink;
    } 

    public static void info(String tag, String... msgParts) {
        LogSink sink = LogUtil.sink;
        if (sink != null) {
            sink.info(tag, msgParts);
        }
    }

    public static String joinParts(String... msgParts) {
        // 400 is only the starting capacity; longer messages grow the buffer. Null parts append as
        // "null", so ("a", null) gives "anull".
        StringBuilder sb = new StringBuilder(400);
        for (String part : msgParts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static void logKeyValues(String tag, Object... args) {
        if (sink != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // An odd argument count throws IllegalArgumentException, which the JSONException
                // catch does not handle, so it reaches the caller and nothing is logged.
                if (args.length % 2 != 0) {
                    throw new IllegalArgumentException();
                } else {
                    for (int i = 0; i < args.length; i += 2) {
                        // Keys and values are both stringified. ("a", 1, "b", null) gives
                        // {"a":"1","b":"null"}, and a repeated key keeps its last value.
                        jsonObject.put(String.valueOf(args[i]), String.valueOf(args[i + 1]));
                    }
                }
            } catch (JSONException e) {
                // After a JSONException, whatever pairs were already added are still logged below.
                e.printStackTrace();
            }
            sink.info(tag, jsonObject.toString());
        }

    }


    public static void debug(String tag, String... msgParts) {
        LogSink sink = LogUtil.sink;
        if (sink != null) {
            sink.debug(tag, msgParts);
        }
    }

    public static void error(String tag, String... msgParts) {
        LogSink sink = LogUtil.sink;
        if (sink != null) {
            sink.error(tag, msgParts);
        }
    }

    public static void verbose(String tag, String... msgParts) {
        LogSink sink = LogUtil.sink;
        if (sink != null) {
            sink.verbose(tag, msgParts);
        }
    }
}
