/*
 * ApiResponse subtype with optional tid and status message plus a status code.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import analytics.event.StatusMessageObject as StatusMessage
import analytics.event.TidObject as Tid

/**
 * Every field has a default, so decoding succeeds when any of them is absent.
 */
@Serializable
@SerialName("M9.X")
data class UnauthApiResponseObject(
  val tid: Tid? = null,
  val statusMessage: StatusMessage? = null,
  val statusCode: StatusCodeObject = StatusCodeObject()
) : ApiResponse()
