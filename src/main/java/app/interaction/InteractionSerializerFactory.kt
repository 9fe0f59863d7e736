/*
 * Builds a polymorphic kotlinx.serialization serializer for CustomerInteractionData that covers
 * four subclasses, each paired by array position with its generated serializer. A new instance is
 * made on each invoke.
 */
package app.interaction

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
internal object InteractionSerializerFactory : () -> KSerializer<CustomerInteractionData>
{
    /**
     * The two arrays must keep the same order and length. A subclass missing from them cannot be
     * serialized or decoded through this serializer.
     */
    override fun invoke(): KSerializer<CustomerInteractionData> = SealedClassSerializer(
            serialName = "A9.b",
            baseClass = CustomerInteractionData::class,
            subclasses = arrayOf(
                    CustomerInteractionData.CallInteractionParams::class,
                    CustomerInteractionData.DialInteractionParams::class,
                    CustomerInteractionData.InstallDataBuilderParams::class,
                    CustomerInteractionData.InteractionParams::class
            ),
            subclassSerializers = arrayOf(
                    CustomerInteractionData.CallInteractionParams.serializer(),
                    CustomerInteractionData.DialInteractionParams.serializer(),
                    CustomerInteractionData.InstallDataBuilderParams.serializer(),
                    CustomerInteractionData.InteractionParams.serializer()
            )
    )
}
