package com.v3d.android.library.core.reflection

import com.v3d.android.library.logger.EQLog
import java.lang.reflect.Method

/**
 * Reflection Helper
 */
open class ReflectionHelper<O : Any> {

    /**
     * Keyed by key alone, not by class or argument types. Give a distinct key for overloads or
     * different classes, since the default key is the method name.
     */
    private val methodMap: MutableMap<String, Method> = mutableMapOf()

    /**
     * Get the method of the class
     *
     * @param method: name of the method
     *
     * @param classes, array of the methods arguments types
     *
     * @return: get the accessible method
     */
    private fun getClassMethod(clazz: Class<*>, method: String, key: String, classes: Array<Class<*>>): Method {
        // Class methods and object methods share this cache, so a key may return a method cached
        // by the other path.
        return methodMap[key] ?: clazz.getMethod(method, *classes).also { methodMap[key] = it }
    }

    /**
     * Get Method
     *
     * @param method name of the method
     * @param classes Array<Class<*>> of types
     * @return Method
     */
    private fun getMethod(obj: O, method: String, key: String, classes: Array<Class<*>>): Method {
        // Looks up on the runtime class of obj. getMethod finds public methods only, including
        // inherited ones.
        return methodMap[key] ?: obj.javaClass.getMethod(method, *classes).also { methodMap[key] = it }
    }

    /**
     * invoke the class method by reflection
     *
     * @param method method to invoke
     * @param classes method's argument type
     * @param parameters method's parameter
     *
     * @return null if fail else the return of invoke
     */
    private fun invokeClassMethod(clazz: Class<*>, method: String, key: String, classes: Array<Class<*>>, parameters: Array<out Any?>): Any? {
        return try {
            // Passing the Class as receiver works for static methods, where the receiver is
            // ignored.
            getClassMethod(clazz, method, key, classes)?.invoke(clazz, *parameters)
        } catch (e: Exception) {
            // Any failure, including a missing method or an exception thrown by the call, yields
            // null without logging.
            null
        }
    }

    /**
     * Invoke the object method by reflection
     *
     * @param method method to invoke
     * @param classes method's argument type
     * @param parameters method's parameter
     *
     * @return null if fail else the return of invoke
     */
    private fun invokeMethod(obj: O, method: String, key: String, classes: Array<Class<*>>, parameters: Array<out Any?>): Any? {
        return try {
            getMethod(obj, method, key, classes)?.invoke(obj, *parameters)
        } catch (e: Exception) {
            // Unlike the class variant, failures here are logged.
            EQLog.i("ReflectionHelper", e.message)
            null
        }
    }

    /**
     * Get class value
     *
     * @param method name of the method
     * @param classes Array<Class<*>> of types
     * @param parameters Array<Any?>
     * @return T or null
     */
    fun <T> getClassValue(clazz: Class<*>, method: String, key: String = method, classes: Array<Class<*>> = emptyArray(), vararg parameters: Any?): T? {
        // T is erased, so this cast does not reject a mismatched result. Only a failed call gives
        // null.
        @Suppress("UNCHECKED_CAST")
        return invokeClassMethod(clazz, method, key, classes, parameters) as? T?
    }

    /**
     * Get Object value
     *
     * @param method name of the method
     * @param classes Array<Class<*>> of types
     * @return T or null
     */
    open fun getValue(obj: O, method: String, key: String = method, classes: Array<Class<*>> = emptyArray(), vararg parameters: Any?): Any? {
        return invokeMethod(obj, method, key, classes, parameters)
    }
}
