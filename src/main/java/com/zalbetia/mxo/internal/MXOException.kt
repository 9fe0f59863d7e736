package com.zalbetia.mxo.internal

import com.zalbetia.mxo.internal.systemcodes.SystemCodeCommon
import systemcode.AuthenticationSystemCode

/**
 * Exception that carries a [systemCode] whose message is formatted with [messageArgs]. It can wrap a cause.
 * If the message cannot be formatted, the formatting error and the superclass message are reported instead.
 */
@InternalZalbetiaMarketingApi
public class MXOException(
    cause: Throwable? = null,
    public val systemCode: AuthenticationSystemCode = SystemCodeCommon.ERROR_GENERIC,
    vararg messageParams: Any?
) : RuntimeException(cause) {
    public val messageArgs: List<Any?> = messageParams.toList()
    /**
     * Never null: an empty string when neither the code nor the cause gives a message.
     */
    override val message: String
        get() = try {
            // With no code message, this falls back to the cause's text, because
            // RuntimeException(cause) takes its message from cause.toString().
            systemCode.message?.format(*messageArgs.toTypedArray()) ?: super.message
        } catch (e: Throwable) {
            """
                Error formatting MXO exception message:
                ${e.message}
                Super Message:
                ${super.message}
            """.trimIndent()
        } ?: ""
}
