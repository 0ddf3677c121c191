/*
 * Routes Logger output by level. Several overloads write straight to ALogFacade.logDirect or to
 * android.util.Log. The c, f and throwable-taking e and b overloads first ask
 * ALogFacade.isLoggable and then pick one sink. In debug builds that is the ALogFacade proxy when
 * one is set, otherwise the Alog instance. Outside debug builds, or with no Alog instance, it is
 * AlogHolder's print methods. a(int) tells Logger which levels are enabled, using the flag fixed
 * at construction.
 */
package app.monitor;

import android.util.Log;

import com.bytedance.android.alog.Alog;
import com.bytedance.common.utility.Logger;

import app.alog.AlogHolder;
import app.util.AppInfoHelper;
import sdk.alog.ALogFacade;
import common.text.Strings;

/**
 * 将 Logger 的输出转发到 ALog 或 logcat
 */
public final class AlogLogDelegate extends Logger.c {
    /**
     * Read only by a(int), where it gates levels 3 and below.
     */
    public final boolean enabled;

    @Override
    public void d(String tag, String msg) {
        ALogFacade.logDirect(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable thr) {
        Log.v(tag, msg, thr);
    }

    @Override
    public void a(String tag, String msg) {
        // A null message is skipped rather than handed to Log.d.
        if (msg != null) {
            Log.d(tag, msg);
        }

    }

    @Override
    public void a(String tag, String msg, Throwable thr) {
        Log.d(tag, msg, thr);
    }

    @Override
    public void e(String tag, String msg) {
        if (msg != null) {
            Log.v(tag, msg);
        }

    }

    @Override
    public void b(String tag, String msg) {
        ALogFacade.logDirect(tag, msg);
    }

    @Override
    public void c(String tag, String msg) {
        if (ALogFacade.isLoggable(4, tag)) {
            boolean debug = AppInfoHelper.isDebug();
            // Outside debug builds, output always goes to AlogHolder.print, even when an Alog
            // instance exists.
            if (debug && ALogFacade.proxy != null) {
                ALogFacade.proxyLog(4, tag, msg);
            } else {
                Alog alog = ALogFacade.alog;
                if (alog != null && debug) {
                    alog.b(tag, msg);
                } else {
                    AlogHolder.print(2, tag, msg);
                }
            }
        }
    }

    @Override
    public void f(String tag, String msg) {
        if (ALogFacade.isLoggable(5, tag)) {
            boolean debug = AppInfoHelper.isDebug();
            if (debug && ALogFacade.proxy != null) {
                ALogFacade.proxyLog(5, tag, msg);
            } else {
                Alog alog = ALogFacade.alog;
                if (alog != null && debug) {
                    alog.c(tag, msg);
                } else {
                    AlogHolder.printWarn(tag, msg);
                }
            }
        }
    }

    @Override
    public void e(String tag, String msg, Throwable thr) {
       if (ALogFacade.isLoggable(5, tag)) {
           boolean is_debug = AppInfoHelper.isDebug();
           if (is_debug && ALogFacade.proxy != null) {
               // The proxy receives the message and throwable separately; the other sinks get the
               // single string built below.
               ALogFacade.proxyLogThrowable(5, tag, msg, thr, null, null);
           }else{
               // Message and stack trace are joined by a newline, so "load failed" becomes "load
               // failed\n" followed by the trace text.
               String message = Strings.newBuilderTwo(msg, "\n").append(AppInfoHelper.stackTraceString(thr)).toString();
               Alog alog = ALogFacade.alog;
               if (alog != null && is_debug) {
                   alog.c(tag, message);
               }else{
                   AlogHolder.printWarn(tag, message);
               }
           }
       }
    }

    @Override
    public void b(String tag, String msg, Throwable thr) {
        if (ALogFacade.isLoggable(6, tag)) {
            boolean is_debug = AppInfoHelper.isDebug();
            if (is_debug && ALogFacade.proxy != null){
                ALogFacade.proxyLogThrowable(6, tag, msg, thr, null, null);
            }else{
                String message = Strings.newBuilderTwo(msg, "\n").append(AppInfoHelper.stackTraceString(thr)).toString();
                Alog alog = ALogFacade.alog;
                if (alog != null && is_debug) {
                    alog.a(tag, message);
                }else{
                    AlogHolder.printError(tag, message);
                }
            }
        }
    }

    @Override
    public boolean a(int logLevel) {
        // Levels above 3 are always enabled. With enabled false, a(3) is false and a(4) is true.
        return this.enabled || logLevel > 3;
    }

    public AlogLogDelegate(boolean enabled) {
        this.enabled = enabled;
    }
}
