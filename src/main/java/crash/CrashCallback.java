package crash;

import app.crash.CrashType;

/** Told of each crash of the types it was registered for. */
public interface CrashCallback {
    void onCrash(CrashType crashType, String stack, Thread thread);
}
