/*
 * Wraps one URI as an inline value whose serialization is delegated to UriSerializer.
 */
package analytics.event

import app.serialization.UriSerializer
import java.net.URI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
@SerialName("M9.x")
public value class InteractionObject(public val value: @Serializable(UriSerializer::class) URI)
