/*
 * Decides when a provider's monitoring runs: it starts once a callback is added and the permission
 * checks pass, and it stops when the last callback is removed. Callback and permission changes are
 * decided under the instance lock, and startMonitoring and stopMonitoring keep running in step
 * with the subclass's start and stop. The handler and executor either come from the caller or are
 * created and owned here.
 */
package com.v3d.android.library.core.provider

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import com.v3d.android.library.logger.EQLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class InformationProvider<C : ProviderCallback> {

    protected val TAG: String = this::class.java.simpleName

    /**
     * Keeps insertion order and drops duplicates, so adding the same callback twice returns false
     * and does not start monitoring again.
     */
    private var _callbacks: HashSet<C> = LinkedHashSet()

    /**
     * Returns a copy, so callers can iterate over it while callbacks are added or removed.
     */
    val callbacks: Set<C>
        get() = _callbacks.toSet()

    private val handlerThread = HandlerThread(TAG)

    protected abstract fun start()

    protected abstract fun stop()

    protected val handler: Handler

    protected val executor: ExecutorService

    /**
     * The internal handlerThread is never started here. Posts go to the caller's handler, and
     * release leaves the supplied executor running.
     */
    constructor(context: Context, handler: Handler, executor: ExecutorService) {
        this.context = context
        this.handler = handler
        this.executor = executor
    }

    constructor(context: Context) {
        this.context = context
        // The thread must be started before its looper is read for the handler.
        handlerThread.start()
        this.handler = Handler(handlerThread.looper)
        this.executor = Executors.newSingleThreadExecutor()
    }

    var running = false

    open fun needSoftReboot(): Boolean = false

    val context: Context

    open fun addCallback(callback: C): Boolean {
        synchronized(this) {
            EQLog.i(TAG, "Adding callback $callback to $this")
            val added = _callbacks.add(callback)
            if (added && canStart()) {
                startMonitoring()
            }
            return added
        }
    }

    open fun removeCallback(callback: C): Boolean {
        synchronized(this) {
            EQLog.i(TAG, "Removing callback $callback to $this")
            val removed = _callbacks.remove(callback)
            if (removed && canStop()) {
                stopMonitoring()
            }
            return removed
        }
    }

    protected open fun canStart(): Boolean {
        return !running && hasRequiredPermissions() && callbacks.isNotEmpty()
    }

    protected fun canStop() = running && callbacks.isEmpty()

    /**
     * All required permissions must be granted, and at least one of the
     * "any of" permissions when that list is not empty.
     */
    protected fun hasRequiredPermissions(): Boolean {
        // Example: with required permissions [A, B] and B denied, this returns false; with both
        // granted and any-of [C, D] where only D is granted, it returns true.
        val activeCheck: (String) -> Boolean = {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        if (!requiredPermissions().all { activeCheck(it) }) {
            return false
        }
        val anyOfCheck = anyOfPermissions()
        return anyOfCheck.isEmpty() || anyOfCheck.any { activeCheck(it) }
    }

    open fun requiredPermissions() = emptyList<String>()

    open fun anyOfPermissions() = emptyList<String>()

    /**
     * Feature required for this provider to work.
     */
    open fun hasRequiredFeatures(): Boolean = true

    @Synchronized
    open fun onPermissionsChanged() {
        if (canStart()) {
            startMonitoring()
        } else if(running && needSoftReboot()) {
            softReboot()
        } else if (canStop()) {
            stopMonitoring()
        }
    }

    protected fun post(runnable: Runnable, tag : String = "") {
        EQLog.i(TAG, "[$tag] Will post on $handler")
        // Skips the post once the looper's thread has ended, such as after release has quit it.
        if (handler.looper.thread.isAlive) {
            handler.post(runnable)
        }
    }

    open fun softReboot(){

    }

    fun release() {
        handlerThread.quitSafely()
        // A thread still in NEW means the caller-supplied constructor was used, so the caller's
        // executor is left running.
        if (handlerThread.state != Thread.State.NEW) {
            executor.shutdownNow()
        }
    }

    @Synchronized
    protected fun startMonitoring() {
        running = true
        EQLog.i(TAG, "Starting $this")
        start()
        EQLog.i(TAG, "Started $this")
    }

    @Synchronized
    protected fun stopMonitoring() {
        EQLog.i(TAG, "Stopping $this")
        stop()
        EQLog.i(TAG, "Stopped $this")
        // Cleared only after stop returns, so canStart stays false while stopping.
        running = false
    }

}
