/*
 * Serializable value class wrapping a string path, which TrackDirectiveObject holds as its
 * optional path.
 */
package analytics.event

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.S")
@JvmInline
public value class StringPathObject(public val value: String)
