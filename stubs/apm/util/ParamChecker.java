package apm.util;

import android.text.TextUtils;

/** Stand-in for the APM SDK's start-parameter check: an empty value is refused. */
public final class ParamChecker {
    public static void checkNotEmpty(String value, String name) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }
}
