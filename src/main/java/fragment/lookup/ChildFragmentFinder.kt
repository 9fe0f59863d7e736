package fragment.lookup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2
import java.lang.reflect.Method

/**
 * Recursively collects a fragment and all its nested child fragments using the androidx fragment library
 * version 1.2.0.
 */
internal class ChildFragmentFinder internal constructor(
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
        // [D, B, C, A]. Null entries are skipped. Recursion depth equals the nesting depth.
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
            // Every level appends to the same list that the top call created.
            result.add(fragmentManager)
        }
        return result
    }

    /**
     * Checks whether the loaded fragment library has the shape this finder expects.
     */
    override fun isApplicable(): Boolean
    {
        // Only the existence of both methods is checked, not return or field types, and the Method
        // results are discarded. Only the caught exception types become false, and anything else
        // reaches the caller.
        return try {
            FragmentManager::class.java.getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
            Fragment::class.java.getDeclaredMethod(GET_CHILD_MANAGER_FIELD)
            true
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
        // A null fragment still performs both lookups and then returns an empty list.
        return try {
            // Look up both methods once and reuse them for the whole traversal
            val getActiveFragmentsMethod = FragmentManager::class.java
                .getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
                .apply { isAccessible = true }
            val getChildFragmentManagerMethod = Fragment::class.java
                .getDeclaredMethod(GET_CHILD_MANAGER_FIELD)
                .apply { isAccessible = true }
            // Any exception during the traversal discards the partial list, and the call yields an
            // empty list. A child that is not a Fragment also causes this.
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

    // owner must be null or a Fragment. Any other type throws ClassCastException before the try is
    // reached.
    override fun locate(owner: Any?): List<*> =
        findChildFragments(owner as Fragment?)

    private companion object {
        /**
         * The name of the get child fragment manager method.
         */
        private const val GET_CHILD_MANAGER_FIELD = "getChildFragmentManager"

        /**
         * The name of the get active fragments method.
         */
        private const val GET_ACTIVE_FRAGMENTS = "getActiveFragments"

        /**
         * The version range of the library.
         */
        private const val FRAGMENT_VERSION_RANGE = "Version 1.2.0"
    }
}
