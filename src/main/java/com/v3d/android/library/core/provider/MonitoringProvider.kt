package com.v3d.android.library.core.provider

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import androidx.core.content.ContextCompat
import util.log.Log2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class MonitoringProvider {

	protected val TAG: String = javaClass.simpleName
	protected val handler: Handler
	protected val executor: ExecutorService
	val context: Context

	// Callbacks
	private var _callbacks: HashSet<ProviderMarker> = LinkedHashSet()
	/**
	 * This returns a snapshot copy, so callers never see later additions or removals.
	 */
	val callbacks: Set<ProviderMarker>
		get() = _callbacks.toSet()

	/**
	 * This thread is started only by the context-only constructor.
	 */
	private val handlerThread = HandlerThread(TAG)

	constructor(context: Context, handler: Handler, executor: ExecutorService) {
		this.context = context
		this.handler = handler
		this.executor = executor
	}

	/**
	 * This provider owns its thread and executor, and release() must be called to end them.
	 */
	constructor(context: Context) {
		this.context = context
		handlerThread.start()
		this.handler = Handler(handlerThread.looper)
		this.executor = Executors.newSingleThreadExecutor()
	}
	/**
	 * Add a callback to the provider.
	 */
	@Synchronized
	open fun addCallback(callback: ProviderMarker): Boolean {
		Log2.verbose(TAG, "Adding callback $callback to $this")
		val result = _callbacks.add(callback)
		// A duplicate callback returns false and never triggers a start.
		if (result && canStart()) {
			startMonitoring()
		}
		return result
	}

	/**
	 * Remove a callback from the provider
	 */
	@Synchronized
	open fun removeCallback(callback: ProviderMarker): Boolean {
		Log2.verbose(TAG, "Removing callback $callback to $this")
		val result = _callbacks.remove(callback)
		// Monitoring stops only once the last callback is gone.
		if (result && canStop()) {
			stopMonitoring()
		}
		return result
	}

	// Permissions
	/**
	 * The list of permissions that are required for this provider to work.
	 * @return the list of required permissions.
	 */
	open fun requiredPermissions(): List<String> = emptyList()

	/**
	 * The list of permissions that are required for this provider to work.
	 * At least one of the permission returned by this method needs to be allowed to run.
	 * @return the list of permissions and only one of them are enough to continue.
	 */
	open fun anyOfPermissions(): List<String> = emptyList()

	/**
	 * The order matters: start if possible, otherwise restart a running provider that asks for it,
	 * otherwise stop.
	 */
	@Synchronized
	open fun onPermissionsChanged() {
		if (canStart()) {
			startMonitoring()
		} else if (isSoftRebootNeeded) {
			softReboot()
		} else if(canStop()) {
			stopMonitoring()
		}
	}

	private val isSoftRebootNeeded: Boolean
		get() = running && needSoftReboot()

	protected fun hasRequiredPermissions(): Boolean {
		if (!requiredPermissions().all(::hasPermission)) {
			return false
		}

		val anyOf = anyOfPermissions()
		// An empty list adds no requirement.
		if (anyOf.isNotEmpty() && !anyOf.any(::hasPermission)) {
			return false
		}
		return true
	}

	/**
	 * Feature required for this provider to work.
	 */
	open fun hasRequiredFeatures(): Boolean = true

	private fun hasPermission(permission: String) = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

	var running = false

	/**
	 * Post a runnable on the handler if its thread is still alive
	 */
	protected fun post(runnable: Runnable, tag: String = "") {
		Log2.verbose(TAG, "[$tag] Will post on $handler")
		// After the thread has quit, the runnable is dropped without notice.
		if (handler.looper.thread.isAlive) {
			handler.post(runnable)
		}
	}

	/**
	 * Allow to know if the provider has the information it needs to continue. It is used to prevent
	 * provider being started while it actually can't run (eg missing permission)
	 */
	protected open fun canStart(): Boolean = !running && hasRequiredPermissions() && callbacks.isNotEmpty()

	/**
	 * Allow to know if the provider is in a state where it can be stopped.
	 */
	protected fun canStop(): Boolean = running && callbacks.isEmpty()

	@Synchronized
	protected fun startMonitoring() {
		// This is set before start(), so it stays true if start() throws.
		running = true
		Log2.verbose(TAG, "Starting $this")
		start()
		Log2.verbose(TAG, "Started $this")
	}

	@Synchronized
	protected fun stopMonitoring() {
		Log2.verbose(TAG, "Stopping $this")
		stop()
		Log2.verbose(TAG, "Stopped $this")
		// This is cleared only after stop() returns.
		running = false
	}

	open fun needSoftReboot(): Boolean = false

	/**
	 * Some operation requires that the provider shutdown and then restart, even if it was running
	 * before
	 */
	open fun softReboot() {}

	/**
	 * Start the provider so it can collect information
	 */
	protected abstract fun start()

	/**
	 * Stop the provider from collecting information
	 */
	protected abstract fun stop()

	fun release() {
		handlerThread.quitSafely()
		if (handlerThread.state != Thread.State.NEW) {
			executor.shutdownNow()
		}
	}
}
