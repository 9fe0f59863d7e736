/*
 * Serializes a ReadOnlyStringMap as a plain string-to-string map. Decoding builds a new
 * ReadOnlyStringMap from the decoded map, and encoding hands the value straight to the map
 * serializer.
 */
package app.http

import com.zalbetia.mxo.internal.network.http.ReadOnlyStringMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object HttpHeadersSerializer : KSerializer<ReadOnlyStringMap> {

    private val mapSerializer = MapSerializer(String.serializer(), String.serializer())

    /**
     * Uses the map's structure under its own serial name, so formats treat it as a map while the
     * descriptor is still told apart.
     */
    override val descriptor = SerialDescriptor(
        "com.zalbetia.mxo.internal.network.http.a",
        mapSerializer.descriptor
    )

    override fun deserialize(decoder: Decoder): ReadOnlyStringMap {
        return ReadOnlyStringMap(decoder.decodeSerializableValue(mapSerializer))
    }

    override fun serialize(encoder: Encoder, value: ReadOnlyStringMap) {
        encoder.encodeSerializableValue(mapSerializer, value)
    }
}
