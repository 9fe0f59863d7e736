/*
 * Broadcast receiver that registers itself with its own context, using the subclass's intent
 * filter.
 */
package com.v3d.android.library.core.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler

abstract class AutonomousBroadcastReceiver(private val context: Context) : BroadcastReceiver() {

    /**
     * Makes repeated register or unregister calls no-ops. Context.unregisterReceiver throws for a
     * receiver that is not registered.
     */
    private var registered: Boolean = false

    /**
     * Synchronized so that checking and setting the flag happen together across threads.
     */
    @Synchronized
    fun registerReceiver(broadcastPermission: String? = null, handler: Handler? = null) {
        if (!registered) {
            context.registerReceiver(this, intentFilter, broadcastPermission, handler)
            registered = true
        }
    }

    @Synchronized
    fun unregisterReceiver() {
        if (registered) {
            context.unregisterReceiver(this)
            registered = false
        }
    }

    protected abstract val intentFilter: IntentFilter
}
