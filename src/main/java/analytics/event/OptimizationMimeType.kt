package analytics.event

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The custom serializer writes the MIME string, such as "image/jpeg", rather than the constant
 * name JPG.
 */
@Serializable(with = OptimizationMimeType.OptimizationMimeTypeSerializer::class)
enum class OptimizationMimeType(val value: String) {
    /** The 'jpeg' MIME type. */
    JPG("image/jpeg"),

    /** The 'gif' MIME type. */
    GIF("image/gif"),

    /** The 'png' MIME type. */
    PNG("image/png"),

    /** The 'html' MIME type. */
    HTML("text/html"),

    /** The 'css' MIME type. */
    CSS("text/css"),

    /** The 'zip' MIME type. */
    ZIP("application/zip"),

    /** The 'js' MIME type. */
    JS("text/javascript"),

    /** The 'json' MIME type. */
    JSON("application/json"),

    /** The 'swf' MIME type. */
    SWF("application/x-shockwave-flash"),

    /** The 'plain text' MIME type. */
    TXT("text/plain"),

    /** The 'xml' MIME type. */
    XML("text/xml"),

    /** The external URL MIME type. */
    EXTERNAL("application/x-thunderhead-external-url"),

    /** The 'control' MIME type. */
    CONTROL("application/x-thunderhead-control");

    /** Encodes a MIME type as its plain string value. */
    object OptimizationMimeTypeSerializer : KSerializer<OptimizationMimeType> {
        /**
         * A new descriptor is built each time this property is read.
         */
        override val descriptor: SerialDescriptor
            get() = buildClassSerialDescriptor("com.zalbetia.mxo.internal.runtime.v2.entities.OptimizationMimeType")

        /**
         * Encodes the MIME string; for example, PNG is written as "image/png".
         */
        override fun serialize(encoder: Encoder, value: OptimizationMimeType) = encoder.encodeString(value.value)

        override fun deserialize(decoder: Decoder): OptimizationMimeType {
            // Matching is exact and case-sensitive against each constant's value string.
            val string = decoder.decodeString()
            // Each value string is distinct, so at most one constant matches; an unknown string
            // makes first throw NoSuchElementException.
            return OptimizationMimeType.values().first { it.value == string }
        }
    }
}
