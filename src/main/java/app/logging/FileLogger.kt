/*
 * Writes log messages to hourly files in a directory chosen by a state store. emit only places
 * message text on a shared flow, and a collector coroutine writes each message to the current
 * file. Two more collectors watch the store: one enables or disables logging as the secondary flag
 * changes, and the other follows the log directory. All three collectors and destroy take the same
 * mutex, so the writer, path and directory are never changed while a line is being written.
 * launchJobs must run before anything is written, and destroy tears everything down.
 */
package app.logging

import app.adminconfig.logFileSelector
import app.adminconfig.secondFlagSelector
import app.convert.Destroyable
import app.errors.ErrorCode
import dispatchers.CoroutineDispatchers
import app.io.FileFactory
import app.io.FileWriterFactory
import app.logging3.LogCategory
import app.logging3.LogComponent
import app.logging3.Logger2
import app.logging3.LoggerRegistry
import app.logging3.LoggerRegistry.AbstractLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import store.EmptyStore
import store.MapState
import com.zalbetia.mxo.internal.services.ServiceLocator
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyCommon
import com.zalbetia.mxo.internal.services.ServiceLocatorKeyState
import java.io.File
import java.io.FileWriter
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.time.Duration.Companion.hours

internal object FileLogger : AbstractLogger(), Destroyable {
    /**
     * Job of the collector that follows the secondary flag and enables or disables logging.
     */
    private var flushJob: Job? = null
    private var cleanupJob: Job? = null
    private var logWriter: FileWriter? = null
    private var logDirectory: File? = null
    /**
     * Default handler that was installed before ours. Our handler forwards to it after logging,
     * and disabling restores it.
     */
    private var previousExceptionHandler: Thread.UncaughtExceptionHandler? = null

    private var scope: CoroutineScope? = null

    // Messages waiting to be written to the current log file.
    private var logBuffer: MutableSharedFlow<String>? = null

    /**
     * Job of the collector that drains logBuffer into the file.
     */
    private var collectJob: Job? = null

    /**
     * 24 h = 86,400,000 ms, the oldest a file may be before cleanDirectory removes it.
     */
    private val maxFileAgeMillis = 24.hours.inWholeMilliseconds
    /**
     * Guards lazy creation and teardown of scope. fileLock does the same for logBuffer.
     */
    private val scopeLock = ReentrantReadWriteLock()
    private val fileLock = ReentrantReadWriteLock()

    /**
     * Serializes file writes, enable and disable, and directory switches across the three
     * collectors and destroy.
     */
    private val mutex = Mutex()

    // Absolute path of the file currently being written to.
    private var currentLogPath = ""
    private val enabled = AtomicBoolean(false)

    private fun cleanDirectory(
        logs: File?,
        deleteAllFiles: Boolean,
    ) {
        logs ?: return
        val now = Date()
        // This is an epoch-millisecond cutoff. For example, with now at 100,000,000 it is
        // 13,600,000, and any file modified earlier is deleted.
        val maxAgeMinutes = (now.time - maxFileAgeMillis)
        // listFiles returns null when the path is not a readable directory, which is treated as
        // having nothing to delete.
        val files = logs.listFiles() ?: emptyArray<File>()
        if (deleteAllFiles)
            files.forEach { it.delete() }
        else
            files.filter { (it.lastModified() < maxAgeMinutes) }
                .forEach { fileToBeDeleted -> fileToBeDeleted.delete() }
    }

    private fun disableFileLogging() {
        enabled.set(false)
        try {
            val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
            // Restores only when a handler was saved, or when the current default is ours. A saved
            // null also clears our handler.
            if (previousExceptionHandler != null ||
                currentHandler?.javaClass?.name?.contains(FileLogger::class.java.name) == true
            ) {
                Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler)
            }
            // Closing writes the end marker before the writer is dropped, so the next enable opens
            // a file afresh.
            logWriter?.let { localLogger -> closeWriter(localLogger) }
            logWriter = null
            currentLogPath = ""
        } catch (e: Exception) {
            logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
        } finally {
            // Runs even when closing fails, so this logger always leaves the registry.
            LoggerRegistry.removeDefaultLogger(this)
        }
    }

    private fun enableFileLogging() {
        try {
            // Saves the existing handler only once, and never one of ours. A null canonicalName
            // makes the check not false, so nothing is saved then.
            if (previousExceptionHandler == null && Thread.getDefaultUncaughtExceptionHandler() != null) {
                val currentHandler = Thread.getDefaultUncaughtExceptionHandler()
                if (currentHandler?.javaClass?.canonicalName?.contains(FileLogger::class.java.name) == false) {
                    previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                }
            }
            // The uncaught error is logged to file first, then passed to the earlier handler.
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
                this.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, throwable)
                previousExceptionHandler?.uncaughtException(thread, throwable)
            }
            LoggerRegistry.addDefaultLogger(this)
            enabled.set(true)
        } catch (e: Exception) {
            logger.log(ErrorCode.ENABLE_LOG_TO_FILE_LOGGER_ERROR, throwable = e)
            // Any failure rolls back to the disabled state.
            disableFileLogging()
        }
    }

    /**
     * Each call is null-safe. The marker is written first so it is flushed with the rest.
     */
    private fun closeWriter(logWriter: FileWriter?) {
        logWriter?.write("End of File")
        logWriter?.flush()
        logWriter?.close()
    }

    /**
     * Day and hour form the file name. For example, the 5th at 14:xx gives MXO_Log_5_14.
     */
    private val dayOfMonth: Int
        get() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    private val hourOfDay: Int
        get() = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /**
     * This and the locator lookups below resolve on every access and fall back to defaults when
     * nothing is registered.
     */
    private val fileFactory: FileFactory
        get() = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_FILE_FACTORY) as? FileFactory
            ?: FileFactory.DEFAULT

    private val fileWriterFactory: FileWriterFactory
        get() = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_FILE_WRITER_FACTORY) as? FileWriterFactory
            ?: FileWriterFactory.DefaultFileWriterFactory

    private val logger: Logger2
        get() = ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_LOGGER) as? Logger2 ?: Logger2.noOp

    /**
     * Double-checked creation: a cheap read first, then a re-check under the write lock, so only
     * one flow is ever stored. The extra 1000 slots let tryEmit succeed until 1000 messages wait
     * unconsumed.
     */
    private val logBufferLocked: SharedFlow<String>
        get() = fileLock.read { logBuffer } ?: fileLock.write {
            logBuffer ?: MutableSharedFlow<String>(extraBufferCapacity = 1000)
                .also { logBuffer = it }
        }

    /**
     * The scope runs on the io dispatcher and is created once, then reused until destroy clears
     * it.
     */
    private val scopeLocked: CoroutineScope
        get() = scopeLock.read { scope } ?: scopeLock.write {
            scope ?: CoroutineScope(
                (ServiceLocator.instance?.locate(ServiceLocatorKeyCommon.COMMON_COROUTINE_DISPATCHERS) as? CoroutineDispatchers
                    ?: CoroutineDispatchers.DEFAULT).io,
            ).also { scope = it }
        }

    private val flowStore: EmptyStore
        get() = ServiceLocator.instance?.locate(ServiceLocatorKeyState.FLOW_STORE) as? EmptyStore
            ?: EmptyStore.empty

    /**
     * Launches the three collectors in the shared scope.
     */
    fun launchJobs() {
        collectJob = scopeLocked.launch {
            logBufferLocked.collect { lines ->
                try {
                    mutex.withLock {
                        if (enabled.get()) {
                            // Refreshing before every write moves to the new hour's file as soon
                            // as the hour changes.
                            refreshLogFile()
                            writeLine(lines)
                        }
                    }
                } catch (e: Exception) {
                    logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
                }
            }
        }
        // UNDISPATCHED runs this collector in the caller's thread until it first suspends, so it
        // subscribes to the flag before launchJobs returns.
        flushJob = scopeLocked.launch(start = CoroutineStart.UNDISPATCHED) {
            flowStore.stateFlow
                .map { state -> secondFlagSelector(state as MapState?) }
                .collect { secondaryFlagEnabled ->
                    mutex.withLock {
                        try {
                            if (secondaryFlagEnabled) {
                                enableFileLogging()
                                // Enabling alone opens no file. The refresh creates the writer.
                                refreshLogFile()
                            } else {
                                disableFileLogging()
                            }
                        } catch (e: Exception) {
                            logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
                        }
                    }
                }
        }
        cleanupJob = scopeLocked.launch {
            flowStore.stateFlow
                .map { state -> logFileSelector(state) }
                .collect { localSub ->
                    try {
                        mutex.withLock {
                            // Switches when the directory changes, including to or from null.
                            if (logDirectory == null || logDirectory != localSub) {
                                val oldLogDirectory = logDirectory
                                // Empties the old directory first, because File.delete removes a
                                // directory only when it is empty.
                                oldLogDirectory?.let { cleanDirectory(oldLogDirectory, deleteAllFiles = true) }
                                logDirectory?.delete()
                                logDirectory = localSub
                                if (enabled.get()) {
                                    // Opens the file in the new directory right away, but only
                                    // while logging is enabled.
                                    refreshLogFile()
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
                    }
                }
        }
    }

    private fun writeLine(line: String) {
        // The local copy keeps one writer for the whole write.
        val logWriterLocal = logWriter
        if (logWriterLocal == null) {
            logger.log(ErrorCode.LOG_FILE_WRITER_WAS_NULL, null, currentLogPath)
        } else {
            try {
                val dateFormatted = DateFormat.getDateTimeInstance().format(Date())
                // Each line is stamped with the local date and time, as "date: message" plus a
                // newline.
                logWriterLocal.write("$dateFormatted: $line \n")
            } catch (e: Exception) {
                logger.log(ErrorCode.PERSIST_LOG_TO_FILE_FAILURE, e)
            }
        }
    }

    // One log file per day of month and hour; switching to a new file also removes outdated ones.
    private fun refreshLogFile() {
        logDirectory?.let { logs ->
            if (logs.exists() || logs.mkdirs()) {
                // The hour in the name means a new name each hour. The same name recurs a month
                // later, but cleanup removes files older than 24 h first.
                val inprogressFileName = "MXO_Log_${dayOfMonth}_$hourOfDay"
                val file = fileFactory.createFile(logs, inprogressFileName)

                // Acts only on a path change. An empty currentLogPath after disable forces a
                // reopen.
                if (currentLogPath != file.absolutePath) {
                    cleanDirectory(logs, false)
                    logWriter?.let { localLogger -> closeWriter(localLogger) }
                    logWriter = null
                    file.createNewFile()
                    // Opens in append mode, so reopening the same hour's file keeps its earlier
                    // lines.
                    logWriter = fileWriterFactory.openWriter(file, true)
                    currentLogPath = file.absolutePath
                }
            } else {
                // Logged when the directory neither exists nor can be created. The elvis branch
                // covers a null directory.
                logger.log(ErrorCode.LOG_FILE_DIRECTORY_ERROR)
            }
        } ?: logger.log(ErrorCode.LOG_FILE_DIRECTORY_ERROR)
    }

    override fun destroy() {
        // Blocks the caller until the mutex is free, so no write is in progress during teardown.
        runBlocking {
            mutex.withLock {
                // Disabling first makes isLoggable false, so emit stops enqueuing before the scope
                // is cancelled; under the lock, no line is being written meanwhile.
                disableFileLogging()
                try {
                    scopeLock.write {
                        scope?.cancel()
                        scope = null
                        cleanupJob = null
                        flushJob = null
                        collectJob = null
                    }
                } catch (e: Throwable) {
                    logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
                }
                try {
                    fileLock.write {
                        // With the buffer null, emit drops messages until launchJobs creates a new
                        // one.
                        logBuffer = null
                    }
                } catch (e: Throwable) {
                    logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
                }
                logDirectory = null
                currentLogPath = ""
            }
        }
    }

    override fun isLoggable(level: LogCategory, component: LogComponent) =
        component != LogComponent.FILELOGGING && enabled.get()

    /**
     * Only the message text is queued. Level and throwable are not written.
     */
    override fun emit(level: LogCategory, component: LogComponent, message: String, throwable: Throwable?) {
        try {
            if (isLoggable(level, component)) {
                // A full buffer gives false and is reported. A null buffer gives null, so the
                // message is dropped without a report.
                if (logBuffer?.tryEmit(message) == false) {
                    logger.log(ErrorCode.ERROR_OFFERING_MESSAGE)
                }
            }
        } catch(e:Throwable) {
            logger.log(ErrorCode.UNHANDLED_EXCEPTION_THROWN, e)
        }
    }
}
