/*
 * Wraps a label; serialization reads and writes only the plain string.
 */
package app.asset

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class AssetResponseLabel(val value: String)
