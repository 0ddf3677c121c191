package app.diagnose.core.report;

import android.util.Log;

import app.diagnose.core.report.message.Message2;

/** Stands in for the diagnosis SDK's reporter: writes each message to the log (no upload here). */
public final class Reporter {
    public static void report(Message2 message) {
        Log.i("Diagnose", message.source + " type=" + message.type + " code=" + message.code + " success=" + message.success + " " + message.text);
    }
}
