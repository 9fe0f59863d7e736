package com.zalbetia.mxo.internal.runtime.v2.objects

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The MIME type for the Optimization.
 */
@Serializable(with = OptimizationMimeTypeObject.OptimizationMimeTypeSerializer::class)
internal enum class OptimizationMimeTypeObject(val value: String) {

    /**
     * The [OptimizationMimeType] when used by an image/jpeg file. Usually an uploaded JPEG image.
     */
    JPG("image/jpeg"),

    /**
     * The [OptimizationMimeType] when used by an image/gif file. Usually an uploaded GIF image.
     */
    GIF("image/gif"),

    /**
     * The [OptimizationMimeType] when used by an image/png file. Usually an uploaded PNG image.
     */
    PNG("image/png"),

    /**
     * The [OptimizationMimeType] when used by a text/html file.
     */
    HTML("text/html"),

    /**
     * The [OptimizationMimeType] when used by a text/css file.
     */
    CSS("text/css"),

    /**
     * The [OptimizationMimeType] when used by an application/zip file, a compressed archive.
     */
    ZIP("application/zip"),

    /**
     * The [OptimizationMimeType] when used by a text/javascript file.
     */
    JS("text/javascript"),

    /**
     * The [OptimizationMimeType] when used by an application/json file.
     */
    JSON("application/json"),

    /**
     * The [OptimizationMimeType] when used by an application/swf file, Flash SWF.
     */
    SWF("application/x-shockwave-flash"),

    /**
     * The [OptimizationMimeType] when used by a text/plain file.
     */
    TXT("text/plain"),

    /**
     * The [OptimizationMimeType] when used by a text/xml file.
     */
    XML("text/xml"),

    /**
     * The [OptimizationMimeType] when used by an external URL, an external hosted page.
     */
    EXTERNAL("application/x-thunderhead-external-url"),

    /**
     * The [OptimizationMimeType] when used by a control.
     */
    CONTROL("application/x-thunderhead-control");

    /**
     * Serializes the type as its MIME value string.
     */
    object OptimizationMimeTypeSerializer : KSerializer<OptimizationMimeTypeObject> {
        /**
         * Built anew on every read, since this is a getter rather than a stored value.
         */
        override val descriptor: SerialDescriptor
            get() = buildClassSerialDescriptor("com.zalbetia.mxo.internal.runtime.v2.entities.OptimizationMimeType")

        /**
         * Reads a single string, the MIME value, such as "image/png", and not the constant name
         * "PNG".
         */
        override fun deserialize(decoder: Decoder): OptimizationMimeTypeObject {
            val string = decoder.decodeString()
            // Matching is exact and case-sensitive, so "IMAGE/PNG" matches nothing. An unmatched
            // string makes first throw NoSuchElementException; no fallback constant is returned.
            return OptimizationMimeTypeObject.values().first { it.value == string }
        }

        override fun serialize(encoder: Encoder, value: OptimizationMimeTypeObject) {
            // Writes the MIME value, so PNG becomes "image/png". This keeps the output readable by
            // deserialize.
            encoder.encodeString(value.value)
        }
    }
}
