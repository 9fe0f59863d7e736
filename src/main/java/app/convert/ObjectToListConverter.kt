/*
 * Copies the elements or values of a collection-like object into a new list and drops any keys;
 * null and unsupported types give an empty list, and unsupported types are also logged through the
 * common logger or Logger2.DEFAULT.
 */
package app.convert

import android.util.SparseArray
import androidx.collection.SimpleArrayMap
import com.zalbetia.mxo.internal.systemcodes.SystemCodeCodeless
import app.logging3.Logger2
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

/**
 * Takes an object and converts it into a list.
 */
@Suppress("UNCHECKED_CAST")
fun <T> convertObjectToList(objectT: Any?): List<T> {
    return try {
        when (objectT) {
            is Collection<*> -> {
                // A new ArrayList is built, so later changes to the source don't show in the
                // result.
                ArrayList<T>(objectT as Collection<T>)
            }
            is Map<*, *> -> {
                // Only the values are kept; the map keys are dropped.
                ArrayList<T>(objectT.values as Collection<T>)
            }
            is SparseArray<*> -> {
                val length = objectT.size()
                val arrayList = ArrayList<T>(length)

                // SparseArray keeps its keys in ascending order, so keys 5→"a" and 2→"b" give
                // ["b", "a"].
                for (i in 0 until length) {
                    val key = objectT.keyAt(i)
                    val value = objectT.get(key) as T
                    arrayList.add(value)
                }

                arrayList
            }
            is SimpleArrayMap<*, *> -> {
                val length = objectT.size()
                val arrayList = ArrayList<T>(length)

                for (i in 0 until length) {
                    val key = objectT.keyAt(i)
                    val value = objectT.get(key) as T
                    arrayList.add(value)
                }

                arrayList
            }
            is Iterable<*> -> {
                // Collection is also an Iterable, so it is matched first; only iterables that
                // aren't collections reach this branch.
                objectT.map { it as T }
            }
            null -> {
                emptyList()
            }
            else -> {
                val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
                logger.log(SystemCodeCodeless.UNKNOWN_TYPE_TO_LIST)
                emptyList()
            }
        }
    } catch (classCastException: ClassCastException) {
        // A ClassCastException from any branch is logged and becomes an empty list instead of
        // being thrown.
        val logger = (ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2) ?: Logger2.DEFAULT
        logger.log(SystemCodeCodeless.OBJECT_TO_LIST_ERROR, classCastException)
        emptyList()
    }
}
