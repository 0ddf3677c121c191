/*
 * Mutable holder for one request's timings, byte counts, address, status and extra JSON. Instances
 * come from a replaceable static factory, so other code can substitute its own RequestMetrics
 * subclass.
 */
package network.request;

import org.json.JSONObject;

public class RequestMetrics<T extends Interceptor> {
    /**
     * The default factory builds a plain RequestMetrics. Reassigning factory changes what create()
     * returns everywhere.
     */
    public static RequestMetrics.MetricsFactory factory = new RequestMetrics.MetricsFactory() {
        @Override
        public RequestMetrics create() {
            return new RequestMetrics<>();
        }
    };
    /**
     * Like maxAttempts, this starts at -1 rather than 0.
     */
    public int attemptCount = -1;
    public long dnsCost;
    public long connectCost;
    public long sslCost;
    public long sendCost;
    public long waitCost;
    public long receiveCost;
    public int errorCode;
    public long totalCost;
    public long startTime;
    public long endTime;
    public long requestBytes;
    public long responseBytes;
    public long httpIndex;
    public boolean fromCache;
    public String remoteAddress;
    public String host;
    public String path;
    public T interceptor;
    public int maxAttempts = -1;
    public long queueCost;
    public long redirectCost;
    public long pauseCost;
    public long retryCost;
    public long idleCost;
    public String statusText;
    public JSONObject extraInfo;
    public boolean finished = false;

    /**
     * Delegates to whichever factory is currently installed.
     */
    public static RequestMetrics create() {
        return factory.create();
    }


    public interface MetricsFactory {
        RequestMetrics create();
    }
}
