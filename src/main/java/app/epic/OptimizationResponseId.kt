/*
 * Wraps a response identifier string in a serializable inline value class.
 */
package app.epic

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class OptimizationResponseId(val value: String)
