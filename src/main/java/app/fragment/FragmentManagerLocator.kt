/*
 * Finds the fragments of an Activity whose private mFragments field holds a FragmentManagerImpl
 * directly, using reflection on that field and on the private mActive collection of
 * FragmentManagerImpl. isApplicable requires both the field type and the mActive field. locate
 * then casts its container to Activity and passes it to findActiveFragments. Failures are logged
 * and reported as false or an empty list.
 */
package app.fragment

import android.app.Activity
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2 as Logger
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon

internal class FragmentManagerLocator(private val logger: Logger) : FragmentLocator.LocatorStep {

    override fun locate(parentContainer: Any?): List<Any>? = findActiveFragments(parentContainer as Activity?)

    override fun isApplicable(): Boolean =
        (try {
            // Each lookup catches its own missing-class or missing-field error, so a failure in
            // one is logged separately and the other check still runs.
            val hasModernContainer =
                try {
                    Activity::class
                        .java
                        .getDeclaredField("mFragments")
                        .type
                        .name == "android.app.FragmentManagerImpl"
                } catch (e: NoSuchFieldException) {
                    logger.log(ErrorCode5.FRAGMENT_DETECTION_FIELD_NOT_FOUND, e, "Fragment Manager")
                    false
                }

            val hasActiveFragmentsField =
                try {
                    Class
                        .forName("android.app.FragmentManagerImpl")
                        .getDeclaredField("mActive")
                    true
                } catch (e: ClassNotFoundException) {
                    logger.log(ErrorCode5.FRAGMENT_DETECTION_CLASS_NOT_FOUND, e, "Fragment Manager")
                    false
                } catch (e: NoSuchFieldException) {
                    logger.log(ErrorCode5.FRAGMENT_DETECTION_FIELD_NOT_FOUND, e, "Fragment Manager")
                    false
                }

            // Both checks must hold. For example, a matching mFragments type with no mActive field
            // still gives false.
            hasModernContainer && hasActiveFragmentsField
        } catch (e: Exception) {
            // Unexpected errors go to the logger found through ServiceLocator, not the
            // constructor's logger. Logger.noOp is used when none is registered or the one found
            // is not a Logger.
            ServiceLocator.getInstance()?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER).let { it as? Logger ?: Logger.noOp }
                .log(ErrorCode5.FRAGMENT_DETECTION_ERROR, e, "Fragment Manager")
            false
        })

    // Reads the activity's FragmentManagerImpl and its private "mActive" collection via reflection.
    fun findActiveFragments(activity: Activity?): List<Any> =
        try {
            activity
                ?.let { act ->
                    val container =
                        Activity::class
                            .java
                            .getDeclaredField("mFragments")
                            .apply { isAccessible = true }
                            .get(act)
                    // Despite its name, this holds the mActive value read from the mFragments
                    // container, and that value is what becomes the returned list.
                    val manager =
                        Class
                            .forName("android.app.FragmentManagerImpl")
                            .getDeclaredField("mActive")
                            .apply { isAccessible = true }
                            .get(container)

                    convertObjectToList<Any>(manager)
                }.orEmpty()
        } catch (e: Exception) {
            logger.log(ErrorCode5.FRAGMENT_FIND_ERROR, e, "Fragment Manager")
            emptyList()
        }

    private companion object
}
