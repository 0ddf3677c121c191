/*
 * Reflection helpers for loading classes by name and for comparing and normalizing generic Type
 * objects. loadClass puts a small shared LRU cache in front of Class.forName, and that cache also
 * remembers failed lookups; instantiate and isNamedAssignable build on loadClass. typesEqual
 * defines equality across Class, ParameterizedType, GenericArrayType, WildcardType and
 * TypeVariable, and ParameterizedTypeImpl uses it for equals. canonicalize copies
 * ParameterizedType objects from other implementations into ParameterizedTypeImpl, so they
 * compare, hash and print through this code.
 */
package rpc.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class TypeUtils {
    /**
     * Holds at most 16 names and evicts the least recently used one; a null value records a name
     * that failed to load, so it is not retried until it is evicted.
     */
    public static Map<String, Class<?>> classCache = new LruCache<>(8, 16);

    /**
     * 实例化一个类
     */
    public static Object instantiate(String className) {
        // Needs a loadable class with an accessible no-argument constructor; otherwise null is
        // returned, and for instantiation or access errors the stack trace is printed.
        Class clazz = loadClass(className);
        Object value = null;
        if (clazz != null) {
            try {
                value = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return value;
    }


    /**
     * 根据类名加载一个Class对象
     */
    public static Class<?> loadClass(String className) {
        // Blank names and the text "null" give null without touching the cache.
        if (StreamUtils.isEmptyOrNull(className)) return null;
        Class<?> clazz = classCache.get(className);
        // Double-checked lookup: a quick read first, then a repeat under the cache lock so two
        // threads do not both load the same name; containsKey tells a cached miss (null value)
        // from an absent key.
        if (clazz == null && !classCache.containsKey(className)) {
            synchronized (classCache) {
                clazz = classCache.get(className);
                if (clazz == null && !classCache.containsKey(className)) {//防重复加载
                    try {
                        clazz = Class.forName(className);
                    } catch (ClassNotFoundException e) {
                    }
                    // Stored even when null, so a missing class is not looked up again.
                    classCache.put(className, clazz);
                }
            }
        }
        return clazz;
    }

    /**
     * Returns the Class a Type erases to; a TypeVariable gives Object, and a ParameterizedType
     * whose raw type is not a Class falls through to the exception.
     */
    public static Class<?> rawTypeOf(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType instanceof Class) {
                return (Class<?>) rawType;
            }
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            // A zero-length array of the component's raw type is created only to get its array
            // class, so List<String>[] gives List[].class.
            return Array.newInstance(rawTypeOf(componentType), 0).getClass();
        } else if (type instanceof TypeVariable) {
            return Object.class;
        } else if (type instanceof WildcardType) {
            // Only the first upper bound is used: ? extends Number gives Number, and ? super
            // Integer, whose upper bound is Object, gives Object.
            return rawTypeOf(((WildcardType) type).getUpperBounds()[0]);
        }

        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                + "GenericArrayType, but <" + type + "> is of type " + className);
    }

    /**
     * 判断是否可指定类路径
     */
    public static boolean isNamedAssignable(String destTypeName, Class<?> srcType) {
        if (srcType == null) return false;
        Class<?> aType = loadClass(destTypeName);
        if (aType == null) {
            if (StreamUtils.isEmptyOrNull(destTypeName)) {
                return false;
            }
            // When destTypeName cannot be loaded it is compared with srcType.toString(), which
            // reads "class pkg.Name" for a class or "interface pkg.Name" for an interface, so the
            // name must be written in that form.
            return destTypeName.equals(srcType.toString()) ? true : false;
        }

        return aType.isAssignableFrom(srcType);
    }


    /**
     * 判断两个是否类型相同
     */
    public static boolean typesEqual(Type a, Type b) {
        if (a == b) return true;

        // A Class equals only an equal Class, so it never matches a ParameterizedType, even one
        // with no arguments.
        if (a instanceof Class) {
            return a.equals(b);
        } else if (a instanceof ParameterizedType) {
            if (!(b instanceof ParameterizedType)) return false;
            ParameterizedType pa = (ParameterizedType) a;
            ParameterizedType pb = (ParameterizedType) b;
            // Owner types may both be null, and type arguments are compared element by element
            // with their own equals.
            return Objects.equals(pa.getOwnerType(), pb.getOwnerType())
                    && pa.getRawType().equals(pb.getRawType())
                    && Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
        } else if (a instanceof GenericArrayType) {
            if (!(b instanceof GenericArrayType)) return false;
            GenericArrayType ga = (GenericArrayType) a;
            GenericArrayType gb = (GenericArrayType) b;
            return typesEqual(ga.getGenericComponentType(), gb.getGenericComponentType());
        } else if (a instanceof WildcardType) {
            if (!(b instanceof WildcardType)) return false;
            WildcardType wa = (WildcardType) a;
            WildcardType wb = (WildcardType) b;
            return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
                    && Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
        } else if (a instanceof TypeVariable) {
            if (!(b instanceof TypeVariable)) return false;
            TypeVariable<?> va = (TypeVariable<?>) a;
            TypeVariable<?> vb = (TypeVariable<?>) b;
            // Type variables match only when the same generic declaration (checked by identity)
            // declares them and their names are the same.
            return va.getGenericDeclaration() == vb.getGenericDeclaration()
                    && va.getName().equals(vb.getName());
        } else {
            return false;
        }
    }

    /**
     * 判断是否Bytes类型
     */
    public static boolean isByteArrayType(Type type) {
        // Accepts both byte[].class and a generic array whose component is the primitive byte.
        if (type == byte[].class) {
            return true;
        } else if (type instanceof GenericArrayType) {
            GenericArrayType gat = (GenericArrayType) type;
            return gat.getGenericComponentType() == byte.class;
        }
        return false;
    }

    /**
     * 归一化参数类型
     */
    public static Type canonicalize(Type type) {
        // Instances that are already ParameterizedTypeImpl are returned as they are; Class,
        // generic arrays, wildcards and type variables also pass through unchanged.
        if (type instanceof ParameterizedType && !(type instanceof ParameterizedTypeImpl)) {
            ParameterizedType p = (ParameterizedType) type;
            return new ParameterizedTypeImpl(p.getOwnerType(),
                    p.getRawType(), p.getActualTypeArguments());
        }

        return type;
    }

    /**
     * 返回类型的名字
     */
    public static String typeName(Type type) {
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }

    /**
     * Immutable ParameterizedType whose parts are canonicalized on construction, so nested
     * ParameterizedTypes from other implementations also become ParameterizedTypeImpl.
     */
    public final static class ParameterizedTypeImpl implements ParameterizedType, Serializable {
        // Default to no owner type if callers pass null.
        public final Type ownerType;
        public final Type rawType;
        public final Type[] typeArguments;

        public ParameterizedTypeImpl(Type ownerType, Type rawType, Type... typeArguments) {

            this.ownerType = ownerType != null ? canonicalize(ownerType) : null;
            this.rawType = canonicalize(rawType);
            // The argument array is cloned before being canonicalized in place, so the caller's
            // array is never changed.
            this.typeArguments = typeArguments.clone();
            for (int t = 0, length = this.typeArguments.length; t < length; t++) {
                this.typeArguments[t] = canonicalize(this.typeArguments[t]);
            }
        }

        @Override
        public String toString() {
            // For Map<String,Integer> the result is java.util.Map<java.lang.String,
            // java.lang.Integer>; with no arguments only the raw type's name is printed.
            StringBuilder stringBuilder = new StringBuilder((typeArguments.length + 1) * 30); // Pick an arbitrary but musual size

            stringBuilder.append(typeName(rawType));

            if (typeArguments.length == 0) return stringBuilder.toString();

            stringBuilder.append("<").append(typeName(typeArguments[0]));
            int length = typeArguments.length;
            for (int i = 1; i < length; i++) {
                stringBuilder.append(", ").append(typeName(typeArguments[i]));
            }

            return stringBuilder.append(">").toString();

        }

        @Override
        public int hashCode() {
            // Combines the arguments, the raw type and the owner (a null owner hashes to 0), so
            // equal instances built from the same parts hash alike.
            return Arrays.hashCode(typeArguments) ^ rawType.hashCode() ^ Objects.hashCode(ownerType);
        }

        @Override
        public boolean equals(Object obj) {
            // Equal to any ParameterizedType with the same owner, raw type and arguments,
            // including ones from other implementations.
            return obj instanceof ParameterizedType
                    && TypeUtils.typesEqual(this, (ParameterizedType) obj);

        }

        @Override
        public Type[] getActualTypeArguments() {
            // A copy is returned so callers cannot change the stored arguments.
            return typeArguments.clone();
        }

        @Override
        public Type getOwnerType() {
            return ownerType;
        }

        @Override
        public Type getRawType() {
            return rawType;
        }
    }
}
