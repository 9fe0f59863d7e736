/*
 * Encodes Properties as a list of name and value Property records and decodes such a list back
 * into Properties; serialize hands off to writeProperties, so reading and writing share one list
 * format.
 */
package app.model2

import com.zalbetia.mxo.internal.runtime.Properties
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object PropertiesSerializer : KSerializer<Properties> {

	private val elementSerializer = Property.serializer()

	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.zalbetia.mxo.internal.runtime.Properties")

	override fun deserialize(decoder: Decoder): Properties {
		val list = decoder.decodeSerializableValue(ListSerializer(elementSerializer))
		// If two records share a name, associate keeps the last value, so [a=1, a=2] decodes to
		// a=2.
		return list
			.associate { it.name to it.value }
			.let(::Properties)
	}


	fun writeProperties(encoder: Encoder, value: Properties) = value
		.map { (k,v) -> Property(k, v) }
		.let { encoder.encodeSerializableValue(ListSerializer(elementSerializer), it) }

	override fun serialize(encoder: Encoder, value: Properties) = writeProperties(encoder, value)

}
