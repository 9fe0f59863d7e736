package app.model2

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * The name of the attribute that holds the customer key, serialized as its bare String value.
 */
@JvmInline
@Serializable
value class CustomerKeyName(val value: String = "") {
    object CustomerKeyNameSerializer : KSerializer<CustomerKeyName> by serializer()

    object Serializer : KSerializer<CustomerKeyName> by serializer()
}
