/*
 * Metrics for one request. MetricsRecord is a mutable holder for the attempt count, the start,
 * end, send and receive times, the status code, protocol, host, received byte total, raw body,
 * headers and any RpcException. The RequestMetrics constructor reads each of these values from a
 * record. MetricsListener receives the result together with its Request.
 */
package app.http;

import app.rpc.RpcException;

import java.util.Map;

public class RequestMetrics {

    public RequestMetrics(MetricsRecord r) {
        int attempts = r.attempts;
        long startMillis = r.startMillis;
        long endMillis = r.endMillis;
        long rtt = r.sendMillis;
        long rrt = r.receiveMillis;
        int statusCode = r.statusCode;
        String protocol = r.protocol;
        String host = r.host;
        long receivedBytes = r.totalBytes;
        Object cxt = r.rawBody;
        RpcException error = r.error;
        Map<String, String> headers = r.headers;
    }


    public static class MetricsRecord {
        public int attempts;
        public long startMillis;
        public long endMillis;
        public long sendMillis;
        public long receiveMillis;

        public int statusCode;
        public String protocol;
        public String host;
        public long totalBytes;
        public Object rawBody;

        public Map<String, String> headers;

        public RpcException error;

    }
}
