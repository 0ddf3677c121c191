package lib.ttnet.info;

import network.request.Interceptor;
import network.request.RequestMetrics;

import org.json.JSONObject;

/**
 * Stand-in for the TTNet SDK's per-request timing record (the fields TTNetHelper reports).
 */
public class HttpRequestInfo<T extends Interceptor> extends RequestMetrics<T> {
    public long requestStart;
    public long responseBack;
    public long completeReadResponse;
    public long requestEnd;
    public int recycleCount;
    public int clientType;
    public long timingDns;
    public long timingConnect;
    public long timingSsl;
    public long timingSend;
    public long timingWaiting;
    public long timingReceive;
    public long timingTotal;
    public boolean timingIsSocketReused;
    public long timingTotalSendBytes;
    public long timingTotalReceivedBytes;
    public String remoteIp;
    public String requestLog;
    public JSONObject reqInfo;
    public boolean download;
}
