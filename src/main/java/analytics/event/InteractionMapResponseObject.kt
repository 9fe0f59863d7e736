/*
 * Decoded response carrying interaction regex wrappers; both fields default to null when missing
 * from input.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.w")
public data class InteractionMapResponseObject(
    public val interactions: List<InteractionRegexObject>? = null,
    private val statusCode: String? = null,
)
