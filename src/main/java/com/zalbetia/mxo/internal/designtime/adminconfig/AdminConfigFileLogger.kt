/*
 * Appends log messages to hourly files in a configurable directory while file logging is switched
 * on in the state store. initialize launches three collectors on a lazily built scope. One drains
 * a buffered shared flow of messages into the current file. One follows the enabled flag to
 * register this logger and install an uncaught-exception handler. One follows the directory
 * setting. All writer, directory and file state is changed under one Mutex, while log only queues
 * messages with tryEmit, and destroy closes the file and tears down the scope and flow.
 */
package com.zalbetia.mxo.internal.designtime.adminconfig

import G7.Loggers
import X5.Disposable
import com.zalbetia.mxo.internal.designtime.adminconfig.state.isLoggingToFileSelector
import com.zalbetia.mxo.internal.designtime.adminconfig.state.loggingFileDirectorySelector
import app.logging3.LogComponent as Components
import app.logging3.LogCategory as Level
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import store.EmptyStore as FlowStore
import com.zalbetia.mxo.internal.systemcodes.SystemCodeAdminConfig
import dispatchers.CoroutineDispatchers
import z7.FileFactory
import z7.FileWriterFactory
import java.io.File
import java.io.FileWriter
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object AdminConfigFileLogger : Loggers.Base(), Disposable {

    /**
     * Files last modified more than this long ago (86,400,000 ms) are deleted whenever a new log
     * file is opened.
     */
    private val retentionMillis: Long = 24.hours.inWholeMilliseconds
    private val scopeLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    private val flowLock: ReentrantReadWriteLock = ReentrantReadWriteLock()
    /**
     * Serializes the three collectors and destroy, so a write never overlaps a file switch,
     * directory change or shutdown.
     */
    private val mutex: Mutex = Mutex()

    /**
     * Absolute path of the file fileWriter appends to; empty means none is open, so the next
     * ensureLogFile call always opens one.
     */
    private var currentLogPath: String = ""
    private var fileWriter: FileWriter? = null
    /**
     * Atomic because isLoggable and log read it from any thread without the mutex.
     */
    private val isEnabled: AtomicBoolean = AtomicBoolean(false)
    private var logDirectory: File? = null
    private var scope: CoroutineScope? = null
    private var sharedMessages: MutableSharedFlow<String>? = null
    private var messageJob: Job? = null
    private var enableJob: Job? = null
    private var directoryJob: Job? = null
    /**
     * Default handler saved by enableLogging; handleUncaught forwards to it and disableLogging
     * restores it, and it is never cleared.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Each call launches three collectors on the shared scope, and the job fields keep only the
     * latest ones.
     */
    fun initialize() {
        messageJob = coroutineScope().launch {
            // A queued message reaches the file only if logging is still enabled when it is
            // collected. ensureLogFile runs first, so at 14:00 the name built from the hour
            // changes and the old file is closed before the line is written.
            messageFlow().collect { msg ->
                try {
                    mutex.withLock {
                        if (isEnabled.get()) {
                            ensureLogFile()
                            writeLine(msg)
                        }
                    }
                } catch (e: Exception) {
                    logger().error(
                        SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN,
                        e,
                    )
                }
            }
        }
        // UNDISPATCHED runs this collector on the calling thread until it first suspends, so the
        // store's current enabled value can be applied before initialize returns.
        enableJob = coroutineScope().launch(start = CoroutineStart.UNDISPATCHED) {
            flowStore().stateFlow.map {
                isLoggingToFileSelector(it)
            }.collect { enabled ->
                mutex.withLock {
                    try {
                        if (enabled) {
                            // The store may emit again while enabled stays true; enableLogging
                            // keeps the first saved handler, and ensureLogFile reuses the open
                            // file when its path is unchanged.
                            enableLogging()
                            ensureLogFile()
                        } else {
                            disableLogging()
                        }
                    } catch (e: Exception) {
                        logger().error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, e)
                    }
                }
            }
        }
        directoryJob = coroutineScope().launch {
            flowStore().stateFlow.map {
                loggingFileDirectorySelector(it)
            }.collect { fileDirectory ->
                try {
                    mutex.withLock {
                        // On a new directory value, every file in the old directory is deleted,
                        // then the directory itself. The old writer is left open until
                        // ensureLogFile sees that the path has changed and closes it.
                        if (logDirectory == null || logDirectory != fileDirectory) {
                            logDirectory?.let { directory ->
                                cleanupOldFiles(
                                    directory = directory,
                                    all = true,
                                )
                            }
                            // File.delete removes a directory only when it is empty, so this
                            // depends on the cleanup just above.
                            logDirectory?.delete()
                            logDirectory = fileDirectory
                            if (isEnabled.get()) {
                                ensureLogFile()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    logger().error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, e)
                }
            }
        }
    }

    override fun destroy() {
        // Blocks the calling thread until the mutex is free, so any write or file switch in
        // progress finishes first. Logging is disabled and the file closed before the scope
        // running the collectors is cancelled.
        runBlocking {
            mutex.withLock {
                disableLogging()
                try {
                    scopeLock.upgradeAndWrite {
                        scope?.cancel()
                        scope = null
                        directoryJob = null
                        enableJob = null
                        messageJob = null
                    }
                } catch (e: Throwable) {
                    logger().error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, e)
                }
                try {
                    flowLock.upgradeAndWrite {
                        // Once this is null, log drops messages until initialize creates a new
                        // flow through messageFlow.
                        sharedMessages = null
                    }
                } catch (e: Throwable) {
                    logger().error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, e)
                }
                logDirectory = null
                currentLogPath = ""
            }
        }
    }

    override fun isLoggable(
        level: Level,
        component: Components,
    ): Boolean {
        // Messages from the FILELOGGING component are never accepted. All others pass whenever
        // file logging is enabled, whatever their level.
        return if (Components.FILELOGGING == component) {
            false
        } else {
            isEnabled.get()
        }
    }

    override fun log(
        level: Level,
        component: Components,
        message: String,
        e: Throwable?,
    ) {
        try {
            if (isLoggable(level, component)) {
                // Local copy, because destroy can null the field at any moment.
                val messages = sharedMessages
                // Only the message text is queued; the throwable is not written. tryEmit fails
                // only when the 1,000-slot buffer is full. A null flow drops the message silently.
                if (messages != null && !messages.tryEmit(message)) {
                    logger().warn(SystemCodeAdminConfig.ERROR_OFFERING_MESSAGE)
                }
            }
        } catch (e: Throwable) {
            logger().error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, e)
        }
    }

    private fun cleanupOldFiles(
        directory: File?,
        all: Boolean = false,
    ) {
        directory ?: return

        // For example, at time 1,000,000,000 ms the threshold is 913,600,000, so a file modified
        // at 900,000,000 is deleted.
        val modificationThreshold = Date().time - retentionMillis
        // listFiles returns null when the path is not a readable directory, which is treated as
        // having no files.
        val files = directory.listFiles() ?: arrayOf()
        if (all) {
            files.forEach {
                it.delete()
            }
        } else {
            files.filter {
                it.lastModified() < modificationThreshold
            }.forEach {
                it.delete()
            }
        }
    }

    private fun disableLogging() {
        isEnabled.set(false)
        try {
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Restores the saved handler, or clears a current handler whose class name contains
            // this object's class name, as the lambda set by enableLogging does.
            if (previousHandler != null ||
                currentHandler?.javaClass?.name?.contains(javaClass.name) == true
            ) {
                Thread.setDefaultUncaughtExceptionHandler(previousHandler)
            }
            fileWriter?.let { fw ->
                writeEndOfFile(fw)
            }
            fileWriter = null
            currentLogPath = ""
        } catch (e: Exception) {
            logger().error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, e)
        } finally {
            // Unregistering is in finally, so it still happens if closing the writer throws.
            Loggers.unregister(this)
        }
    }

    private fun enableLogging() {
        try {
            val currHandlerName = Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.canonicalName
            val fileLoggerName = javaClass.name
            // Remember the previous handler unless it is already this logger's own handler.
            if (null == previousHandler && null != Thread.getDefaultUncaughtExceptionHandler() &&
                (null != currHandlerName && !currHandlerName.contains(fileLoggerName))
            ) {
                previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            }

            // Replaced on every enable, so handleUncaught is always the active default while
            // logging is on.
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                handleUncaught(t, e)
            }
            Loggers.register(this)
            isEnabled.set(true)
        } catch (e: Exception) {
            logger().error(SystemCodeAdminConfig.ENABLE_LOG_TO_FILE_LOGGER_ERROR, e)
            // Undoes any handler swap or registration made before the failure.
            disableLogging()
        }
    }

    private fun handleUncaught(
        thread: Thread,
        throwable: Throwable,
    ) {
        error(SystemCodeAdminConfig.UNHANDLED_EXCEPTION_THROWN, throwable)
        // Passes the throwable on to the saved handler so its usual handling still runs; with none
        // saved, it is only logged.
        previousHandler?.uncaughtException(thread, throwable)
    }

    private fun writeEndOfFile(fw: FileWriter) {
        // The end marker has no trailing newline, and closing means this writer can no longer be
        // used.
        fw.write("End of File")
        fw.flush()
        fw.close()
    }

    private fun currentDay(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    private fun currentHour(): Int {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
    }

    /**
     * Each locator helper falls back to a default when no locator exists or the located object has
     * the wrong type.
     */
    private fun fileFactory(): FileFactory {
        return ServiceLocator.instance?.locate(
            ServiceLocatorKeyCommon.COMMON_FILE_FACTORY,
        ) as? FileFactory ?: FileFactory.DEFAULT
    }

    private fun fileWriterFactory(): FileWriterFactory {
        return ServiceLocator.instance?.locate(
            ServiceLocatorKeyCommon.COMMON_FILE_WRITER_FACTORY,
        ) as? FileWriterFactory ?: FileWriterFactory.DEFAULT
    }

    private fun logger(): G7.Logger {
        return ServiceLocator.instance?.locate(
            ServiceLocatorKeyCommon.COMMON_LOGGER,
        ) as? G7.Logger ?: G7.Logger.NoOpLogger
    }

    private fun messageFlow(): MutableSharedFlow<String> {
        // Checked under the read lock and again under the write lock, so concurrent callers share
        // one flow.
        return flowLock.read {
            sharedMessages
        } ?: flowLock.upgradeAndWrite {
            sharedMessages ?: MutableSharedFlow<String>(
                extraBufferCapacity = 1_000,
            ).also {
                sharedMessages = it
            }
        }
    }

    private fun coroutineScope(): CoroutineScope {
        // CoroutineScope adds a plain Job when the context has none, so cancelling it in destroy
        // stops every collector launched on it.
        return scopeLock.read {
            scope
        } ?: scopeLock.upgradeAndWrite {
            scope ?: CoroutineScope(
                context = (
                    ServiceLocator.instance?.locate(
                        ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS,
                    ) as? CoroutineDispatchers ?: CoroutineDispatchers.DEFAULT
                    ).dispatcher(),
            ).also {
                scope = it
            }
        }
    }

    private fun flowStore(): FlowStore {
        return ServiceLocator.instance?.locate(
            ServiceLocatorKeyState.FLOW_STORE,
        ) as? FlowStore ?: FlowStore.EMPTY_STORE2
    }

    private fun writeLine(msg: String) {
        val fw = fileWriter
        if (fw == null) {
            logger().error(
                SystemCodeAdminConfig.LOG_FILE_WRITER_WAS_NULL,
                null,
                currentLogPath,
            )
        } else {
            try {
                val time = DateFormat.getDateTimeInstance().format(Date())
                // Lines are not flushed here; text reaches disk when the writer flushes by itself
                // or is closed by writeEndOfFile.
                fw.write("$time: $msg \n")
            } catch (e: Exception) {
                logger().error(
                    SystemCodeAdminConfig.PERSIST_LOG_TO_FILE_FAILURE,
                    e,
                )
            }
        }
    }

    private fun ensureLogFile() {
        logDirectory?.let { directory ->
            if (!directory.exists() && !directory.mkdirs()) {
                logger().warn(SystemCodeAdminConfig.LOG_FILE_DIRECTORY_ERROR)
                return
            }

            // Uses the day of the month and the hour from 0 to 23, for example MXO_Log_5_14. The
            // same name comes back a month later, and the writer opens in append mode.
            val fileName = "MXO_Log_${currentDay()}_${currentHour()}"
            val file = fileFactory().createFile(
                directory,
                fileName,
            )
            // Old-file cleanup runs only when the file switches, on an hour change, a directory
            // change or the first open.
            if (currentLogPath != file.absolutePath) {
                cleanupOldFiles(
                    directory = directory,
                )

                fileWriter?.let { fw ->
                    writeEndOfFile(fw)
                }
                fileWriter = null
                file.createNewFile()
                fileWriter = fileWriterFactory().createWriter(file, true)
                currentLogPath = file.absolutePath
            }
        } ?: let {
            // With no directory set, the current writer is left as it is.
            logger().warn(SystemCodeAdminConfig.LOG_FILE_DIRECTORY_ERROR)
        }
    }

    private fun <T> ReentrantReadWriteLock.read(block: () -> T): T {
        val rl = readLock()
        rl.lock()
        try {
            return block()
        } finally {
            rl.unlock()
        }
    }

    // Releases this thread's read holds before taking the write lock and restores them afterwards.
    private fun <T> ReentrantReadWriteLock.upgradeAndWrite(block: () -> T): T {
        val rl = readLock()
        // With the write lock already held, read holds are kept, since the write lock is
        // reentrant. A thread with two read holds releases both, takes the write lock, and takes
        // both back before releasing it.
        val holds = if (writeHoldCount == 0) readHoldCount else 0
        // Other writers may run in this gap, so blocks must check the state again, as messageFlow
        // and coroutineScope do.
        repeat(holds) { rl.unlock() }
        val wl = writeLock()
        wl.lock()
        try {
            return block()
        } finally {
            repeat(holds) { rl.lock() }
            wl.unlock()
        }
    }
}
