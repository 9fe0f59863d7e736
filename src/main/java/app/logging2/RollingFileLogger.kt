/*
 * Appends lines to a current log file and moves it into a "rolled" subfolder under a timestamped
 * name once a message would push it past maxSize. One lazily opened writer is shared, and write,
 * close and rollOver all lock the logger. rollOver closes the writer before renaming, and the next
 * write then opens a fresh file.
 */
package app.logging2

import app.logging2.BaseLogger.LogFlag
import app.logging2.BaseLogger.LogLevel
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

class RollingFileLogger(
    logLevel: LogLevel,
    logFolder: File,
    private val maxSize: Long,
    private val prefix: String,
) : BaseLogger(logLevel) {
    /**
     * Null until first use and after close; openWriter reopens it in append mode.
     */
    private var writer: FileWriter? = null
    private val currentLogName: String = "${prefix}current_log.log"
    private val currentLogFile: File = File(logFolder, currentLogName)
    private val rolledFolder: File = getRolledFolder(logFolder)

    private fun openWriter(): FileWriter {
        var myWriter = writer
        if (myWriter == null) {
            // Open the current log file in append mode.
            myWriter = FileWriter(currentLogFile, true)
        }
        writer = myWriter
        return myWriter
    }

    @Synchronized
    override fun close() {
        super.close()
        // Goes through openWriter, so closing an already closed logger opens the file only to
        // close it.
        openWriter().close()
        writer = null
    }

    override fun format(flag: LogFlag, tag: String?, message: String): String {
        val now = System.currentTimeMillis()
        val tagString = if (tag != null) {
            "[$tag] "
        } else {
            ""
        }
        // SimpleDateFormat keeps mutable state, so the shared instance is locked while formatting.
        val displayTime = synchronized(DISPLAY_FORMAT) { DISPLAY_FORMAT.format(Date(now)) }
        // Example: INFO with tag "Net" gives "[millis | dd/MM/yyyy time][I][Net] [thread] msg".
        return "[$now | $displayTime][${flag.code}]$tagString${super.format(flag, tag, message)}"
    }

    @Synchronized
    override fun write(flag: LogFlag, tag: String?, message: String) {
        // Roll over the past version if needed
        if (currentLogFile.length() + message.length > maxSize) {
            // Reached when file length plus message length exceeds maxSize: with maxSize 100, a
            // 95-byte file and a 6-character message make 101, so the file rolls first.
            rollOver()
        }
        // The trailing newline is not counted in the size check.
        openWriter().append(message).append('\n')
        // Flushing each line keeps the file's length current for the next size check.
        openWriter().flush()
    }

    @Synchronized
    fun rollOver(): Boolean {
        close()
        val folderReady = rolledFolder.exists() || rolledFolder.mkdirs()
        // An empty current file or a missing folder leaves the file in place and returns false.
        return if (currentLogFile.length() > 0 && folderReady) {
            // Move the current log into the rolled folder under a unique name
            val fileName = "$prefix${FILE_NAME_FORMAT.format(Date())}_${Math.abs(RANDOM.nextLong())}.log"
            val rolledDestination = File(rolledFolder, fileName)
            // Returns renameTo's result; if it fails, later writes keep appending to the same
            // file.
            currentLogFile.renameTo(rolledDestination)
        } else {
            false
        }
    }

    companion object {
        private val DISPLAY_FORMAT = SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US)
        private val FILE_NAME_FORMAT = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US)
        private val RANDOM = Random()

        @JvmStatic
        fun getRolledFolder(logFolder: File): File = File(logFolder, "rolled")
    }
}
