/*
 * Serializable inline wrapper around a single string that defaults to empty.
 */
package app.epic

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class OptimizationData(val value: String = "") {
    companion object
}
