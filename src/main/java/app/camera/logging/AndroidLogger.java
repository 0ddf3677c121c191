/*
 * Sends debug, error and info messages, with a tag chosen by the caller, straight to Android's Log
 * at the matching priority.
 */
package app.camera.logging;

import android.util.Log;

public class AndroidLogger {
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
