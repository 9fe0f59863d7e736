/*
 * Finds the fragments active in a FragmentActivity by calling FragmentManager's getActiveFragments
 * through reflection, as one LocatorStep of FragmentLocator. isApplicable probes the loaded
 * library for that method and for getSupportFragmentManager returning FragmentManager. locate
 * casts its owner and passes it to findActiveFragments. Each reflective failure is logged with the
 * version range and becomes false or an empty list rather than being thrown.
 */
package fragment.lookup

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2

/**
 * Retrieves all active fragments from an activity.
 */
internal class ActivityFragmentFinder(
    private val logger: Logger2
) : FragmentLocator.LocatorStep
{
    /**
     * Checks whether the loaded fragment library has the shape this finder expects.
     */
    override fun isApplicable(): Boolean
    {
        return try {
            val fragmentClassAvailable = try {
                // getDeclaredMethod only sees methods declared on FragmentManager itself, so an
                // inherited getActiveFragments makes this probe fail.
                FragmentManager::class.java.getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
                true
            } catch (e: ClassNotFoundException) {
                logger.log(
                    code = ErrorCode5.FRAGMENT_DETECTION_CLASS_NOT_FOUND,
                    throwable = e,
                    messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
                )
                false
            } catch (e: NoSuchMethodException) {
                logger.log(
                    code = ErrorCode5.FRAGMENT_DETECTION_METHOD_NOT_FOUND,
                    throwable = e,
                    messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
                )
                false
            }

            // This runs even when the first probe failed, so both missing pieces are logged in one
            // call.
            val fragmentManagerReturnsE = try {
                // Only class names are compared; a different declared return type yields false
                // without logging.
                FragmentActivity::class.java
                    .getDeclaredMethod(GET_SUPPORT_FRAGMENT_MANAGER)
                    .returnType.name == FragmentManager::class.java.name
            } catch (e: NoSuchMethodException) {
                logger.log(
                    code = ErrorCode5.FRAGMENT_DETECTION_METHOD_NOT_FOUND,
                    throwable = e,
                    messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
                )
                false
            }

            fragmentClassAvailable && fragmentManagerReturnsE
        } catch (e: Exception) {
            logger.log(
                code = ErrorCode5.FRAGMENT_DETECTION_ERROR,
                throwable = e,
                messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
            )
            false
        }
    }

    /**
     * Finds the active fragments in the given activity.
     *
     * @param activity The activity to search for active fragments.
     * @return The list of active fragments.
     */
    fun findActiveFragments(activity: FragmentActivity?): List<*>
    {
        return try {
            // A null activity skips reflection and yields an empty list.
            activity?.let {
                // The method is looked up again on every call and made accessible so invoke works
                // even if it is not public.
                FragmentManager::class.java
                    .getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
                    .apply { isAccessible = true }
                    .invoke(it.supportFragmentManager)
                    .let { convertObjectToList<Any?>(it) }
            } ?: emptyList<Any>()
        } catch (e: Exception) {
            logger.log(
                code = ErrorCode5.FRAGMENT_FIND_ERROR,
                throwable = e,
                messageParams = *arrayOf(FRAGMENT_VERSION_RANGE)
            )
            emptyList<Any?>()
        }
    }

    // Owner must be a FragmentActivity or null; this cast sits outside findActiveFragments' try,
    // so any other type throws here.
    override fun locate(owner: Any?): List<*> =
        findActiveFragments(owner as FragmentActivity?)

    private companion object {
        /**
         * The name of the get active fragments method.
         */
        private const val GET_ACTIVE_FRAGMENTS = "getActiveFragments"

        /**
         * The name of the get support fragment manager method.
         */
        private const val GET_SUPPORT_FRAGMENT_MANAGER = "getSupportFragmentManager"

        /**
         * The version range of the library.
         */
        private const val FRAGMENT_VERSION_RANGE = "Version 1.2.0"
    }
}
