package app.convert

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
@SerialName("w7.j")
value class TokenValue(val value: String) {
    /**
     * Returns the raw token.
     */
    override fun toString(): String = value
}
