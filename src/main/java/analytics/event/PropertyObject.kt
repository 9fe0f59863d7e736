/*
 * Pairs an optional property name and value, each null when absent from decoded input.
 */
package analytics.event

import kotlinx.serialization.Serializable

@Serializable
data class PropertyObject(
    val name: PropertyNameObject? = null,
    val value: PropertyValueObject? = null,
)
