/*
 * Pairs an optional id and an optional path; both default to null, so a key missing from the input
 * decodes as null.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.V")
public data class TrackDirectiveObject(
    val id: StringIdObject? = null,
    val path: StringPathObject? = null
)
