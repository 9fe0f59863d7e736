/*
 * Exposes two string sets through the transfer filter interface: included items come from the
 * pending set and excluded items from the registered set. Each getter first checks for a global
 * lock error, then copies its set under a read lock, so callers get a snapshot that later changes
 * cannot affect. Any failure is logged through the locator's common logger, or the default logger,
 * and becomes an empty set.
 */
package com.zalbetia.mxo.internal.identity.transfer

import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import app.convert.MxoException
import common.lockedError
import app.convert.logException
import app.logging3.Logger2 as Logger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

internal class CallbackRegistryImpl(
    private val logger: Logger,
) : TransferFilter {

    /**
     * Each set has its own read-write lock, so reading one set never waits on the other set's
     * lock.
     */
    private val registeredLock = ReentrantReadWriteLock()
    private val pendingLock = ReentrantReadWriteLock()
    private val registered = mutableSetOf<String>()
    private val pending = mutableSetOf<String>()

    override fun getIncludedItems(): Set<String> =
        try {
            val lockError = lockedError()
            if (lockError != null) {
                throw MxoException(IllegalStateException(lockError.message), lockError)
            }
            pendingLock.readLock().withLock { pending.toSet() }
        } catch (e: MxoException) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            logException(fallbackLogger, e)
            // Returning null lets the trailing elvis turn every failure into an empty set.
            null
        } catch (t: Throwable) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            fallbackLogger.error(t)
            null
        } ?: emptySet()

    override fun getExcludedItems(): Set<String> =
        try {
            val lockError = lockedError()
            if (lockError != null) {
                throw MxoException(IllegalStateException(lockError.message), lockError)
            }
            registeredLock.readLock().withLock { registered.toSet() }
        } catch (e: MxoException) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            logException(fallbackLogger, e)
            null
        } catch (t: Throwable) {
            val fallbackLogger = ServiceLocator.getInstance()
                ?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger ?: Logger.DEFAULT
            fallbackLogger.error(t)
            null
        } ?: emptySet()
}
