package app.model2

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * Value class, so it is serialized as its bare String value.
 */
@JvmInline @Serializable value class TID(val value: String)
