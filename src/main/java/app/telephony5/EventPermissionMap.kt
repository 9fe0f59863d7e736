/*
 * Lets each listener type map radio events to the permissions they need, and filters that map down
 * to the events whose permissions are all granted in a given context.
 */
package app.telephony5

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

interface EventPermissionMap {
    companion object PermissionChecks {
        fun getGrantedEvents(permissionMap: EventPermissionMap, context: Context): List<PhoneStateMonitor.RadioEventType> =
            permissionMap.getRequiredPermissions().mapNotNull { (eventType, permissions) ->
                if (permissions.all { permission ->
                        ContextCompat.checkSelfPermission(
                            context,
                            permission
                        ) == PackageManager.PERMISSION_GRANTED
                    }) {
                    eventType
                } else {
                    null
                }
            }
    }

    fun getRequiredPermissions(): Map<PhoneStateMonitor.RadioEventType, List<String>>
}
