package app.sdk.apm.doctor.data.report;

import android.util.Log;

import org.json.JSONObject;

/**
 * Logs each step of a monitoring record's way to the server, for checking the data path.
 */
public final class DataDoctorReporter {
    public static void report(String step, JSONObject log) {
        Log.d("DataDoctor", step + " " + log);
    }
}
