package app.base.android.helper;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * Text forms of Android values for the log formatters: a Bundle with its nested values, the parts
 * of an Intent, a Throwable with its causes.
 */
public final class AppInfoHelper {

    /**
     * "Bundle[{key=value, ...}]"; nested Bundles and arrays are written out in full.
     */
    public static String describeBundle(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("Bundle[{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append(key).append('=').append(describeValue(bundle.get(key)));
        }
        return sb.append("}]").toString();
    }

    private static String describeValue(Object value) {
        if (value instanceof Bundle) {
            return describeBundle((Bundle) value);
        }
        if (value instanceof Object[]) {
            return Arrays.deepToString((Object[]) value);
        }
        if (value != null && value.getClass().isArray()) {
            return Arrays.deepToString(new Object[]{value}).replaceAll("^\\[|\\]$", "");
        }
        return String.valueOf(value);
    }

    /**
     * Appends the action, categories, data, type, flags, component and extras that are set.
     */
    public static void appendIntent(Intent intent, StringBuilder sb) {
        int start = sb.length();
        if (intent.getAction() != null) {
            sb.append("act=").append(intent.getAction());
        }
        if (intent.getCategories() != null) {
            separate(sb, start).append("cat=").append(intent.getCategories());
        }
        if (intent.getData() != null) {
            separate(sb, start).append("dat=").append(intent.getData());
        }
        if (intent.getType() != null) {
            separate(sb, start).append("typ=").append(intent.getType());
        }
        if (intent.getFlags() != 0) {
            separate(sb, start).append("flg=0x").append(Integer.toHexString(intent.getFlags()));
        }
        ComponentName component = intent.getComponent();
        if (component != null) {
            separate(sb, start).append("cmp=").append(component.flattenToShortString());
        }
        if (intent.getExtras() != null) {
            separate(sb, start).append("extras=").append(describeBundle(intent.getExtras()));
        }
    }

    private static StringBuilder separate(StringBuilder sb, int start) {
        return sb.length() > start ? sb.append(' ') : sb;
    }

    /**
     * The stack trace as printStackTrace writes it, "Caused by:" sections included.
     */
    public static String describeThrowable(Throwable throwable) {
        if (throwable == null) {
            return "null";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }
}
