package com.v3d.android.library.logger.loggers

import com.v3d.android.library.logger.loggers.Logger.LogFlag
import com.v3d.android.library.logger.loggers.Logger.LogLevel
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Logger writing its logs into a file.
 *
 * Logs printed by this logger will be written on a file named `<prefix>current_log.log`
 * inside [logFolder]; full files are moved to the `rolled` sub folder
 *
 * @param logLevel the level of the log
 * @param logFolder [File] folder where logs will be written
 * @param maximumFileSize limite of file (Octet size)
 * @param prefix prefix to determine log type (`_app_`, `_service_`, ...)
 */
class FileLogger(
    logLevel: LogLevel,
    logFolder: File,
    private val maximumFileSize: Long,
    private val prefix: String,
) : Logger(logLevel) {
    private var _fileWriter: FileWriter? = null

    /**
     * Opened lazily in append mode. After close() clears it, the next write reopens
     * currentLogFile, which is a new file after a roll.
     */
    private fun fileWriter() = _fileWriter ?: FileWriter(currentLogFile, true).also {
        _fileWriter = it
    }

    private val currentLogFileName = "${prefix}current_log.log"

    private val rolledLogFolder: File = getRolledLogFolder(logFolder)

    private val currentLogFile: File = File(logFolder, currentLogFileName)

    override fun close() {
        super.close()

        // Will flush if needed
        _fileWriter?.close()

        // Cleared so that fileWriter() builds a new writer instead of reusing the closed one.
        _fileWriter = null
    }

    /**
     * Produces "[<millis> | dd/MM/yyyy HH:mm:ss.SSS][<code>][<tag>] <message>", and the tag block
     * is left out when tag is null.
     */
    override fun formatMessage(logFlag: LogFlag, tag: String?, message: String): String {
        val timestamp = System.currentTimeMillis()
        return buildString {
            append("[")
            append(timestamp)
            append(" | ")
            append(LOG_SIMPLE_DATE_FORMAT.format(Date(timestamp)))
            append("]")

            append("[")
            append(logFlag.code)
            append("]")

            if (tag != null) {
                append("[")
                append(tag)
                append("] ")
            }

            append(super.formatMessage(logFlag, tag, message))
        }
    }

    @Synchronized
    override fun logMessage(logFlag: LogFlag, tag: String?, message: String) {
        // Is current log file too big?
        if (currentLogFile.length() + message.length > maximumFileSize) {
            // Rolled before writing, so the message that would overflow starts the new file.
            rollCurrentLogFile()
        }

        // Write current message on current log file
        fileWriter()
            .append(message)
            .append(System.lineSeparator())

        // Anyway flush after each log, it's a real-time app, so each line could be written before a crash
        fileWriter()
            .flush()
    }

    /**
     * Roll log file on a new content container
     *
     * @return `true` if file rolling works well, `false` otherwise
     */
    @Synchronized
    fun rollCurrentLogFile(): Boolean {
        // Close file writer always first to avoid any problems
        close()

        // renameTo needs the target folder to exist. If it cannot be created, nothing is rolled
        // and false is returned.
        val isRolledFolderListed = rolledLogFolder.exists() || rolledLogFolder.mkdirs()

        // Is current log file not empty? Let's roll it!
        if (currentLogFile.length() > 0L && isRolledFolderListed) {
            /* What we do
            - Move current log file on [rolledLogFolder] with a timestamp
             */

            // Compute a new roller file name
            val rollerLogFileName =
                "$prefix${FILE_SIMPLE_DATE_FORMAT.format(Date())}_${Math.abs(RANDOM.nextLong())}.log"

            val rollerLogFile = File(rolledLogFolder, rollerLogFileName)

            // Rename cannot be `null`, but if `true`, there is no error
            return currentLogFile.renameTo(rollerLogFile)
        }

        return false
    }

    companion object {
        /**
         * Locale.US keeps digits and separators independent of the device locale.
         */
        private val LOG_SIMPLE_DATE_FORMAT = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US)
        private val FILE_SIMPLE_DATE_FORMAT = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US)
        private val RANDOM = Random()

        @JvmStatic
        fun getRolledLogFolder(logFolder: File) = File(logFolder, "rolled")
    }
}
