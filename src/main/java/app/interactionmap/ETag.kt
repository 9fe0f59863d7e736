package app.interactionmap

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Entity tag value.
 */
@JvmInline
@Serializable
@SerialName("G9.b")
value class ETag(val value: String)
