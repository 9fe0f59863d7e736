/*
 * Unregisters a broadcast receiver, catching any Exception it raises, for example for a receiver
 * not registered, and logging it instead.
 */
package app.util2

import android.content.BroadcastReceiver
import android.content.Context
import util.log.Log2

/** 安全地解除注册 BroadcastReceiver。*/
internal fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (e: Exception) {
        Log2.error(
            "ContextExtension",
            "Fail to unregister receiver $receiver (${e.message}"
        )
    }
}
