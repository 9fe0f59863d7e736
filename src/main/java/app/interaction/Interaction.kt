/*
 * Serializable identifier carrying an optional URI, encoded by a custom URI serializer under a
 * fixed serial name.
 */
package app.interaction

import app.serialization.UriSerializer
import datasource.Identifier
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.net.URI

@Serializable
@SerialName("A9.n")
data class Interaction(
    @Serializable(with = UriSerializer::class)
    val uri: URI? = null,
) : Identifier
