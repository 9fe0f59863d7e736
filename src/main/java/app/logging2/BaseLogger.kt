/*
 * Defines the logger contract: subclasses must implement write and may override format and close.
 * The level carries a bit mask built from the flag bits; each flag is one bit, and each level adds
 * its own flag to the level below.
 */
package app.logging2

/**
 * A base Logger.
 */
abstract class BaseLogger(val level: LogLevel) {
    /**
     * Prefixes the calling thread's name; subclasses can wrap this result with more fields.
     */
    open fun format(flag: LogFlag, tag: String?, message: String): String =
        "[${Thread.currentThread().name}] $message"

    abstract fun write(flag: LogFlag, tag: String?, message: String)

    open fun close() {
        // By default, do nothing.
    }

    enum class LogFlag(val flag: Int, val code: String) {
        ERROR(1, "E"),
        WARNING(1 shl 1, "W"),
        INFO(1 shl 2, "I"),
        DEBUG(1 shl 3, "D"),
        VERBOSE(1 shl 4, "V")
    }

    enum class LogLevel(val flag: Int) {
        OFF(0),
        ERROR(LogFlag.ERROR.flag),
        WARNING(ERROR.flag or LogFlag.WARNING.flag),
        INFO(WARNING.flag or LogFlag.INFO.flag),
        DEBUG(INFO.flag or LogFlag.DEBUG.flag),
        VERBOSE(DEBUG.flag or LogFlag.VERBOSE.flag),
        /**
         * Sets every non-sign bit, so it covers any flag.
         */
        ALL(Int.MAX_VALUE);
    }
}
