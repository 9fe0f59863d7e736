/*
 * ReactActivityDelegate subclass whose overridden j() returns the fabricEnabled flag fixed at
 * construction, so each activity's caller chooses that value.
 */
package app.react.fabric

import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate

open class FabricActivityDelegate(
    activity: ReactActivity,
    mainComponentName: String,
    private val fabricEnabled: Boolean
) : ReactActivityDelegate(activity, mainComponentName) {

    override fun j(): Boolean {
        return fabricEnabled
    }
}
