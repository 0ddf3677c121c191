/*
 * Carries a caught throwable with a type and an event name. When run, it passes them to the ensure
 * service as a not-reach-here report.
 */
package app.sdk.crash.event;

import com.bytedance.services.apm.api.IEnsure;

import java.util.Map;

import npth.util.NptUtils;

/**
 * A caught exception to report; run on the dispatcher, it goes to the ensure service.
 */
public class CrashEvent implements Runnable {
    public final Throwable throwable;
    public final String type;
    public final boolean filterImmediately;
    public final Map<String, String> extras;
    public final String event;

    public CrashEvent(Throwable throwable, String type, boolean filterImmediately, Map<String, String> extras, String event) {
        this.throwable = throwable;
        this.type = type;
        this.filterImmediately = filterImmediately;
        this.extras = extras;
        this.event = event;
    }

    @Override
    public void run() {
        IEnsure ensure = NptUtils.getEnsure();
        // Without an ensure service the event is dropped. Example: event "start" with type "io"
        // gives the message "start:io".
        if (ensure != null) {
            ensure.ensureNotReachHere(throwable, event + ":" + type);
        }
    }
}
