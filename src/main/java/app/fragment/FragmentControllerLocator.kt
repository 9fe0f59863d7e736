/*
 * Finds the fragments of an Activity whose private mFragments field is a FragmentController,
 * reading them by reflection. isApplicable checks that field's type, and locate casts its
 * container to Activity and passes it to findActiveFragments. That method goes from the controller
 * to its FragmentManager and then to the manager's private mActive collection. Each reflection
 * failure is logged and becomes false or an empty list.
 */
package app.fragment

import android.app.Activity
import android.app.FragmentController
import app.convert.convertObjectToList
import app.errors.ErrorCode5
import app.zalmevo.FragmentLocator
import app.logging3.Logger2 as Logger

internal class FragmentControllerLocator(private val logger: Logger) : FragmentLocator.LocatorStep {

    /**
     * The cast throws if the container is neither null nor an Activity, and it runs outside the
     * catch in findActiveFragments.
     */
    override fun locate(parentContainer: Any?): List<Any>? = findActiveFragments(parentContainer as Activity?)

    override fun isApplicable(): Boolean =
        try {
            // A missing field is logged with its own code; any other failure falls to the outer
            // catch.
            try {
                Activity::class.java.getDeclaredField("mFragments").type.name == "android.app.FragmentController"
            } catch (e: NoSuchFieldException) {
                logger.log(ErrorCode5.FRAGMENT_DETECTION_FIELD_NOT_FOUND, e, "Fragment Controller")
                false
            }
        } catch (e: Exception) {
            logger.log(ErrorCode5.FRAGMENT_DETECTION_ERROR, e, "Fragment Controller")
            false
        }

    // Reads the active fragments from the FragmentManager behind the activity's FragmentController via reflection.
    fun findActiveFragments(activity: Activity?): List<Any> =
        try {
            activity
                ?.let { act ->
                    val controller =
                        Activity::class
                            .java
                            .getDeclaredField("mFragments")
                            .apply { isAccessible = true }
                            .get(act) as? FragmentController

                    // A null at any step ends as an empty list through orEmpty: no activity, a
                    // field that is not a FragmentController, or no manager.
                    controller
                        ?.fragmentManager
                        ?.let { manager ->
                            convertObjectToList<Any>(Class
                                .forName("android.app.FragmentManagerImpl")
                                .getDeclaredField("mActive")
                                .apply { isAccessible = true }
                                .get(manager))
                        }.orEmpty()
                }.orEmpty()
        } catch (e: Exception) {
            logger.log(ErrorCode5.FRAGMENT_FIND_ERROR, e, "Fragment Controller")
            emptyList()
        }

    private companion object
}
