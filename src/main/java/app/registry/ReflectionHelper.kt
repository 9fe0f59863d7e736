/*
 * Finds public methods and fields by name through Java reflection, caches each resolved Method or
 * Field under a caller-supplied key, then invokes or reads it and turns any exception into null.
 * Each public entry point hands off to an inner helper that resolves through a caching getter
 * before calling invoke or get. Class-level and instance calls share one method cache, so their
 * keys share one namespace; only instance-call failures are logged.
 */
package app.registry

import util.log.Log2
import java.lang.reflect.Method

open class ReflectionHelper {

    /**
     * Keyed by the caller's key, which defaults to the method or field name; entries are never
     * removed.
     */
    private val methodCache = mutableMapOf<String, Method>()
    private val fieldCache = mutableMapOf<String, java.lang.reflect.Field>()

    private fun getMethod(targetClass: Class<*>, methodName: String, cacheKey: String, methodClassTypes: Array<Class<*>>): Method {
        // A hit returns the stored Method for that key without checking targetClass or the
        // parameter types; only a miss runs the lookup, and if it throws nothing is stored.
        return methodCache.getOrPut(cacheKey) {
            targetClass.getMethod(methodName, *methodClassTypes)
        }
    }

    private fun getField(instance: Any, fieldName: String, cacheKey: String): java.lang.reflect.Field {
        return fieldCache.getOrPut(cacheKey) {
            instance.javaClass.getField(fieldName)
        }
    }

    private fun getInstanceMethod(instance: Any, methodName: String, cacheKey: String, methodClassTypes: Array<Class<*>>): Method {
        return methodCache.getOrPut(cacheKey) {
            instance.javaClass.getMethod(methodName, *methodClassTypes)
        }
    }

    private fun callMethodInner(targetClass: Class<*>, methodName: String, cacheKey: String, methodClassTypes: Array<Class<*>>, parameters: Array<Any?>): Any? {
        return try {
            // The Class object is passed as receiver, which reflection ignores when the method is
            // static.
            getMethod(targetClass, methodName, cacheKey, methodClassTypes).invoke(targetClass, *parameters)
        } catch (e: Exception) {
            null
        }
    }

    private fun getFieldInner(instance: Any, fieldName: String, cacheKey: String): Any? {
        return try {
            getField(instance, fieldName, cacheKey).get(instance)
        } catch (e: Exception) {
            null
        }
    }

    private fun callInstanceMethodInner(instance: Any, methodName: String, cacheKey: String, methodClassTypes: Array<Class<*>>, parameters: Array<out Any?>): Any? {
        return try {
            getInstanceMethod(instance, methodName, cacheKey, methodClassTypes).invoke(instance, *parameters)
        } catch (e: Exception) {
            // Logs only the exception message, which can be null, before returning null.
            Log2.info("ReflectionHelper", e.message)
            null
        }
    }

    // Invokes a public method on the given class object; returns null on any failure.
    fun getClassValue(
        `class`: Class<*>,
        method: String,
        key: String = method,
        classes: Array<Class<*>> = arrayOf(),
        parameters: Array<Any?> = arrayOf()
    ): Any? = callMethodInner(`class`, method, key, classes, parameters)

    // Reads a public field of the given object; returns null on any failure.
    open fun getFieldValue(
        `object`: Any,
        field: String,
        key: String = field
    ): Any? = getFieldInner(`object`, field, key)

    // Invokes a public method on the given object; failures are logged and yield null.
    open fun callMethod(
        `object`: Any,
        method: String,
        key: String = method,
        classes: Array<Class<*>> = arrayOf(),
        vararg parameters: Any?
    ): Any? = callInstanceMethodInner(`object`, method, key, classes, parameters)

    companion object
}
