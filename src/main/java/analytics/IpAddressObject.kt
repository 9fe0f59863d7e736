/*
 * Wraps an IP address string in a serializable inline value class.
 */
package analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("M9.A")
@JvmInline
public value class IpAddressObject(public val value: String)
