package results

import app.convert.ExceptionUtils
import app.convert.MxoException
import app.logging3.Logger2

/**
 * Turns whatever was thrown into the [MxoException] that results and logs carry.
 */
object ErrorFactory {
    @JvmStatic
    fun create(throwable: Throwable?): MxoException = throwable as? MxoException ?: MxoException(throwable)

    @JvmStatic
    fun fromThrowable(throwable: Throwable?): MxoException = create(throwable)

    @JvmStatic
    fun fromException(exception: Throwable?): MxoException = create(exception)

    @JvmStatic
    fun toError(throwable: Throwable?): MxoException = create(throwable)

    /**
     * Logs [throwable] under its system code.
     */
    @JvmStatic
    fun log(logger: Logger2, throwable: Throwable?) {
        with(ExceptionUtils) { logger.logException(create(throwable)) }
    }
}
