/*
 * Holds the registered loggers in insertion order. Under the object's lock, it hands each message
 * to every logger whose level admits its flag; null messages are dropped.
 */
package util.log

import app.logging2.BaseLogger

object LogRegistry {
    private val loggers = LinkedHashSet<BaseLogger>()
    private var minLevel = BaseLogger.LogLevel.OFF

    @Synchronized
    fun addLogger(logger: BaseLogger): LogRegistry {
        loggers.add(logger)
        return this
    }

    fun isLoggable(logger: BaseLogger, logFlag: BaseLogger.LogFlag): Boolean {
        // Level and flag are bit masks: a logger writes a flag only if they share a set bit.
        return (logFlag.flag and logger.level.flag) >= 1
    }

    @Synchronized
    fun removeAll(): LogRegistry {
        while (loggers.isNotEmpty()) {
            removeLogger(loggers.first())
        }
        return this
    }

    @Synchronized
    fun log(logFlag: BaseLogger.LogFlag, tag: String?, message: String?) {
        message ?: return
        for (logger in loggers) {
            if (isLoggable(logger, logFlag)) {
                logger.write(logFlag, tag, logger.format(logFlag, tag, message))
            }
        }
    }

    @Synchronized
    fun removeLogger(logger: BaseLogger): LogRegistry {
        loggers.remove(logger)
        logger.close()
        return this
    }
}
