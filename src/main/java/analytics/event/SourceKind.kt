/*
 * Serializable enum of four source kinds, each encoded by its own constant name.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.i")
enum class SourceKind {
    ATTRIBUTE,
    TEXT,
    VALUE,
    COOKIE;
}
