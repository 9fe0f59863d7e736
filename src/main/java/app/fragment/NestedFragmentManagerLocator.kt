/*
 * Collects fragments nested inside an android.app.Fragment by walking child fragment managers
 * through reflection. isApplicable confirms that FragmentManagerImpl has mActive and that Fragment
 * declares getChildFragmentManager and mChildFragmentManager with the expected types.
 * findNestedFragments resolves the method and field once and passes them to the recursive
 * collectFragments. Errors are logged and become false or an empty list.
 */
package app.fragment

import android.app.Fragment
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2 as Logger
import java.lang.reflect.Field
import java.lang.reflect.Method

internal class NestedFragmentManagerLocator(private val logger: Logger) : FragmentLocator.LocatorStep {

    override fun locate(parentContainer: Any?): List<Any>? = findNestedFragments(parentContainer as Fragment?)

    override fun isApplicable(): Boolean =
        (try {
            // Only the lookup matters here. A missing class or field throws into the catches
            // below; otherwise the result is unused.
            Class
                .forName("android.app.FragmentManagerImpl")
                .getDeclaredField("mActive")

            val fragmentClass = Class.forName("android.app.Fragment")
            val methodExists =
                fragmentClass
                    .getDeclaredMethod("getChildFragmentManager")
                    .returnType.name == "android.app.FragmentManager"

            val fieldExists =
                fragmentClass
                    .getDeclaredField("mChildFragmentManager")
                    .type.name == "android.app.FragmentManagerImpl"

            fieldExists && methodExists
        } catch (e: NoSuchMethodException) {
            logger.log(ErrorCode5.FRAGMENT_DETECTION_METHOD_NOT_FOUND, e, "Nested Fragment Manager")
            false
        } catch (e: NoSuchFieldException) {
            logger.log(ErrorCode5.FRAGMENT_DETECTION_FIELD_NOT_FOUND, e, "Nested Fragment Manager")
            false
        } catch (e: ClassNotFoundException) {
            logger.log(ErrorCode5.FRAGMENT_DETECTION_CLASS_NOT_FOUND, e, "Nested Fragment Manager")
            false
        })

    fun findNestedFragments(fragment: Fragment?): List<Any> =
        try {
            val method =
                Class.forName("android.app.Fragment")
                    .getDeclaredMethod("getChildFragmentManager")
                    .apply { isAccessible = true }

            val field =
                Class.forName("android.app.FragmentManagerImpl")
                    .getDeclaredField("mActive")
                    .apply { isAccessible = true }

            // Any failure inside the walk, such as from invoking the method, discards the partial
            // list and returns an empty one.
            collectFragments(fragment, method, field)
        } catch (e: Exception) {
            logger.log(ErrorCode5.FRAGMENT_FIND_ERROR, e, "Nested Fragment Manager")
            emptyList()
        }

    // Depth-first walk: children are added before their parent fragment.
    private fun collectFragments(
        fragment: Fragment?,
        method: Method,
        field: Field,
        result: MutableList<Any> = ArrayList()
    ): MutableList<Any> {
        // A null fragment adds nothing, so a null start returns an empty list. For A with children
        // B and C, and D under B, the result is D, B, C, A, with children in the order
        // convertObjectToList gives.
        fragment?.let {
            val childFragmentManager = method.invoke(it)
            val children = field.get(childFragmentManager)
            convertObjectToList<Any>(children)
                .forEach { child -> collectFragments(child as Fragment?, method, field, result) }
            result.add(it)
        }
        return result
    }

    private companion object
}
