/*
 * Writes a ResponseTarget as its lowercase value string, for example MXO_CONTEXT as "one", and
 * reads it back through ResponseTarget.fromValue.
 */
package app.asset

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ResponseTargetSerializer : KSerializer<ResponseTarget> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.zalbetia.mxo.internal.runtime.assets.ResponseTarget"
    )

    override fun serialize(encoder: Encoder, value: ResponseTarget) =
        encoder.encodeString(value.value.lowercase())

    /**
     * Any string with no matching value, such as "web", decodes to UNKNOWN rather than throwing.
     */
    override fun deserialize(decoder: Decoder) =
        ResponseTarget.fromValue(decoder.decodeString())
}
