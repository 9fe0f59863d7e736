/*
 * Writes a ResponseSentiment as its lowercased name, for example NEGATIVE as "negative", and reads
 * it back through ResponseSentiment.parse.
 */
package app.asset

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ResponseSentimentSerializer : KSerializer<ResponseSentiment> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.zalbetia.mxo.internal.runtime.assets.ResponseSentiment"
    )

    override fun serialize(encoder: Encoder, value: ResponseSentiment) =
        encoder.encodeString(value.name.lowercase())

    /**
     * Matching ignores case, and a string that names no sentiment, such as "happy", decodes to
     * UNKNOWN rather than throwing.
     */
    override fun deserialize(decoder: Decoder): ResponseSentiment =
        ResponseSentiment.parse(decoder.decodeString())
}
