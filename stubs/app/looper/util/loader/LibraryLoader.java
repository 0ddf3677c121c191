package app.looper.util.loader;

import android.content.Context;

/**
 * Stand-in for the APM SDK's native library loader: no native library is loaded on the JVM.
 */
public final class LibraryLoader {
    public static boolean load(Context context, String name) {
        return false;
    }
}
