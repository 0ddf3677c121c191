/*
 * Holds one shared Handler bound to the main Looper, created when the class loads.
 */
package app.util.handler;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

public class MainHandler {
    public static volatile Handler mainHandler;

    static {
        new HashSet<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
