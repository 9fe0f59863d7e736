package fragment.lookup

import androidx.fragment.app.Fragment
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2
import java.lang.reflect.Method

/**
 * Recursively collects a fragment and all its nested child fragments using the androidx fragment library
 * versions 1.0.0 to 1.1.0.
 */
internal class LegacyChildFragmentFinder internal constructor(
    private val logger: Logger2
) : FragmentLocator.LocatorStep
{
    /**
     * Recursively collects the given fragment and all its child fragments.
     */
    private fun collectChildFragments(
        fragmentManager: Fragment?,
        getChildFragmentManagerMethod: Method,
        getActiveFragmentsMethod: Method,
        result: MutableList<Fragment>
    ): MutableList<Fragment>
    {
        // Traversal is post-order: for A with children B and C, where B has child D, the list is
        // [D, B, C, A]. Null entries add nothing. Recursion depth equals the nesting depth.
        if (fragmentManager != null) {
            // Children are added before the fragment itself
            convertObjectToList<Any?>(
                objectT = getActiveFragmentsMethod.invoke(getChildFragmentManagerMethod.invoke(fragmentManager))
            ).forEach { childFragmentManager ->
                    collectChildFragments(
                        fragmentManager = childFragmentManager as Fragment?,
                        getChildFragmentManagerMethod = getChildFragmentManagerMethod,
                        getActiveFragmentsMethod = getActiveFragmentsMethod,
                        result = result
                    )
                }
            // All levels append to the one shared list, and the return value is that same list.
            result.add(fragmentManager)
        }
        return result
    }

    /**
     * Checks whether the loaded fragment library has the shape this finder expects.
     */
    override fun isApplicable(): Boolean
    {
        // Only the three caught exception types become false. Any other exception from reflection
        // reaches the caller.
        return try {
            // The result is discarded. This line only throws when the class or the method is
            // missing.
            Class.forName(FRAGMENT_CLASS_NAME).getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
            // The declared type of the child manager field must be exactly the class that declares
            // getActiveFragments.
            val childFragmentManagerHasActiveFragments =
                Fragment::class.java
                    .getDeclaredField(MANAGER_CHILD_FIELD).type.name == FRAGMENT_CLASS_NAME
            val getChildFragmentManagerReturnsE =
                Fragment::class.java
                    .getDeclaredMethod(GET_CHILD_MANAGER_FIELD).returnType.name == FRAGMENT_MANAGER_CLASS_NAME
            // Both type checks must hold. A name mismatch returns false without logging anything.
            childFragmentManagerHasActiveFragments && getChildFragmentManagerReturnsE
        } catch (e: NoSuchMethodException) {
            logger.log(
                code = ErrorCode5.FRAGMENT_DETECTION_METHOD_NOT_FOUND,
                throwable = e,
                messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
            )
            false
        } catch (e: NoSuchFieldException) {
            logger.log(
                code = ErrorCode5.FRAGMENT_DETECTION_FIELD_NOT_FOUND,
                throwable = e,
                messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
            )
            false
        } catch (e: ClassNotFoundException) {
            logger.log(
                code = ErrorCode5.FRAGMENT_DETECTION_CLASS_NOT_FOUND,
                throwable = e,
                messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
            )
            false
        }
    }

    /**
     * Recursively collects the given fragment and all its child fragments.
     */
    fun findChildFragments(
        fragmentManager: Fragment?
    ): List<*>
    {
        // A null fragment still does both lookups and then returns an empty list.
        return try {
            // Look up both methods once and reuse them for the whole traversal
            val getChildFragmentManagerMethod = Fragment::class.java.getDeclaredMethod(GET_CHILD_MANAGER_FIELD)
                .apply { isAccessible = true }
            val getActiveFragmentsMethod = Class.forName(FRAGMENT_CLASS_NAME)
                .getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
                .apply { isAccessible = true }
            // An exception anywhere in the traversal throws away everything collected so far, and
            // the call yields an empty list. A child that is not a Fragment also causes this.
            collectChildFragments(
                fragmentManager = fragmentManager,
                getChildFragmentManagerMethod = getChildFragmentManagerMethod,
                getActiveFragmentsMethod = getActiveFragmentsMethod,
                result = mutableListOf()
            )
        } catch (e: Exception) {
            logger.log(
                code = ErrorCode5.FRAGMENT_FIND_ERROR,
                throwable = e,
                messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
            )
            // Return an empty list on error
            emptyList<Fragment>()
        }
    }

    // owner must be null or a Fragment. Any other type throws ClassCastException outside the try.
    override fun locate(owner: Any?): List<*> =
        findChildFragments(owner as Fragment?)

    private companion object {
        /**
         * The name of the fragment manager class.
         */
        private const val FRAGMENT_MANAGER_CLASS_NAME = "androidx.fragment.app.FragmentManager"

        /**
         * The name of the class that declares getActiveFragments.
         */
        private const val FRAGMENT_CLASS_NAME = "androidx.fragment.app.FragmentManagerImpl"

        /**
         * The name of the get child fragment manager method.
         */
        private const val GET_CHILD_MANAGER_FIELD = "getChildFragmentManager"

        /**
         * The name of the get active fragments method.
         */
        private const val GET_ACTIVE_FRAGMENTS = "getActiveFragments"

        /**
         * The name of the child fragment manager field.
         */
        private const val MANAGER_CHILD_FIELD = "mChildFragmentManager"

        /**
         * The version range of the library.
         */
        private const val FRAGMENT_VERSION_RANGE = "Version 1.0.0 to 1.1.0"
    }
}
