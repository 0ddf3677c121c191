/*
 * Static holder for a shared Listener and a background HandlerThread, both null until assigned.
 */
package app.util;

import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundHolder {
    public static Listener callback = null;
    public static HandlerThread backgroundThread = null;

    static{
        new AtomicInteger(0);
    }
}
