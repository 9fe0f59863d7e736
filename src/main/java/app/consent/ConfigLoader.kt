/*
 * Replaces the logging setup held in LoggerRegistry with the contents of a LoggingConfiguration.
 * updateConfig refuses to run while LockedValueHolder holds a system code. Otherwise it takes the
 * write side of a ReentrantReadWriteLock and clears components, levels and loggers. It then
 * registers the new levels, components and one LogWriterLogger per writer. A null config leaves
 * the registry empty, and failures are logged or printed rather than rethrown to the caller.
 */
package app.consent

import app.convert.ExceptionUtils
import app.convert.LockedValueHolder
import app.convert.MxoException
import app.logging3.LogCategory
import app.logging3.LogMappers
import app.logging3.LogWriterLogger
import app.logging3.Logger2
import app.logging3.LoggerOptionsHolder
import app.logging3.LoggerRegistry
import app.logging3.SystemCode
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import java.util.EnumSet
import java.util.concurrent.locks.ReentrantReadWriteLock
import logging2.LoggingConfiguration

object ConfigLoader {
    /**
     * Guards the registry rewrite; updateConfig changes the registry only while holding its write
     * lock.
     */
    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * The config last applied, null included; assigned inside the write lock and only when the
     * rewrite finished without an exception.
     */
    private var currentConfig: LoggingConfiguration? = null

    fun updateConfig(config: LoggingConfiguration?) {
        run {
            try {
                val systemCode: SystemCode? = LockedValueHolder.getValue()
                if (systemCode != null) {
                    throw MxoException(IllegalStateException(systemCode.message), systemCode)
                }
                // Read locks held by this thread are released before taking the write lock and restored afterwards.
                val readLock: ReentrantReadWriteLock.ReadLock = lock.readLock()
                // ReentrantReadWriteLock cannot upgrade a read hold to the write lock, so
                // writeLock().lock() would block forever if this thread kept its read holds.
                // Example: with two read holds, both are released, the write lock is taken, and
                // two read holds are taken back afterwards.
                var readHoldCount: Int = 0
                val releaseReadHolds: Boolean
                if (!lock.isWriteLockedByCurrentThread()) {
                    releaseReadHolds = true
                } else {
                    releaseReadHolds = false
                }
                // If this thread already holds the write lock, readHoldCount stays 0 and no read
                // holds are released, because the write lock is reentrant.
                if (releaseReadHolds) {
                    readHoldCount = lock.getReadHoldCount()
                }
                for (i in 0..<readHoldCount) {
                    readLock.unlock()
                }
                val writeLock: java.util.concurrent.locks.Lock = lock.writeLock()
                writeLock.lock()
                try {
                    try {
                        // Clearing first means a null config, or a failure partway through the
                        // steps below, leaves the registry empty or only partly rebuilt.
                        LoggerRegistry.clearComponents()
                        LoggerRegistry.clearLevels()
                        LoggerRegistry.clearLoggers()
                        if (config != null) {
                            // EnumSet.copyOf on a plain collection throws for an empty one, so
                            // empty levels map to noneOf; duplicates collapse, e.g. two levels
                            // mapping to the same category yield a one-element set.
                            val logCategories: EnumSet<LogCategory> = if (config.levels.isEmpty()) {
                                EnumSet.noneOf(LogCategory::class.java)
                            } else {
                                EnumSet.copyOf(config.levels.map { LogMappers.toCategory(it) })
                            }
                            LoggerRegistry.setLevels(logCategories)
                            // EnumSet.copyOf also rejects an empty component list; the components
                            // cleared above then stay empty.
                            if (config.components.isNotEmpty()) {
                                val componentCategories =
                                    EnumSet.copyOf(config.components.map { LogMappers.toComponentCategory(it) })
                                LoggerRegistry.setComponents(componentCategories)
                            }
                            // Each writer gets its own LogWriterLogger; an empty writer list
                            // leaves no loggers registered.
                            for (writer in config.logWriters) {
                                val writerLogger: LogWriterLogger = LogWriterLogger(writer)
                                LoggerRegistry.addLogger(LoggerOptionsHolder(writerLogger))
                            }
                        }
                        this.currentConfig = config
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (throwable: Throwable) {
                    for (i in 0..<readHoldCount) {
                        readLock.lock()
                    }
                    writeLock.unlock()
                    throw throwable
                }
                // Same restore order as the error path: read holds first, then the write unlock.
                for (i in 0..<readHoldCount) {
                    readLock.lock()
                }
                writeLock.unlock()
            } catch (exception: MxoException) {
                val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                val logger: Logger2 = if (instance != null) {
                    instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                } else {
                    Logger2.DEFAULT
                }
                ExceptionUtils.logException(logger, exception)
            } catch (throwable: Throwable) {
                val instance: ServiceLocator? = ServiceLocator.Companion.getInstance()
                val logger: Logger2 = if (instance != null) {
                    instance.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.DEFAULT
                } else {
                    Logger2.DEFAULT
                }
                logger.logThrowable(throwable)
            }
        }
    }
}
