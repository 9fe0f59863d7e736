/*
 * Wraps a proposition path string in an inline, serializable value type.
 */
package propositions2

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PropositionPath(val value: String)
