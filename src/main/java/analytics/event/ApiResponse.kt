/*
 * Sealed serializable base that the response subclasses, such as UnauthApiResponseObject, extend
 * for polymorphic encoding.
 */
package analytics.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.a")
sealed class ApiResponse
