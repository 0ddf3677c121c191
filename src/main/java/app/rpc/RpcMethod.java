/*
 * Describes one service interface method for the RPC layer. The constructor finds the first
 * Callback parameter; everything read from annotations (operation, path, POST flag, biz params,
 * common-params flag, serialize type) is filled only when getAnnotations() first runs, under a
 * lock with a double check. The same pattern lazily builds the parameter annotations with the
 * callback's slot dropped. RequestConfig and RpcRequest call getAnnotations() whenever annotations
 * is still null before they read those fields.
 */
package app.rpc;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import rpc.annotation.Async;
import rpc.annotation.Codec;
import rpc.annotation.Headers;
import rpc.annotation.Path2;
import rpc.annotation.Request;
import rpc.hook.Callback;
import app.rpc.config.SerializeType;
import rpc.util.StreamUtils;

/**
 * 方法信息
 */
public class RpcMethod {
    public Method method;                      // 方法
    public int callbackIndex = -1;             // 如果有回调方法，这里是回调函数的索引
    public Annotation[] annotations;           // 注解，使用时再转换
    public Annotation[][] paramAnnotations;    // 参数注解
    public Type callbackType;                  // 回调的泛型
    public boolean post;                       // 请求方式，是否是post
    public String operation, path;             // 操作描述及其中解析出的路径
    public Class serviceClass;                 // 服务
    public int paramCount;                     // 参数数量
    public String[] bizParams;                 // 业务参数字段列表
    public boolean useCommonParams;            // 该方法是否使用公共参数
    public SerializeType serializeType;        // 序列化类型

    /**
     * A method with no parameters returns here with callbackIndex still -1, which RpcRequest
     * treats as a synchronous call.
     */
    public RpcMethod(Class serviceClass, Method method) {
        this.method = method;
        this.serviceClass = serviceClass;
        Type[] types = method.getGenericParameterTypes();
        this.paramCount = types == null ? 0 : types.length;
        if (paramCount <= 0) {
            return;
        }
        // 查找第一个callback参数
        for (int i = 0; i < paramCount; i++) {
            // A plain class parameter matches when it is Callback or a subtype; a generic one
            // matches on its raw type, e.g. Callback<User>. Other Type kinds, such as type
            // variables, never match, and only the first match is kept.
            if (types[i] instanceof Class) {
                if (Callback.class.isAssignableFrom((Class) types[i])) {
                    this.callbackIndex = i;
                    this.callbackType = types[i];
                    break;
                }
            } else if (types[i] instanceof ParameterizedType) {
                Type temp = ((ParameterizedType) types[i]).getRawType();
                if (temp instanceof Class && Callback.class.isAssignableFrom((Class) temp)) {
                    this.callbackIndex = i;
                    this.callbackType = types[i];
                    break;
                }
            }
        }
    }

    /**
     * If parseAnnotations throws, annotations stays null and the next call parses again. The kept
     * array excludes Path2, Request, Async and Headers, whose values are already turned into
     * fields; an empty array marks a method that was parsed with nothing left to keep.
     */
    public Annotation[] getAnnotations() {
        if (annotations == null) {
            synchronized (this) {
                if (annotations == null) {
                    parseAnnotations(this.method);
                    Annotation[] temps = method.getAnnotations();
                    if (temps != null && temps.length > 0) {
                        List<Annotation> list = new ArrayList<>(temps.length);
                        for (Annotation an : temps) {
                            Class aClass = an.annotationType();
                            if (aClass == Path2.class || aClass == Request.class || aClass == Async.class
                                    || aClass == Headers.class) {
                                continue;
                            }
                            list.add(an);
                        }
                        if (list.size() > 0) {
                            annotations = list.toArray(new Annotation[list.size()]);
                        }
                    }
                    if (annotations == null) {
                        annotations = new Annotation[0];
                    }
                }
            }
        }
        return annotations;
    }

    public final void parseAnnotations(Method method) {
        Path2 path = method.getAnnotation(Path2.class);
        Codec codec = method.getAnnotation(Codec.class);
        Async async = method.getAnnotation(Async.class);
        Request requestConf = method.getAnnotation(Request.class);
        Headers headers = method.getAnnotation(Headers.class);

        // 解析注解
        boolean cp = requestConf == null ? true : requestConf.commonParams();
        SerializeType ser = requestConf == null ? SerializeType.JSON : requestConf.serialize();
        String[] bizParams = requestConf == null ? StreamUtils.emptyStrings : requestConf.bizParams();
        this.bizParams = headers == null ? bizParams : headers.value();
        useCommonParams = async == null ? cp : async.value();   // 当有Async注解时，取其为准
        serializeType = codec == null ? ser : codec.value();    // 当有Codec注解时，取其为准
        operation = path == null ? "" : path.value();

        if (StreamUtils.isBlank(operation)) {
            throw new RuntimeException(String.format("%s#%s should use annotation with RpcOperation",
                    serviceClass.getSimpleName(), method.getName()));
        }
        // '$' 之后为 "方法 路径"；没有 '$' 时从开头解析
        int next = operation.indexOf('$') + 1;
        // With no '$', indexOf gives -1 so next is 0. Example: "x$POST user/info" gives next 2 and
        // next2 6, so post is true and path is "user/info"; "GET a/b" gives post false and path
        // "a/b". With no space after next, post and path are left unchanged.
        int next2 = operation.indexOf(' ', next);
        if (next >= 0 && next2 > next) {
            post = "POST".equalsIgnoreCase(operation.substring(next, next2).trim());
            this.path = operation.substring(next2 + 1).trim();
        }
    }

    /**
     * Copies old into newArgs leaving out old[skipIndex]; newArgs must be exactly one shorter than
     * old. Example: old length 4 and skip 1 copy old[0] to newArgs[0], then old[2..3] to
     * newArgs[1..2].
     */
    public final void copyArgsSkipping(Object[] old, Object[] newArgs, int skipIndex) {
        int length = newArgs.length;
        if (length <= 0) return;
        // Skipping the first element shifts everything left by one; skipping the last is a
        // straight copy of the first length elements.
        if (skipIndex == 0 || skipIndex == length) {
            if (skipIndex > 0) {
                System.arraycopy(old, 0, newArgs, 0, length);
            } else {
                System.arraycopy(old, 1, newArgs, 0, length);
            }
            return;
        }

        System.arraycopy(old, 0, newArgs, 0, skipIndex);
        System.arraycopy(old, (skipIndex + 1), newArgs, skipIndex, (length - skipIndex));
    }

    /**
     * With a callback parameter the result has one slot fewer, so index i matches the i-th
     * non-callback argument; otherwise the reflected array is used as is, or an empty one.
     */
    public Annotation[][] getParameterAnnotations() {
        if (paramAnnotations == null) {
            synchronized (this) {
                if (paramAnnotations == null) {
                    Annotation[][] temps = method.getParameterAnnotations();
                    if (callbackIndex >= 0 && temps != null && temps.length >= paramCount) {
                        paramAnnotations = new Annotation[temps.length - 1][];
                        copyArgsSkipping(temps, paramAnnotations, callbackIndex);
                    } else {
                        temps = temps == null ? new Annotation[0][] : temps;
                        paramAnnotations = temps;
                    }
                }
            }
        }
        return paramAnnotations;
    }
}
