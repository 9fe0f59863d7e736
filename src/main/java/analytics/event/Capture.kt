package analytics.event

import kotlinx.serialization.Serializable

/**
 * A capture point of an interaction's answer: which value of which screen element the app reads
 * and sends back, and when.
 */
@Serializable
class Capture(
    val id: String? = null,
    val elementAttributeName: String? = null,
    val elementType: String? = null,
    val elementName: String? = null,
    val path: String? = null,
    val delay: Int? = null,
    val sourceKind: SourceKind? = null,
    val triggerType: TriggerType? = null,
)
