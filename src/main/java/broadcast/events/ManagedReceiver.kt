/*
 * A BroadcastReceiver base class that registers itself with its context using the subclass's
 * intentFilter. A flag makes repeated register or unregister calls no-ops, and both methods
 * synchronize on the instance.
 */
package broadcast.events

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import androidx.core.content.ContextCompat

abstract class ManagedReceiver(private val context: Context) : BroadcastReceiver() {
    private var registered = false

    protected abstract val intentFilter: IntentFilter

    @Synchronized
    fun register(action: String? = null, handler: Handler? = null) {
        if (!registered) {
            // The action argument fills the broadcastPermission slot, so when it is non-null,
            // senders need that permission. A null handler delivers on the main thread.
            ContextCompat.registerReceiver(this.context, this, this.intentFilter, action, handler, ContextCompat.RECEIVER_NOT_EXPORTED)
            registered = true
        }
    }

    @Synchronized
    fun unregister() {
        if (registered) {
            context.unregisterReceiver(this)
            // Clearing the flag lets a later register call register the receiver again.
            registered = false
        }
    }
}
