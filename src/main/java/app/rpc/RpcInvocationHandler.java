/*
 * Dynamic-proxy handler that turns each service-interface call into an RpcRequest. Method
 * descriptors are built lazily and cached per Method, and a callback argument is pulled out of the
 * argument list. Registered response interceptors may then supply a Deserializer that produces the
 * result; otherwise the session dispatches the request.
 */
package app.rpc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rpc.hook.Callback;
import rpc.hook.Invoker;
import rpc.util.StreamUtils;

public class RpcInvocationHandler implements InvocationHandler {
    public InterceptorChain callbackHandler;
    public final Map<Method, RpcMethod> methodInfoCache;
    public Class<?> serviceInterface;
    public RpcSession session;

    public RpcInvocationHandler(Class<?> serviceInterface, RpcSession session, InterceptorChain callbackHandler) {
        this.methodInfoCache = new LinkedHashMap<>();
        this.serviceInterface = serviceInterface;
        this.session = session;
        this.callbackHandler = callbackHandler;
    }

    @Override
    public Object invoke(Object o, Method method, Object[] origArgs) {
        InterceptorChain interceptorChain = callbackHandler;
        RpcMethod methodInfo = getMethodInfo(method);
        Callback callback = null;
        Object[] args = origArgs;
        int idx = methodInfo.callbackIndex;
        // the callback argument is taken out of the argument list
        if (idx >= 0 && args != null && args.length >= methodInfo.paramCount) {
            callback = (Callback) args[idx];
            args = new Object[args.length - 1];
            methodInfo.copyArgsSkipping(origArgs, args, idx);
        }
        // A call with no arguments arrives with null args, which is replaced by the shared empty
        // array.
        RpcRequest request = new RpcRequest(interceptorChain, methodInfo, args == null ? StreamUtils.emptyObjects : args, callback, methodInfo.callbackType);
        RpcSession session = this.session;
        // This check runs before any interceptor, so a blank serializer factory name fails the
        // call before anything else happens.
        if (StreamUtils.isBlank(session.serializerFactory.getName())) {
            throw new RuntimeException(String.format("did you add any rpc-adapter in your dependence ,no serialize factory found"));
        }
        RpcContext context = request.service.context;
        List<Invoker> responseInterceptors = context.responseInterceptors;
        Invoker[] invokers = new Invoker[responseInterceptors == null ? 0 : responseInterceptors.size()];
        if (invokers.length > 0) {
            responseInterceptors.toArray(invokers);
        }
        Deserializer obj = null;
        if (invokers.length > 0) {
            // Each interceptor is asked in turn and the last non-null Deserializer wins. An
            // exception from an interceptor is swallowed, so that interceptor is simply skipped.
            for (Invoker invoker : invokers) {
                try {
                    Deserializer ret = invoker.invoke(request.methodInfo.serviceClass, request);
                    if (ret != null) {
                        obj = ret;
                    }
                } catch (Throwable ignore) {
                }
            }
        }
        if (obj == null) {
            return session.dispatch(request);
        } else {
            session.prepare(request);
            // The session is passed as the DeserializerInput, after prepare has run on the
            // request.
            return obj.deserialize(session, request);
        }
    }

    public final RpcMethod getMethodInfo(Method method) {
        RpcMethod info;
        // The lock makes concurrent first calls for one Method build and store a single RpcMethod.
        synchronized (methodInfoCache) {
            info = methodInfoCache.get(method);
            if (info == null) {
                info = new RpcMethod(serviceInterface, method);
                methodInfoCache.put(method, info);
            }
        }
        return info;
    }
}
