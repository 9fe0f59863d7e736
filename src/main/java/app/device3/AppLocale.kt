/*
 * Wraps a locale string in a serializable inline value class.
 */
package app.device3

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("z9.a")
value class AppLocale(val value: String)
