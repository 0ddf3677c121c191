/*
 * Builds one call to a service method: it takes a fresh id from the shared idGenerator,
 * canonicalises the method's generic return type and works out dataType, the type the result
 * should be converted to. The copy constructor makes a shallow copy that shares args, service and
 * chain with the source.
 */
package app.rpc;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import rpc.hook.Callback;
import rpc.util.Counter;
import rpc.util.TypeUtils;

/**
 * 请求实体
 */
public class RpcRequest {
    public static Counter idGenerator = new Counter(1, 999999999);
    public InterceptorChain service;   // 功能实体
    public RpcMethod methodInfo;       // 方法实体
    public Object[] args;              // args
    public Callback converter;         // convert
    public Type dataType;              // 数据类型
    public Type returnType;            // 原始的返回类型
    public RequestParams chain;
    public int id;                     // 自递增的id

    public RpcRequest(RpcRequest source) {
        if (source == null) return;
        this.service = source.service;
        this.methodInfo = source.methodInfo;
        this.args = source.args;
        this.converter = source.converter;
        this.dataType = source.dataType;
        this.returnType = source.returnType;
        this.id = source.id;
        this.chain = source.chain;
    }

    public RpcRequest(InterceptorChain service, RpcMethod method, Object[] args, Callback converter, Type dataType) {
        this.service = service;
        this.methodInfo = method;
        this.args = args;
        this.converter = converter;
        // 达到上限后重置计数
        Counter counter = idGenerator;
        // Compare-and-set loop: the value read becomes this id, and the counter moves to next + 1
        // or, once the value has reached counter.mark, back to counter.initial; losing a race with
        // another thread simply retries.
        int next;
        do {
            next = counter.count.get();
        } while (!counter.count.compareAndSet(next, next >= counter.mark ? counter.initial : next + 1));
        this.id = next;
        this.returnType = TypeUtils.canonicalize(methodInfo.method.getGenericReturnType());
        // analyse type
        Type result = null;
        if (hasCallbackParam()) {
            // async
            Type[] types = null;
            // For async calls the first type argument of the given dataType is used; a wildcard
            // such as Callback<?> is replaced by the first type argument of the converter class's
            // first generic interface, e.g. User when it implements Callback<User>.
            if (dataType instanceof ParameterizedType) {
                types = ((ParameterizedType) dataType).getActualTypeArguments();
            }
            result = (types == null || types.length == 0) ? null : types[0];
            if (result instanceof WildcardType) {
                types = converter == null ? null : converter.getClass().getGenericInterfaces();
                if (types != null && types.length > 0 && types[0] instanceof ParameterizedType) {
                    result = ((ParameterizedType) types[0]).getActualTypeArguments()[0];
                }
            }
        } else {
            // sync
            result = returnType;
            // A sync method declared to return Object takes its target type from a Class argument;
            // if several Class arguments are passed, the last one wins.
            if (returnType == Object.class && args.length > 0) {
                for (Object arg : args) {
                    if (arg instanceof Class) {
                        result = (Type) arg;
                    }
                }
            }
        }
        this.dataType = result;
    }


    public String getOperationName() {
        RpcMethod method = this.methodInfo;
        // operation is only set by the lazy annotation parse, so the parse is forced here first.
        if (method.annotations == null) {
            method.getAnnotations();
        }
        String operation = method.operation;
        return operation == null ? "" : operation;
    }

    public boolean hasCallbackParam() {
        return methodInfo.callbackIndex >= 0;
    }
}
