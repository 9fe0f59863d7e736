/*
 * Serializable image reference whose optional URI uses the key image-url and is converted by
 * UriSerializer.
 */
package app.epic

import app.serialization.UriSerializer
import java.net.URI
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class OptimizationImage(@SerialName("image-url") @Serializable(UriSerializer::class) val url: URI? = null) {
    companion object
}
