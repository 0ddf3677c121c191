/*
 * Keeps one shared formatter instance per FormatType in a static map that is filled once when the
 * class loads, and sends each typed format call to the entry for the given type. Only the String
 * overload checks for a missing entry, and it returns the input unchanged in that case. The other
 * overloads call the looked-up formatter directly, so the type passed must map to an entry of a
 * matching kind. STACKTRACE_STR has no entry.
 */
package e.q.a.a.format;

import android.content.Intent;
import android.os.Bundle;

import e.q.a.a.formatter.Formatter;
import e.q.a.a.formatter.basic.StringFormatter;
import e.q.a.a.formatter.android.BundleFormatter;
import e.q.a.a.formatter.android.IntentFormatter;
import e.q.a.a.formatter.json.JsonFormatter;
import e.q.a.a.formatter.throwable.ThrowableFormatter;
import app.monitor.core.log.formatter.border.BorderFormatter;
import e.q.a.a.formatter.stacktrace.StackTraceFormatter;
import e.q.a.a.formatter.thread.ThreadFormatter;

import java.util.concurrent.ConcurrentHashMap;

public class Formatters {

    public static enum FormatType {
        MSG, JSON, BUNDLE, INTENT, THROWABLE, BORDER, STACKTRACE, THREAD, STACKTRACE_STR
    };

    /**
     * The map is public and mutable, so entries can be replaced at runtime; ConcurrentHashMap lets
     * lookups run while another thread puts.
     */
    public static ConcurrentHashMap<FormatType, Formatter> FORMATTERS = new ConcurrentHashMap<FormatType, Formatter>();
    static {
        FORMATTERS.put(FormatType.MSG, new StringFormatter());
        FORMATTERS.put(FormatType.JSON, new JsonFormatter());
        FORMATTERS.put(FormatType.BUNDLE, new BundleFormatter());
        FORMATTERS.put(FormatType.INTENT, new IntentFormatter());
        FORMATTERS.put(FormatType.BORDER, new BorderFormatter());
        FORMATTERS.put(FormatType.STACKTRACE, new StackTraceFormatter());
        FORMATTERS.put(FormatType.THREAD, new ThreadFormatter());
        FORMATTERS.put(FormatType.THROWABLE, new ThrowableFormatter());
    }

    public static String format(FormatType type, String msg) {
        Formatter formatter = FORMATTERS.get(type);
        if (formatter != null) {
            // BorderFormatter receives the message wrapped in a one-element array rather than the
            // bare string.
            return type == FormatType.BORDER ? formatter.format(new String[]{msg}) : formatter.format(msg);
        }
        return msg;
    }

    /**
     * The entry for type is cast to BundleFormatter, so type must map to one, which here is
     * BUNDLE.
     */
    public static String format(FormatType type, Bundle msg) {
        BundleFormatter formatter = (BundleFormatter)FORMATTERS.get(type);
        return formatter.formatBundle(msg);
    }

    public static String format(FormatType type, Intent intent) {
        IntentFormatter formatter = (IntentFormatter)FORMATTERS.get(type);
        return formatter.format(intent);
    }

    public static String format(FormatType type, Thread msg) {
        return FORMATTERS.get(type).format(msg);
    }

    public static String format(FormatType type, Throwable msg) {
        return FORMATTERS.get(type).format(msg);
    }

    public static String format(FormatType type, StackTraceElement[] stacktrace) {
        return FORMATTERS.get(type).format(stacktrace);
    }
}
