package app.model2

import kotlin.jvm.JvmInline
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Value class, so it is serialized as its bare String value.
 */
@JvmInline @Serializable value class TID(val value: String) {
    object TraceIdSerializer : KSerializer<TID> by serializer()

    companion object {
        /**
         * The tid of [value], or null when there is none.
         */
        fun of(value: String?): TID? = value?.takeIf { it.isNotEmpty() }?.let(::TID)

        fun checkValue(value: String): TID = TID(value)
    }
}
