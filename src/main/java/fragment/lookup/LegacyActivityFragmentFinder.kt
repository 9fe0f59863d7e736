package fragment.lookup

import androidx.fragment.app.FragmentActivity
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2

/**
 * Retrieves all active fragments from an activity using legacy versions (1.0.0 to 1.1.0).
 */
internal class LegacyActivityFragmentFinder(
    private val logger: Logger2
) : FragmentLocator.LocatorStep
{
    /**
     * Checks whether the loaded fragment library has the shape this finder expects.
     */
    override fun isApplicable(): Boolean
    {
        // Every failure while probing is logged with the version range and turned into false, so
        // this never throws an Exception.
        return try {
            // Only existence matters here. The Method found is discarded, and a missing class or
            // method becomes false.
            val fragmentClassAvailable = try {
                Class.forName(FRAGMENT_CLASS_NAME).getDeclaredMethod(GET_ACTIVE_FRAGMENTS)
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

            // This probe runs even when the first one failed, so both missing pieces get logged.
            // It matches the exact return type name, so a same-named method returning another type
            // still gives false.
            val fragmentManagerReturnsE = try {
                FragmentActivity::class.java
                    .getDeclaredMethod(GET_SUPPORT_FRAGMENT_MANAGER)
                    .returnType.name == FRAGMENT_MANAGER_CLASS_NAME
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
            // A null activity gives an empty list without any reflection. Any failure is logged
            // and also gives an empty list, so callers cannot tell a failure from an activity with
            // no fragments.
            activity?.let {
                // isAccessible lets a non-public getActiveFragments be invoked. The method is
                // looked up again on every call.
                Class.forName(FRAGMENT_CLASS_NAME)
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

    // owner must be null or a FragmentActivity. Any other type throws ClassCastException here,
    // outside the try, so it reaches the caller.
    override fun locate(owner: Any?): List<*> =
        findActiveFragments(owner as FragmentActivity?)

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
        private const val FRAGMENT_VERSION_RANGE = "Version 1.0.0 to 1.1.0"
    }
}
