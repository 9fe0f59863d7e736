package app.model2

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The key that the brand knows the customer by, serialized as its bare String value.
 */
@JvmInline
@Serializable
value class CustomerKey(val value: String = "") {
    object CustomerKeySerializer : KSerializer<CustomerKey> by serializer()

    object Serializer : KSerializer<CustomerKey> by serializer()
}
