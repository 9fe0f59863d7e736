/*
 * Bundles an optional path, data, directives, response id and MIME type into one serializable
 * record; every field defaults to null, so any subset may be set.
 */
package analytics.event

import analytics.event.StringPathObject as StringPath
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.H")
data class OptimizationDirectiveObject(
  val path: StringPath? = null,
  val data: OptimizationDataObject? = null,
  val directives: OptimizationDirectivesObject? = null,
  val responseId: OptimizationResponseIdObject? = null,
  val dataMimeType: OptimizationMimeType? = null,
)
