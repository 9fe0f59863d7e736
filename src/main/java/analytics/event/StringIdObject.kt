/*
 * Serializable value class wrapping a string id, which TrackDirectiveObject holds as its optional
 * id.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.Q")
@JvmInline
public value class StringIdObject(public val value: String)
