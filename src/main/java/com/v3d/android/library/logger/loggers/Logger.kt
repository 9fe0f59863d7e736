/*
 * Base for log sinks: each holds a LogLevel, can set up and release resources in init and close,
 * and writes in logMessage, while formatMessage prefixes the current thread name.
 */
package com.v3d.android.library.logger.loggers

abstract class Logger(val logLevel: LogLevel) {
    enum class LogFlag(val flag: Int, val code: String) {
        ERROR(1, "E"),
        WARNING(2, "W"),
        INFO(4, "I"),
        DEBUG(8, "D"),
        VERBOSE(16, "V");
    }

    /**
     * Each level is a cumulative bit mask of LogFlag bits: ERROR 1, WARNING 1|2 = 3, INFO 7, DEBUG
     * 15, VERBOSE 31; OFF has no bits and ALL sets every non-sign bit.
     */
    enum class LogLevel(val flag: Int) {
        OFF(0),
        ERROR(LogFlag.ERROR.flag),
        WARNING(ERROR.flag or LogFlag.WARNING.flag),
        INFO(WARNING.flag or LogFlag.INFO.flag),
        DEBUG(INFO.flag or LogFlag.DEBUG.flag),
        VERBOSE(DEBUG.flag or LogFlag.VERBOSE.flag),
        ALL(Int.MAX_VALUE)
    }

    open fun init() {}

    open fun formatMessage(logFlag: LogFlag, tag: String?, content: String): String {
        return "[${Thread.currentThread().name}] $content"
    }

    abstract fun logMessage(logFlag: LogFlag, tag: String?, content: String)

    open fun close() {}
}
