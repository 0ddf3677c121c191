/*
 * Three hooks around a service call: beforeCall sees the arguments and RequestConfig, beforeInvoke
 * sees the request body, a ThreadLocal and the header map, and handleError receives an
 * RpcException; both before hooks return a boolean.
 */
package rpc.hook;

import app.rpc.RequestConfig;
import app.rpc.RpcException;

import java.lang.reflect.Method;
import java.util.Map;

public interface Interceptor {
    boolean beforeInvoke(Class<?> service, Method method, Object requestBody, ThreadLocal<?> threadLocal, Map<String, String> headers, String requestDetails);

    boolean beforeCall(Class<?> service, Method method, Object[] arguments, RequestConfig requestConfig, String requestDetails);

    void handleError(Class<?> service, Method method, RpcException exception, String requestDetails);
}
