/*
 * Maps a fixed set of content-type strings to enum constants and converts them to and from plain
 * strings through the nested serializer. The @Serializable annotation attaches that serializer to
 * every serialized use of the type.
 */
package com.zalbetia.mxo.internal.runtime

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = MimeType.MimeTypeSerializer::class)
enum class MimeType(val value: String) {
    JPG("image/jpeg"),
    GIF("image/gif"),
    PNG("image/png"),
    HTML("text/html"),
    CSS("text/css"),
    ZIP("application/zip"),
    JS("text/javascript"),
    JSON("application/json"),
    SWF("application/x-shockwave-flash"),
    TXT("text/plain"),
    XML("text/xml"),
    EXTERNAL("application/x-thunderhead-external-url"),
    CONTROL("application/x-thunderhead-control");

    object MimeTypeSerializer : KSerializer<MimeType> {
        override fun deserialize(decoder: Decoder): MimeType {
            // Matches the first type whose value occurs in the decoded string, e.g. with parameters appended
            val value = decoder.decodeString().lowercase()
            // Matching ignores case because the input is lowercased first, so "Text/HTML;
            // charset=UTF-8" gives HTML. An unlisted type makes first throw
            // NoSuchElementException, so decoding fails instead of yielding null.
            return MimeType.values().first { value.contains(it.value) }
        }

        override fun serialize(encoder: Encoder, value: MimeType) {
            // Only the bare value is written, so any parameters accepted by deserialize are lost
            // on a round trip.
            encoder.encodeString(value.value)
        }

        override val descriptor: SerialDescriptor
            get() = buildClassSerialDescriptor("com.zalbetia.mxo.internal.runtime.MimeType")
    }
}
