package app.kpi3;

import util.log.Log2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectionHelper {

    /**
     * Methods found by name, cached under the caller's key (an overload needs its own key).
     */
    private final Map<String, Method> methodCache = new HashMap<>();

    public ReflectionHelper() {
    }

    private synchronized Method getCachedMethod(Class<?> cls, String methodName, String cacheKey, Class[] types) throws NoSuchMethodException {
        Method m = methodCache.get(cacheKey);
        if (m == null) {
            m = cls.getMethod(methodName, types);
            methodCache.put(cacheKey, m);
        }
        return m;
    }

    private OptionalValue call(Class<?> cls, Object target, String methodName, String cacheKey, Class[] types, Object... args) {
        try {
            Object value = getCachedMethod(cls, methodName, cacheKey, types).invoke(target, args);
            return value != null ? new OptionalValue(value) : new OptionalValue();
        } catch (Exception e) {
            Log2.debug("ReflectionHelper", "Failed to invoke " + methodName + " (" + e + ")");
            return new OptionalValue();
        }
    }

    /** Calls a public method of the target by name; empty when it is missing, fails or gives null. */
    public OptionalValue invoke(Object target, String methodName, String cacheKey, Class[] types, Object... args) {
        return call(target.getClass(), target, methodName, cacheKey, types, args);
    }

    public OptionalValue invoke(Object target, String methodName, Class[] types, Object... args) {
        return invoke(target, methodName, target.getClass().getName() + "." + methodName, types, args);
    }

    public OptionalValue invokeWithKey(Object target, String methodName, String cacheKey, Class[] types, Object... args) {
        return invoke(target, methodName, cacheKey, types, args);
    }

    public OptionalValue invokeMethod(Object target, String methodName, String cacheKey, Class[] types, Object... args) {
        return invoke(target, methodName, cacheKey, types, args);
    }

    public OptionalValue invokeInstanceMethod(Object target, String methodName, String cacheKey, Class[] types, Object... args) {
        return invoke(target, methodName, cacheKey, types, args);
    }

    /** Calls a public static method of the class that takes no argument. */
    public OptionalValue invokeStaticMethod(Class<?> cls, String methodName) {
        return call(cls, null, methodName, cls.getName() + "." + methodName, new Class[0]);
    }

    /** Calls a public static method of the class by name, with the given argument types. */
    public OptionalValue invokeStaticMethod(Class<?> cls, String methodName, String cacheKey, Class[] types, Object... args) {
        return call(cls, null, methodName, cacheKey, types, args);
    }

    public OptionalValue findMethod(Class<?> cls, String methodName) {
        return invokeStaticMethod(cls, methodName);
    }
}
