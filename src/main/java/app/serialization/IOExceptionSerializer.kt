/*
 * Converts an IOException to and from one string holding only its message. Decoding always builds
 * a plain IOException, so the subclass, cause and stack trace are lost in a round trip.
 */
package app.serialization

import java.io.IOException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an IOException as nothing more than its message string.
 */
internal object IOExceptionSerializer : KSerializer<IOException> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("java.io.IOException")
    override fun serialize(encoder: Encoder, value: IOException) {
        // A null message is written as placeholder text, so it decodes as that text rather than
        // null.
        encoder.encodeString(value.message ?: "Unknown IOException")
    }

    override fun deserialize(decoder: Decoder): IOException = IOException(decoder.decodeString())
}
