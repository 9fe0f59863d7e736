/*
 * Type-safe wrapper for a query parameter string, serialized as the bare string.
 */
package app.http

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class QueryParameter(val value: String)
