package com.v3d.android.library.logger

import com.v3d.android.library.logger.loggers.Logger
import com.v3d.android.library.logger.loggers.Logger.LogFlag

/**
 * Logger repository to dispatch log call to all registered loggers
 */
object Loggers {
    /**
     * Held as a set, so adding a logger that is already registered keeps a single entry.
     */
    private val loggers = mutableSetOf<Logger>()

    /**
     * Add [Logger] to the list of loggers that need a notification on each log call
     *
     * @return A instance of [Loggers], because it's easier to push log in same time
     */
    @Synchronized
    fun addLogger(logger: Logger) = apply {
        loggers.add(logger)
    }

    /**
     * Level and flag are bit masks, so a logger prints a flag only when its level shares a bit
     * with it. For example, level 0b0110 and flag 0b0010 give 2, so the message is printed.
     */
    internal fun canLog(logger: Logger, logFlag: LogFlag) = (logger.logLevel.flag and logFlag.flag) >= 1

    /**
     * Remove every logger, calling [removeLogger] (and so [Logger.close]) on each of them.
     *
     * @see [removeLogger]
     * @return A instance of [Loggers], because it's easier to push log in same time
     */
    @Synchronized
    fun clearLoggers() = apply {
        // Loop on first() rather than iterating, because removeLogger mutates the set. The nested
        // @Synchronized call re-enters the same lock.
        while (loggers.isNotEmpty()) {
            removeLogger(loggers.first())
        }
    }

    /**
     * Dispatch a message to every logger allowed to print the given flag
     */
    @Synchronized
    internal fun log(
        logFlag: LogFlag,
        tag: String?,
        message: String?,
    ) {
        // A null message reaches no logger at all.
        message?.let {
            loggers.forEach { logger ->
                if (canLog(logger, logFlag)) {
                    val formatedMessage = logger.formatMessage(logFlag, tag, it)
                    logger.logMessage(logFlag, tag, formatedMessage)
                }
            }
        }
    }

    /**
     * Remove [Logger] to the list of loggers that need a notification on each log call.
     * It will call the method [close] on each logger that is remove.
     *
     * @see [Logger]
     *
     * @return A instance of [Loggers], because it's easier to push log in same time
     */
    @Synchronized
    fun removeLogger(logger: Logger) = apply {
        loggers.remove(logger)
        logger.close()
    }
}
