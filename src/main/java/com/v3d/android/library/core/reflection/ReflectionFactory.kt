package com.v3d.android.library.core.reflection

/**
 * Reflection Factory
 */
class ReflectionFactory {

    /**
     * One helper per class, reused so that each helper's method cache lasts across calls.
     */
    private val reflectionHelperMap: MutableMap<Class<*>, ReflectionHelper<*>> = mutableMapOf()

    /**
     * Get reflection helper
     *
     * @param objectClass class of the object you need to have reflection
     * @return the reflectionHelper object
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T : Any> getReflectionHelper(objectClass: Class<T>?): ReflectionHelper<T>? {
        // A null class gives null. The cast holds because each helper is stored under the class it
        // was created for.
        return objectClass?.let {
            reflectionHelperMap.getOrPut(it) { ReflectionHelper<T>() } as ReflectionHelper<T>
        }
    }
}
