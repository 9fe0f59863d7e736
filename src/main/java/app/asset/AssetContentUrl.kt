/*
 * Wraps a URL string in an inline type that serializes as the plain string.
 */
package app.asset

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("u9.b")
@JvmInline
value class AssetContentUrl(
    val value: String,
)
