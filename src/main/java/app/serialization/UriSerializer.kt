/*
 * Writes a URI as its ASCII string and parses it back with the URI constructor.
 */
package app.serialization

import java.net.URI
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UriSerializer : KSerializer<URI> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("java.net.URI")
    /**
     * Non-ASCII characters are percent-encoded as UTF-8, so é becomes %C3%A9, which the
     * constructor accepts.
     */
    override fun serialize(encoder: Encoder, value: URI) = encoder.encodeString(value.toASCIIString())
    /**
     * A malformed string makes the constructor throw URISyntaxException.
     */
    override fun deserialize(decoder: Decoder): URI = URI(decoder.decodeString())
}
