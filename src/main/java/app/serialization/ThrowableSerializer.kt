/*
 * Converts a Throwable to and from one string holding only its message. Decoding always yields a
 * plain Throwable without the original type, cause or stack trace.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a Throwable as nothing more than its message string.
 */
internal object ThrowableSerializer : KSerializer<Throwable> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Throwable")
    override fun serialize(encoder: Encoder, value: Throwable) {
        // A null message becomes placeholder text, which decodes as a non-null message.
        encoder.encodeString(value.message ?: "Unknown Throwable Error.")
    }

    override fun deserialize(decoder: Decoder): Throwable = Throwable(decoder.decodeString())
}
