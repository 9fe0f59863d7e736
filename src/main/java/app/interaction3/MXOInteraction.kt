/*
 * Serializable wrapper for one interaction URI, converted by UriSerializer because
 * kotlinx.serialization has no built-in URI serializer.
 */
package app.interaction3

import app.serialization.UriSerializer
import java.net.URI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("v7.l")
data class MXOInteraction(
    @Serializable(with = UriSerializer::class) val value: URI
)
