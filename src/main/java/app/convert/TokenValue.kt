/*
 * An inline, serializable wrapper around a string token that prints as its raw value and orders by
 * plain string comparison.
 */
package app.convert

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
@SerialName("w7.j")
value class TokenValue(val value: String) : Comparable<TokenValue> {
    override fun toString(): String = value

    override fun compareTo(other: TokenValue): Int = value.compareTo(other.value)

    companion object {
        /**
         * Makes a token of [value], without the blanks around it.
         */
        fun normalize(value: String): TokenValue = TokenValue(value.trim())

        // A null token resolves to Any?.toString() and yields "null".
        fun stringValueOfNullable(token: TokenValue?): String = token.toString()
    }
}
