package app.convert

import app.logging3.Logger2

object ExceptionUtils {

    @JvmStatic
    fun wrapException(t: Throwable?): MxoException {
        // Always uses the generic error code with no message parameters.
        return MxoException(t)
    }

    @JvmStatic
    fun logException(logger: Logger2, t: Throwable) = logger.logException(t)

    @JvmStatic
    fun Logger2.logException(t: MxoException) {
        try {
            this.log(t.systemCode, t.cause, *t.messageParams.toTypedArray())
        } catch (anything: Throwable) {
            // A failure while logging is reported here instead of propagating.
            this.error(anything)
        }
    }

}

/**
 * Logs [t] under its system code, or under the generic code when it carries none.
 */
fun Logger2.logException(t: Throwable) {
    with(ExceptionUtils) { logException(t as? MxoException ?: wrapException(t)) }
}

@JvmName("logExceptionWith")
fun logException(logger: Logger2, t: Throwable) = logger.logException(t)

/**
 * This throwable as the [MxoException] that results carry.
 */
fun Throwable.toMxoException(): MxoException = this as? MxoException ?: MxoException(this)

@JvmName("toMxoExceptionOf")
fun toMxoException(t: Throwable): MxoException = t.toMxoException()

/**
 * This throwable as an [MxoException] with the generic code.
 */
@JvmName("wrapAsMxoException")
fun Throwable?.wrapException(): MxoException = ExceptionUtils.wrapException(this)

fun wrapException(t: Throwable?): MxoException = ExceptionUtils.wrapException(t)
