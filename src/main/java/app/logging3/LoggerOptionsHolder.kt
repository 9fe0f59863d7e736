package app.logging3

import app.logging3.LoggerRegistry.AbstractLogger

/**
 * Registers a [Logger2] with the [LoggerRegistry]: every call goes on to [logger], which applies
 * its own filtering.
 */
class LoggerOptionsHolder(private val logger: Logger2) : AbstractLogger() {
    override fun emit(level: LogCategory, component: LogComponent, message: String, throwable: Throwable?) {
        // Nothing is emitted here: the calls below hand everything to the wrapped logger.
    }

    override fun verbose(throwable: Throwable?, function: (() -> String?)?) = logger.verbose(throwable, function)

    override fun debug(throwable: Throwable?, function: (() -> String?)?) = logger.debug(throwable, function)

    override fun info(throwable: Throwable?, function: (() -> String?)?) = logger.info(throwable, function)

    override fun warn(throwable: Throwable?, function: (() -> String?)?) = logger.warn(throwable, function)

    override fun error(throwable: Throwable?, function: (() -> String?)?) = logger.error(throwable, function)

    override fun log(info: SystemCode?, throwable: Throwable?, vararg messageParams: Any?) =
        logger.log(info, throwable, *messageParams)
}
