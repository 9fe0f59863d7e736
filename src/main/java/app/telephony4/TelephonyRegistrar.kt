/*
 * Attaches or detaches a PhoneStateMonitor's telephony listeners, picking the mechanism by
 * platform level. On Android S and later, each callback in the monitor's callbackRegistry is
 * registered or unregistered on its own with TelephonyManager. On older releases, the monitor's
 * phoneStateListener is handed to TelephonyManager.listen, with event flags computed by
 * listenEvents. register and unregister mirror each other, so a monitor is detached through the
 * same branch that attached it.
 */
package app.telephony4

import android.os.Build
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import app.telephony5.PhoneStateMonitor
import java.util.concurrent.ExecutorService

object TelephonyRegistrar {

    fun register(
        telephonyManager: TelephonyManager,
        executor: ExecutorService,
        telephonyCallback: PhoneStateMonitor,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Each callback is cast to TelephonyCallback, so an entry of any other type throws
            // ClassCastException and stops the loop partway through.
            telephonyCallback
                .callbackRegistry
                .callbacks()
                .forEach { callback ->
                    telephonyManager.registerTelephonyCallback(
                        executor,
                        callback as TelephonyCallback
                    )
                }
        } else {

            val contextApp = telephonyCallback.cellContext.context

            // The true argument asks listenEvents for the flags used when attaching; the app
            // context comes from the monitor's cellContext.
            val flags = telephonyCallback.phoneStateListener.listenEvents(contextApp, true)
            telephonyManager.listen(telephonyCallback.phoneStateListener, flags)
        }
    }

    fun unregister(
        telephonyManager: TelephonyManager,
        telephonyCallback: PhoneStateMonitor,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyCallback
                .callbackRegistry
                .callbacks()
                .forEach { callback ->
                    telephonyManager
                        .unregisterTelephonyCallback(callback as TelephonyCallback)
                }
        } else {

            val contextApp = telephonyCallback.cellContext.context
            // The false argument asks for the detaching flags, and the same listener instance is
            // passed that register used.
            val flags = telephonyCallback.phoneStateListener.listenEvents(contextApp, false)
            telephonyManager
                .listen(telephonyCallback.phoneStateListener, flags)
        }
    }
}
