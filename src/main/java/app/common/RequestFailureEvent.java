/*
 * Carries the timing, address, trace id, status and extra JSON of one failed request; run writes
 * them all as a single warning line tagged RequestFailure.
 */
package app.common;

import android.util.Log;

import org.json.JSONObject;

/**
 * A failed request, handed to the background executor, which logs it.
 */
public class RequestFailureEvent implements Runnable {
    public final long requestTime;
    public final long responseTime;
    public final String url;
    public final String ip;
    public final String traceId;
    public final int status;
    public final JSONObject extra;

    public RequestFailureEvent(long requestTime, long responseTime, String url, String ip, String traceId, int status, JSONObject extra) {
        this.requestTime = requestTime;
        this.responseTime = responseTime;
        this.url = url;
        this.ip = ip;
        this.traceId = traceId;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public void run() {
        // The duration is responseTime minus requestTime: status 500, request at 1000 and response
        // at 1250 log "500 <url> in 250 ms" followed by extra.
        Log.w("RequestFailure", status + " " + url + " in " + (responseTime - requestTime) + " ms " + extra);
    }
}
