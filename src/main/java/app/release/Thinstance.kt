/*
 * Serializable wrapper around a URI, encoded via UriSerializer; uri simply returns the wrapped
 * value.
 */
package app.release

import app.serialization.UriSerializer
import java.net.URI
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("A7.U")
data class Thinstance(
  @Serializable(with = UriSerializer::class)
  val value: URI,
) {
  val uri: URI get() = value
}
