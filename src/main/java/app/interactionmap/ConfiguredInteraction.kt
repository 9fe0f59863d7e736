package app.interactionmap

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identifier of a configured interaction.
 */
@JvmInline
@Serializable
@SerialName("G9.a")
value class ConfiguredInteraction(val value: String)
