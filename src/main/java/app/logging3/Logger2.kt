/*
 * Declares the logging contract: five lambda methods by severity, each taking an optional
 * throwable and a message supplier, and log for SystemCode events with message parameters. Every
 * other method has a default body forwarding to one of these, so an implementation supplies only
 * those six. The companion delegates to LoggerRegistry so the interface name itself works as a
 * logger, and NoOp discards everything.
 */
package app.logging3

interface Logger2 {
    /**
     * Whether function is called is up to the implementation; NoOp never calls it.
     */
    fun error(e: Throwable? = null, function: (() -> String?)? = null)

    fun debug(e: Throwable? = null, function: (() -> String?)? = null)

    fun info(e: Throwable? = null, function: (() -> String?)? = null)

    fun verbose(e: Throwable? = null, function: (() -> String?)? = null)

    fun warn(e: Throwable? = null, function: (() -> String?)? = null)

    /**
     * Log an event described by the given [SystemCode]
     */
    fun log(
        code: SystemCode?,
        throwable: Throwable? = null,
        vararg messageParams: Any?
    )

    /**
     * Logs the event [code], which carries its own severity.
     */
    fun error(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    /**
     * Like error(code, ...) above, warn, debug, verbose and the named variants down to d forward
     * unchanged to log, so the method name never sets the level.
     */
    fun warn(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun debug(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun verbose(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun logSystemCode(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun logSystemError(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun logError(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun report(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    fun d(code: SystemCode, e: Throwable? = null, vararg messageParams: Any?) = log(code, e, *messageParams)

    /**
     * Logs [e] at error level, without a message of its own.
     */
    fun log(e: Throwable) = error(e)

    /**
     * The empty spread makes this resolve to the vararg log instead of calling itself.
     */
    fun log(errorCode: SystemCode, ex: Throwable?) = log(errorCode, ex, *arrayOf<Any?>())

    /**
     * No throwable is passed, and the message parameters go in the order location, method.
     */
    fun log(code: SystemCode, method: String, location: String?) = log(code, null, location, method)

    fun error(errorCode: SystemCode, cause: Throwable?) = log(errorCode, cause, *arrayOf<Any?>())

    /**
     * This and the five methods below log the throwable through error with no message supplier,
     * even when it is null.
     */
    fun logError(throwable: Throwable?) = error(throwable)

    fun logThrowable(optionalThrowable: Throwable?) = error(optionalThrowable)

    fun logFailure(e: Throwable?) = error(e)

    fun reportError(e: Throwable?) = error(e)

    fun report(e: Throwable?) = error(e)

    fun e(e: Throwable?) = error(e)

    /**
     * Stands for the [DEFAULT] logger where code names the type itself as its logger.
     */
    companion object : Logger2 by LoggerRegistry {
        // Its type is NoOp, not Logger2; this and the five aliases below all refer to the same
        // object.
        @JvmField
        val noOp = NoOp

        @JvmField
        val NONE: Logger2 = NoOp

        @JvmField
        val NO_OP: Logger2 = NoOp

        @JvmField
        val NOOP: Logger2 = NoOp

        @JvmField
        val noOpInstance: Logger2 = NoOp

        @JvmField
        val NoOpLogger: Logger2 = NoOp

        /**
         * The registry of the SDK's loggers, for code that finds no logger in the service locator.
         */
        @JvmField
        val DEFAULT: Logger2 = LoggerRegistry

        @JvmField
        val default: Logger2 = DEFAULT
    }

    /**
     * Overrides only the abstract members and ignores every argument, so each default forwarder
     * also ends here doing nothing.
     */
    object NoOp : Logger2 {
        override fun error(e: Throwable?, function: (() -> String?)?) {
            // No-op
        }

        override fun debug(e: Throwable?, function: (() -> String?)?) {
            // No-op
        }

        override fun info(e: Throwable?, function: (() -> String?)?) {
            // No-op
        }

        override fun verbose(e: Throwable?, function: (() -> String?)?) {
            // No-op
        }

        override fun warn(e: Throwable?, function: (() -> String?)?) {
            // No-op
        }

        override fun log(
            element: SystemCode?,
            e: Throwable?,
            vararg messageParams: Any?
        ) {
            // No-op
        }
    }
}
