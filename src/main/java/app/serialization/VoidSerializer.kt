/*
 * Gives Void a contextual serializer that refuses both directions, so any attempt to encode or
 * decode a Void value fails with SerializationException.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Contextual serializer for [Void]; both serializing and deserializing throw.
 */
internal object VoidSerializer : KSerializer<Void> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("kotlin.Nothing")

    /**
     * Void has no instances to write, so serializing always fails.
     */
    override fun serialize(
        encoder: Encoder,
        value: Void
    ): Unit = throw SerializationException("Not serializable")

    /**
     * There is no Void value to build, so decoding throws instead of returning.
     */
    override fun deserialize(decoder: Decoder): Void = throw SerializationException("Not serializable")
}
