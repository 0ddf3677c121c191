/*
 * Holds the per-call state of one RpcRequest: timestamps, the encoded body, interceptor
 * exceptions, the response and a DelayedTask. Callers fill fields as the call advances, and
 * release() drops the request, interceptors and response and cancels the task once the call ends.
 */
package app.rpc;

import app.http.Response;
import java.util.ArrayList;
import java.util.List;
import rpc.util.DelayedTask;

/**
 * 用于记录request的请求状态以及request
 */
public class CallRecord {
    public long startTime, endTime, responseTime, connectTime;
    public RpcRequest request;          // 请求，当结束时会置空
    public List<RpcException> interceptors; // 拦截信息
    public RpcException lastInterceptor;
    public Response response;
    public DelayedTask resource;
    public byte[] requestBody;          // the encoded request body

    public CallRecord(RpcRequest request) {
        this.request = request;
    }

    /**
     * Stamps responseTime with the wall-clock millis when the response is stored, then returns the
     * same response so the call can be chained.
     */
    public Response setResponse(Response response) {
        this.response = response;
        responseTime = System.currentTimeMillis();
        return response;
    }

    public void setRequestBody(byte[] requestBody) {
        this.requestBody = requestBody;
    }

    public synchronized void release() {
        request = null;
        if (interceptors != null) {
            interceptors.clear();
            interceptors = null;
        }
        if (response != null) {
            response = null;
        }
        if (resource != null) {
            resource.cancel();
            resource = null;
        }
    }

    /**
     * Null exceptions are ignored; the newest one is kept in lastInterceptor as well as appended
     * to the lazily created list.
     */
    public synchronized void addInterceptor(RpcException e) {
        if (e == null) return;
        this.lastInterceptor = e;
        if (interceptors == null) {
            synchronized (this) {
                if (interceptors == null) {
                    interceptors = new ArrayList<>();
                }
            }
        }
        interceptors.add(e);
    }

    /**
     * A record whose startTime was never set (0) is not idle, even when it holds no DelayedTask.
     */
    public boolean isIdle() {
        return resource == null && startTime > 0;
    }

    public void releaseResource() {
        if (resource != null) resource.cancel();
    }
}
