package app.logging3

/**
 * Messages come as lambdas so that callers need not build the text.
 */
interface Logger2 {
    fun error(e: Throwable? = null, function: (() -> Any?)? = null)

    fun debug(e: Throwable? = null, function: (() -> Any?)? = null)

    fun info(e: Throwable? = null, function: (() -> Any?)? = null)

    fun verbose(e: Throwable? = null, function: (() -> Any?)? = null)

    fun warn(e: Throwable? = null, function: (() -> Any?)? = null)

    /**
     * Log an event described by the given [InformationElement]
     */
    fun log(
        element: InformationElement,
        e: Throwable? = null,
        vararg messageParams: Any?
    )

    companion object {
        val noOp = NoOp
    }

    /**
     * Discards every call and never invokes the message lambda.
     */
    object NoOp : Logger2 {
        override fun error(e: Throwable?, function: (() -> Any?)?) {
            // No-op
        }

        override fun debug(e: Throwable?, function: (() -> Any?)?) {
            // No-op
        }

        override fun info(e: Throwable?, function: (() -> Any?)?) {
            // No-op
        }

        override fun verbose(e: Throwable?, function: (() -> Any?)?) {
            // No-op
        }

        override fun warn(e: Throwable?, function: (() -> Any?)?) {
            // No-op
        }

        override fun log(
            element: InformationElement,
            e: Throwable?,
            vararg messageParams: Any?
        ) {
            // No-op
        }
    }
}
