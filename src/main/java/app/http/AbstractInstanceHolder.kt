/*
 * Gives typed access to one held object: a requested type that does not match is logged and
 * returns null instead of throwing.
 */
package app.http

import com.zalbetia.mxo.internal.systemcodes.SystemCodeHttpSystem as ErrorCodes
import app.logging3.Logger2 as Logger

abstract class AbstractInstanceHolder(private val instance: Any?, private val logger: Logger) : HttpClient {

    override fun <T> getInstance(clazz: Class<T>): T? {
        val result = try {
            // A null instance casts to null without an exception.
            clazz.cast(this.instance)
        } catch (e: ClassCastException) {
            logger.error(ErrorCodes.ERROR_GETTING_INSTANCE, e)
            null
        }

        return result
    }
}
