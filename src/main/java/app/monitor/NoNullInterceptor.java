/*
 * Guards RPC calls against null data. beforeCall gives the first argument a new PB_Base$BaseReq
 * when its baseReq field is null. beforeInvoke receives the result object: a null result is
 * replaced, where the declared return type allows, by a default that is stored in the given
 * ThreadLocal. ensureNoNulls then walks the result by reflection, filling null fields through
 * defaultValueOf and recursing into nested objects, list elements and map values. isSimpleValue
 * and shouldSkip mark the leaves that are not walked field by field.
 */
package app.monitor;

import android.os.SystemClock;

import com.bytedance.common.utility.Logger;
import com.welsato.h.comm_base.proto.PB_Base$BaseReq;
import app.rpc.RequestConfig;
import app.rpc.RpcException;
import rpc.hook.Interceptor;
import rpc.util.TypeUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Fills null fields of RPC responses with default values
public class NoNullInterceptor implements Interceptor {
    @Override
    public boolean beforeCall(Class<?> cls, Method method, Object[] objArr, RequestConfig requestConfig, String str) {
        // Only the first argument is examined. Any exception, such as a class without a baseReq
        // field or a field that is not accessible, is swallowed, and the call goes ahead because
        // true is returned.
        if (objArr != null && objArr.length > 0) {
            Object obj = objArr[0];
            try {
                Field declaredField = obj.getClass().getDeclaredField("baseReq");
                if (((PB_Base$BaseReq) declaredField.get(obj)) == null) {
                    declaredField.set(obj, new PB_Base$BaseReq());
                }
            } catch (Exception unused) {
            }
        }
        return true;
    }

    @Override
    public boolean beforeInvoke(Class cls, Method method, Object obj, ThreadLocal threadLocal, Map map, String str) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (obj == null) {
            // The default's type comes from the declared return type: a plain class is used as it
            // is, a parameterized type such as Wrapper<Foo> gives its first argument Foo, and any
            // other kind of type gives null.
            Type type = TypeUtils.canonicalize(method.getGenericReturnType());
            if (!(type instanceof Class)) {
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    type = (actualTypeArguments == null || actualTypeArguments.length == 0) ? null : actualTypeArguments[0];
                } else {
                    type = null;
                }
            }
            // A null or skipped type, such as a protobuf message class, yields no default, so obj
            // stays null and nothing is stored.
            if (!shouldSkip(type)) {
                obj = defaultValueOf(type);
            }
            if (obj != null) {
                threadLocal.set(obj);
            }
        } else if (shouldSkip(obj.getClass())) {
            Logger.i("NoNullInterceptor", "NoNullInterceptor postHandle ensureResultNoNulls " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
            return true;
        }
        // obj can still be null here; isSimpleValue counts null as simple, so ensureNoNulls is not
        // called on it.
        if (!isSimpleValue(obj)) {
            ensureNoNulls(obj);
        }
        Logger.i("NoNullInterceptor", "NoNullInterceptor postHandle ensureResultNoNulls " + (SystemClock.elapsedRealtime() - elapsedRealtime) + "ms");
        return true;
    }

    /**
     * Visits only the fields declared by the object's own class, not inherited ones; each field is
     * made accessible first, and a reflection failure skips just that field.
     */
    public static void ensureNoNulls(Object obj) {
        for (Field field : obj.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                Object fieldValue = field.get(obj);
                if (fieldValue == null) {
                    // A default created for a non-simple type is walked too, so its own null
                    // fields get filled. A field of the object's own class stays null.
                    fieldValue = defaultValueOf(field.getGenericType());
                    if (fieldValue == null || fieldValue.getClass() == obj.getClass()) {
                        continue;
                    }
                    field.set(obj, fieldValue);
                    // A new simple default such as 0, an empty string or an empty list has no
                    // fields to fill, so it is not walked further.
                    if (isSimpleValue(fieldValue)) {
                        continue;
                    }
                } else {
                    // static fields are left alone
                    if ((field.getModifiers() & Modifier.STATIC) == Modifier.STATIC) {
                        continue;
                    }
                    // Existing simple or skipped values are not walked themselves. Among them,
                    // lists and maps have their non-null elements or values walked when those are
                    // neither simple nor skipped, so a List<Item> gets each Item filled, while map
                    // keys are left untouched.
                    if (isSimpleValue(fieldValue) || shouldSkip(fieldValue.getClass())) {
                        if (fieldValue instanceof List) {
                            List list = (List) fieldValue;
                            if (list.size() > 0) {
                                for (Object element : list) {
                                    if (element != null && !isSimpleValue(element) && !shouldSkip(element.getClass())) {
                                        ensureNoNulls(element);
                                    }
                                }
                            }
                            continue;
                        }
                        if (fieldValue instanceof Map) {
                            Map map = (Map) fieldValue;
                            if (map.size() > 0) {
                                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                    Object value = entry.getValue();
                                    if (value != null && !isSimpleValue(value) && !shouldSkip(value.getClass())) {
                                        ensureNoNulls(value);
                                    }
                                }
                            }
                        }
                        continue;
                    }
                }
                // Reached for a freshly created non-simple default or an existing nested object,
                // which is filled recursively in the same way.
                ensureNoNulls(fieldValue);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Gives zero or false for the seven boxed number and boolean types and their primitives, an
     * empty string for any CharSequence class, a no-argument newInstance for other concrete
     * classes, and null for any other kind of Type.
     */
    public static Object defaultValueOf(Type type) {
        String tag = "NoNullInterceptor";
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (!(rawType instanceof Class)) {
                return null;
            }
            Class cls = (Class) rawType;
            // Interfaces carry Modifier.ABSTRACT too. So ArrayList<Foo> is
            // instantiated directly, while List<Foo> gets a LinkedList and Map<K,V> a
            // LinkedHashMap. Other abstract types give null.
            if ((cls.getModifiers() & Modifier.ABSTRACT) == 0) {
                try {
                    return cls.newInstance();
                } catch (Exception e) {
                    Logger.i(tag, e.toString());
                    return null;
                }
            } else if (List.class.isAssignableFrom(cls)) {
                return new LinkedList<>();
            } else {
                if (Map.class.isAssignableFrom(cls)) {
                    return new LinkedHashMap<>();
                }
            }
        } else if (!(type instanceof Class)) {
            return null;
        } else {
            if (type == Integer.class || type == Integer.TYPE) {
                return Integer.valueOf(0);
            }
            if (type == Double.class || type == Double.TYPE) {
                return Double.valueOf(0.0d);
            }
            if (type == Short.class || type == Short.TYPE) {
                return Short.valueOf((short) 0);
            }
            if (type == Long.class || type == Long.TYPE) {
                return Long.valueOf(0L);
            }
            if (type == Boolean.class || type == Boolean.TYPE) {
                return Boolean.FALSE;
            }
            if (type == Float.class || type == Float.TYPE) {
                return Float.valueOf(0.0f);
            }
            if (type == Byte.class || type == Byte.TYPE) {
                return Byte.valueOf((byte) 0);
            }
            if (CharSequence.class.isAssignableFrom((Class) type)) {
                return "";
            }
            // newInstance needs an accessible no-argument constructor; when it is missing, the
            // exception is logged and null is returned.
            try {
                return ((Class) type).newInstance();
            } catch (Exception e) {
                Logger.i(tag, e.toString());
                return null;
            }
        }
        // Reached by an abstract parameterized type that is neither a List nor a Map, such as
        // Set<Foo>.
        return null;
    }

    public static boolean isSimpleValue(Object obj) {
        // Lists and maps count as leaves here, so their contents are only reached through the
        // element loops in ensureNoNulls.
        return obj == null || (obj instanceof CharSequence) || (obj instanceof List) || (obj instanceof Number) || (obj instanceof Boolean) || (obj instanceof Map) || obj.getClass().isPrimitive();
    }

    public static boolean shouldSkip(Type type) {
        // True for null, for any Type that is not a plain Class, parameterized types included, and
        // for classes that TypeUtils matches by name to MessageLite, so protobuf messages are not
        // filled.
        return type == null || !(type instanceof Class)
                || TypeUtils.isNamedAssignable("com.google.protobuf.MessageLite", (Class) type);
    }

    @Override
    public void handleError(Class cls, Method method, RpcException rpcException, String str) {
    }
}
