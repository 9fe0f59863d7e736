/*
 * An unchecked exception that carries a system code and a list of format parameters. Its message
 * is rebuilt on every read by formatting the code's message with those parameters, and falls back
 * to the cause-based message.
 */
package app.convert

import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import app.logging3.SystemCode

open class MxoException(
    cause: Throwable? = null,
    systemCode: SystemCode = SystemCodeCommon.ERROR_GENERIC,
    vararg messageParams: Any?
) : RuntimeException(cause) {

    constructor(message: SystemCode, params: Array<out Any?>) : this(null, message, *params)

    constructor(message: String, code: SystemCode) : this(null, code, message)

    constructor(message: Int, code: SystemCode) : this(null, code, message)

    /**
     * The location is stored before the method, so the first placeholder in the code's message
     * takes the location.
     */
    constructor(errorCode: SystemCode, method: String, location: String?) : this(null, errorCode, location, method)

    private val _messageParams: List<Any?> = messageParams.toList()

    override val message: String get() {
        return (try {
            // For example, a code message of "Failed %s" with params ["load"] gives "Failed load".
            // If formatting throws, the result is a text that holds both messages instead.
            systemCode.message?.format(*_messageParams.toTypedArray()) ?: super.message
        } catch (anything: Throwable) {
            """
                Error formatting MXO exception message:
                ${anything.message}
                Super Message:
                ${super.message}
            """.trimIndent()
        }) ?: ""
    }

    /**
     * The system [SystemCode] indicating the primary error.
     */
    val systemCode: SystemCode = systemCode

    /**
     *  Optional message parameters that will be used during [String.format] for any placeholders in [SystemCode.message] when
     *  logging.
     */
    val messageParams: List<Any?> get() = _messageParams

    val messageArgs: List<Any?> get() = _messageParams
}
